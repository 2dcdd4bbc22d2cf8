package com.tormetra.publiccode;

/**
 * Reports how many items are selected (and whether all are), and the start of selection mode.
 */
public interface SelectionListener {
    void onSelectionChanged(int selectedCount, boolean isAllSelected);

    void onEnterSelectMode();
}
