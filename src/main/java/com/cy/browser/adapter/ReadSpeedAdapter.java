/*
 * Binds a list of reading-speed choices, one row per ReadSpeedBean. The row shows one of two text
 * views holding the same label: a "picked" view for the selected bean and a default view for the
 * others, with end backgrounds on the first and last default rows.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.entity.ReadSpeedBean;
import com.tormetra.publiccode.adapter.ListCallbacks;
import com.tormetra.publiccode.util.ViewImageHelper;
import com.tormetra.publiccode.util.TextViewUtils;

import org.adblockplus.libadblockplus.R;

//阅读速度的弹窗
public class ReadSpeedAdapter extends ListCallbacks<ReadSpeedBean, ReadSpeedAdapter.ReadSpeedViewHolder> {
    public ReadSpeedAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemView(ReadSpeedViewHolder holder, ReadSpeedBean itemData, int position) {
        // Both views get the same text, so switching visibility is enough to change the look. The
        // picked view replaces the default view entirely and gets no position-based background.
        // Only unpicked rows at position 0 or at the last index get a background set here; in a
        // one-item list 0 is also the last index, and the first branch wins.
        TextViewUtils.setText(holder.defaultText, itemData.getSpeedstr());
        TextViewUtils.setText(holder.pickText, itemData.getSpeedstr());
        if (itemData.isPick()) {
            ViewImageHelper.setViewVisibility(holder.pickText, View.VISIBLE);
            ViewImageHelper.setViewVisibility(holder.defaultText, View.GONE);
        } else {
            if (position == 0) {
                ViewImageHelper.setViewBackgroundResource(holder.defaultText, R.drawable.readspeed_topnoraml);
            } else if (position == dataList.size() - 1) {
                ViewImageHelper.setViewBackgroundResource(holder.defaultText, R.drawable.readspeed_bottomnormal);
            }
            ViewImageHelper.setViewVisibility(holder.pickText, View.GONE);
            ViewImageHelper.setViewVisibility(holder.defaultText, View.VISIBLE);
        }
    }

    @Override
    protected ReadSpeedViewHolder createHolder(View convertView) {
        return new ReadSpeedViewHolder(convertView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_readspeed;
    }

    /**
     * Holds the two label views looked up once when the row is created.
     */
    public static class ReadSpeedViewHolder extends RecyclerView.ViewHolder {
        TextView defaultText;
        TextView pickText;

        public ReadSpeedViewHolder(View view) {
            super(view);
            defaultText = (TextView) view.findViewById(R.id.tv_default);
            pickText = (TextView) view.findViewById(R.id.tv_pick);
        }
    }
}
