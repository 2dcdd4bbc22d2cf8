/*
 * Computes bookmark order keys: a top key for a new row in a folder, and a swap with the adjacent
 * sibling for one-step moves. The neighbour's new key is saved through the DAO here, while saving
 * the moved row's returned key is left to the caller.
 */
package com.cy.browser.utils;

import com.cy.browser.database.BookmarkDao;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;

/**
 * Order keys of the bookmark lists, which show the rows of one folder by orderby, highest first.
 */
public class OrderUtils {

    /**
     * Option 3: the key for a new row under parentId (above every sibling), or -1 when the folder
     * is empty, in which case the caller uses the creation time.
     */
    public static long calculateOrderby(BookmarkDao dao, int option, long parentId) {
        // Any option but 3, or no DAO, gives -1, the same as an empty folder.
        if (option != 3 || dao == null) {
            return -1;
        }
        ArrayList<UrlEntity> siblings = dao.queryPending(parentId);
        if (siblings.isEmpty()) {
            return -1;
        }
        // The key is one above the first sibling's key but never below the clock, e.g. first key
        // 1000 at time 5000 gives 5000.
        return Math.max(siblings.get(0).getOrderby() + 1, System.currentTimeMillis());
    }

    /**
     * Option 1 moves the entity one place up, option 2 one place down, by trading keys with the
     * neighbour (whose new key is saved here). Returns the entity's new key (its own key when it
     * is already first or last).
     */
    public static long calculateOrderby(BookmarkDao dao, int option, UrlEntity entity) {
        if (option == 3) {
            return calculateOrderby(dao, option, entity.getParentfileid());
        }
        ArrayList<UrlEntity> siblings = dao.queryPending(entity.getParentfileid());
        int index = -1;
        for (int i = 0; i < siblings.size(); i++) {
            if (siblings.get(i).getId() == entity.getId()) {
                index = i;
                break;
            }
        }
        // Any option other than 1 is taken as a move down.
        int other = option == 1 ? index - 1 : index + 1;
        // An entity not found in its folder, or already at the end it moves towards, keeps its key
        // and nothing is saved.
        if (index < 0 || other < 0 || other >= siblings.size()) {
            return entity.getOrderby();
        }
        UrlEntity neighbour = siblings.get(other);
        long own = siblings.get(index).getOrderby();
        long target = neighbour.getOrderby();
        // Equal keys would make the swap change nothing, so the entity steps one past its own key
        // instead; e.g. keys [30,20,10] moving index 1 up give the neighbour 20 and return 30,
        // while two keys of 20 moving up return 21.
        if (own == target) {
            target = option == 1 ? own + 1 : own - 1;
        }
        neighbour.setOrderby(own);
        dao.updateEntity(neighbour, 2);
        return target;
    }

    /**
     * Same as the parent-id form of calculateOrderby.
     */
    public static long computeOrderby(BookmarkDao dao, int option, long parentId) {
        return calculateOrderby(dao, option, parentId);
    }
}
