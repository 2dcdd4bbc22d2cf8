/*
 * The four states a list's load-more footer can show.
 */
package com.chad.library.adapter.base.loadmore;

/** State of the load-more footer of a list. */
public enum LoadMoreStatus {
    Complete,
    Loading,
    Fail,
    End
}
