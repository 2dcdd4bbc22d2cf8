/*
 * Binds a list of web video entries that each show only their title, drawing the title blue when
 * the entry matches the playing video URL or the current page URL and white otherwise. Callers set
 * those two URLs with setVideoUrl and setPageUrl, and the overrides give the base class its
 * layout, holder and binding.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.webViewVideo.WebVideBean;
import com.tormetra.publiccode.adapter.ListCallbacks;
import com.tormetra.publiccode.util.TextViewUtils;

public class VideoListAdapter extends ListCallbacks<WebVideBean, VideoListAdapter.VideoViewHolder> {
    /**
     * Either URL may stay null; a null value skips its own match test.
     */
    private String playingVideoUrl;
    private String currentPageUrl;

    public VideoListAdapter(Context context) {
        super(context);
    }

    public void setPageUrl(String currentPageUrl) {
        this.currentPageUrl = currentPageUrl;
    }

    @Override
    protected int getLayoutId() {
        return 2131558772;
    }

    @Override
    protected VideoViewHolder createHolder(View view) {
        return new VideoViewHolder(view);
    }

    @Override
    protected void bindItemView(VideoViewHolder holder, WebVideBean item, int position) {
        try {
            // && binds tighter than ||, so this reads as (video matches) or (page matches).
            // Example: playingVideoUrl null and currentPageUrl equal to the item's page URL gives
            // blue.
            if (playingVideoUrl != null && item.getVideoUrl().equals(playingVideoUrl)
                    || currentPageUrl != null && item.getPageUrl().equals(currentPageUrl)) {
                TextViewUtils.setTextColor(holder.titleView, Color.parseColor("#027AFF"));
            } else {
                TextViewUtils.setTextColor(holder.titleView, Color.parseColor("#ffffff"));
            }
            TextViewUtils.setText(holder.titleView, item.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVideoUrl(String videoUrl) {
        playingVideoUrl = videoUrl;
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131364573);
        }
    }
}
