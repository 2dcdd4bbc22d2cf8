/*
 * A plain record with public mutable fields; isdel is stored as an int rather than a boolean and
 * defaults to zero.
 */
package com.cy.browser.entity;

/** One row of the browser DB's modifyqueue table: a changed record (by timestamp) and whether it was deleted. */
public class ModifyQueueArrEntity {
    public long timestamp;
    public int isdel;

    public ModifyQueueArrEntity() {
    }

    public ModifyQueueArrEntity(long timestamp, int isdel) {
        this.timestamp = timestamp;
        this.isdel = isdel;
    }
}
