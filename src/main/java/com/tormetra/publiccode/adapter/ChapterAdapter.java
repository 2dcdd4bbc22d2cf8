/*
 * Builds each row in code as a single-line TextView and chooses the row type by position: indexes
 * within the list are chapters, and the one extra index is the footer. The list passed to the
 * constructor is changed in place by the append, prepend, replace and clear methods, so the
 * caller's list changes too. Colors follow BrowserApplication.nightMode each time a row is bound.
 * A tap reports the row's current adapter position to ChapterClickListener, which maps back to a
 * chapter through getItems.
 */
package com.tormetra.publiccode.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.BrowserApplication;
import com.tormetra.publiccode.bean.chapter.ChapterEntity;

import java.util.Collections;
import java.util.List;

import com.tormetra.publiccode.R;

/**
 * The catalogue list: one row per chapter (the chapter being read is highlighted) and a footer row
 * that tells the load state of the next catalogue page. It works on the list it is given.
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterHolder> {

    public interface ChapterClickListener {
        void onChapterClick(int position);
    }

    /**
     * The footer shows the loading text for 1 and the no-more text for 3. Any other value,
     * including the 0 set by clear, leaves the footer blank.
     */
    public static final int LOAD_STATE_LOADING = 1;
    public static final int LOAD_STATE_END = 3;
    private static final int TYPE_CHAPTER = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<ChapterEntity> items;
    private int loadState;
    /**
     * The setters turn null into "", so the equals check while binding always has a non-null
     * receiver.
     */
    private String currentUrl = "";
    private String title = "";
    /**
     * Kept for the caller; clear resets it together with the items and the load state.
     */
    private String catalogUrl = "";
    private ChapterClickListener chapterClickListener;

    public ChapterAdapter(Context context, List<ChapterEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public List<ChapterEntity> getItems() {
        return items;
    }

    public void appendItems(List<ChapterEntity> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void prependItems(List<ChapterEntity> list) {
        items.addAll(0, list);
        notifyDataSetChanged();
    }

    public void replaceItems(List<ChapterEntity> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void reverseItems() {
        // The list is reversed in place without a notify, so the new order shows after the next
        // call that notifies, such as reload.
        Collections.reverse(items);
    }

    public void clear() {
        items.clear();
        catalogUrl = "";
        loadState = 0;
        notifyDataSetChanged();
    }

    /** Redraws the rows (after the current chapter or the theme changed). */
    public void reload() {
        notifyDataSetChanged();
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl == null ? "" : currentUrl;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getCatalogUrl() {
        return catalogUrl;
    }

    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl == null ? "" : catalogUrl;
    }

    public void setChapterClickListener(ChapterClickListener listener) {
        chapterClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 20 chapters, positions 0 to 19 are chapters and position 20 is the
        // footer.
        return position < items.size() ? TYPE_CHAPTER : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing at all, not even the footer, so a load state set while the
        // list is empty is not visible.
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @NonNull
    @Override
    public ChapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 14 dp is converted to pixels for the screen's density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewType == TYPE_FOOTER ? 13 : 15);
        textView.setSingleLine(true);
        textView.setGravity(viewType == TYPE_FOOTER ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChapterHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // The color is chosen at each bind, so rows bound before a night-mode change keep the old
        // color until reload.
        int normal = BrowserApplication.nightMode ? Color.parseColor("#7A7F88") : Color.parseColor("#333333");
        if (getItemViewType(position) == TYPE_FOOTER) {
            textView.setText(loadState == LOAD_STATE_LOADING ? context.getString(R.string.public_loading)
                    : loadState == LOAD_STATE_END ? context.getString(R.string.chapter_no_more) : "");
            textView.setTextColor(normal);
            // The footer does not respond to taps.
            textView.setOnClickListener(null);
            return;
        }
        ChapterEntity chapter = items.get(position);
        textView.setText(chapter.getTitle());
        // The current chapter is matched by link rather than by position, so the highlight follows
        // that chapter after a prepend or a reverse.
        boolean current = currentUrl.equals(chapter.getLink());
        textView.setTextColor(current ? Color.parseColor("#3A7EF5") : normal);
        textView.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the row was bound. NO_POSITION
            // means the row is no longer laid out in the adapter, and the tap is then ignored.
            int index = holder.getAdapterPosition();
            if (chapterClickListener != null && index != RecyclerView.NO_POSITION) {
                chapterClickListener.onChapterClick(index);
            }
        });
    }

    public static class ChapterHolder extends RecyclerView.ViewHolder {
        ChapterHolder(TextView itemView) {
            super(itemView);
        }
    }
}
