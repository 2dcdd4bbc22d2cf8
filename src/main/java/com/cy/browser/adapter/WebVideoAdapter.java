/*
 * Supplies a list adapter base class with the row layout, a holder factory and a bind step for web
 * video entries. Each row shows the entry's title and a divider, coloured for night or day mode.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.BrowserApplication;
import com.cy.browser.webViewVideo.WebVideBean;
import com.tormetra.publiccode.adapter.ListCallbacks;
import com.tormetra.publiccode.util.TextViewUtils;

import org.adblockplus.libadblockplus.R;

public class WebVideoAdapter extends ListCallbacks<WebVideBean, WebVideoAdapter.ViewHolder> {

    public WebVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        // The row layout comes from the app's R class, named in full because another R class is
        // imported.
        return com.cy.browser.R.layout.webview_video_item;
    }

    @Override
    protected void bindItemView(ViewHolder holder, WebVideBean item, int position) {
        TextViewUtils.setText(holder.titleText, item.getTitle());
        // Night mode uses grey text with a darker divider; day mode uses dark text with a light
        // divider.
        if (BrowserApplication.nightMode) {
            holder.titleText.setTextColor(Color.parseColor("#999999"));
            holder.divider.setBackgroundColor(Color.parseColor("#5c5c5c"));
        } else {
            holder.titleText.setTextColor(Color.parseColor("#333333"));
            holder.divider.setBackgroundColor(Color.parseColor("#E1E1E1"));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(com.cy.browser.R.id.item_text);
            // The divider id comes from the imported library R class, while the title id comes
            // from the app's own.
            divider = itemView.findViewById(R.id.line);
        }
    }
}
