/*
 * Callbacks the scroll view sends as its text moves, from raw offsets to edge events at the top,
 * the bottom and near the bottom.
 */
package com.tormetra.publiccode.noveltranscode;

/** What {@link com.tormetra.publiccode.noveltranscode.view.SmartScrollView} reports while its text scrolls. */
public interface ScrollListener {
    void onScrolled(int scrollY);

    /** Within three screens of the bottom: time to fetch more text. */
    void onNearBottom();

    void onBottomReached();

    /** The content is no taller than the view. */
    void onContentFitted();

    void onScrollDown(int scrollY);

    void onScrollUp();

    void onScrollTop();
}
