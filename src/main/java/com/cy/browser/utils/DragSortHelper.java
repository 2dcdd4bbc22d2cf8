/*
 * Builds an ItemTouchHelper whose callback mirrors each drag step in both the entities list and
 * the adapter, and flags that something moved. When the row is released, clearView runs saveOrder
 * once. saveOrder spreads the existing order keys over the list's new order and writes only the
 * changed rows through the dao. The adapter and the entities list are mutated in place, so they
 * must be the same list the adapter displays.
 */
package com.cy.browser.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.database.BookmarkDao;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag-to-reorder for a bookmark list: rows are dragged by their handle (the adapters call
 * startDrag), and on drop the list's order keys are rewritten in the new order and saved.
 */
public class DragSortHelper {

    public ItemTouchHelper create(final RecyclerView.Adapter<?> adapter, final ArrayList<UrlEntity> entities,
                                  final BookmarkDao dao, final long parentId) {
        return new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Set by onMove and reset in clearView, so a drop without any move writes nothing.
            private boolean moved;

            /** Rows before the list's first entity (a header) are neither dragged nor targets. */
            private int offset() {
                // Example: one header row and five entities give an item count of six and an
                // offset of one.
                return adapter.getItemCount() - entities.size();
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
                if (holder.getAdapterPosition() < offset()) {
                    return 0;
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // With long-press dragging off, a drag begins only through an explicit startDrag
                // call on the returned helper.
                return false;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                                  @NonNull RecyclerView.ViewHolder to) {
                int off = offset();
                int a = from.getAdapterPosition() - off;
                int b = to.getAdapterPosition() - off;
                // Rejects moves from or onto header rows, whose indices would be negative.
                if (a < 0 || b < 0 || a >= entities.size() || b >= entities.size()) {
                    return false;
                }
                // Adjacent swaps shift the rows in between: moving from 1 to 3 swaps (1,2) then
                // (2,3), so the dragged row lands at 3 and the other two move up one.
                if (a < b) {
                    for (int i = a; i < b; i++) Collections.swap(entities, i, i + 1);
                } else {
                    for (int i = a; i > b; i--) Collections.swap(entities, i, i - 1);
                }
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                moved = true;
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
                super.clearView(recyclerView, holder);
                // clearView also runs after a drag that moved nothing; the flag limits saving to
                // real reorders.
                if (moved) {
                    moved = false;
                    saveOrder(entities, dao);
                }
            }
        });
    }

    /** Gives the rows, in list order, the same order keys sorted from highest to lowest. */
    static void saveOrder(ArrayList<UrlEntity> entities, BookmarkDao dao) {
        ArrayList<Long> keys = new ArrayList<>();
        for (UrlEntity e : entities) keys.add(e.getOrderby());
        // Highest key first, so the top row gets the largest key.
        Collections.sort(keys, Collections.reverseOrder());
        // Forces strictly falling keys, so no two rows stay tied: [5, 5, 2] becomes [5, 4, 2].
        for (int i = 1; i < keys.size(); i++) {
            if (keys.get(i) >= keys.get(i - 1)) keys.set(i, keys.get(i - 1) - 1);
        }
        for (int i = 0; i < entities.size(); i++) {
            UrlEntity e = entities.get(i);
            // Only rows whose key changed are written; with a null dao the keys change in memory
            // only.
            if (e.getOrderby() != keys.get(i)) {
                e.setOrderby(keys.get(i));
                if (dao != null) dao.updateEntity(e, 2);
            }
        }
    }
}
