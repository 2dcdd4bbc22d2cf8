package com.tormetra.publiccode;

/**
 * Reports a selection change at a position, and a separate dismissal.
 */
public interface SelectionListener {
    void onSelected(int position, boolean selected);

    void onDismissed();
}
