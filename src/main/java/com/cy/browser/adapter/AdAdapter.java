/*
 * Adapts a list of AdEntity items to rows that show each entry's domain with a delete button. In
 * edit mode a tap on the button reports the row position through OnItemClickListener; setEdit
 * switches the mode and redraws the list.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.browser.R;
import com.cy.browser.entity.AdEntity;

import java.util.ArrayList;

public class AdAdapter extends BaseAdapter {
    private ArrayList<AdEntity> mlist;
    private Context mContext;
    private boolean misEdit;
    private final LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AdAdapter(ArrayList<AdEntity> list, Context icontext, boolean isEdit) {
        mInflater = LayoutInflater.from(icontext);
        mlist = list;
        mContext = icontext;
        misEdit = isEdit;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int index) {
        return mlist.get(index);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so they shift when an entry before them is removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Views are inflated only when the list has none to recycle; the holder stored in the tag
        // keeps both view lookups for reuse.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.ad_blocker_sites, null);
            viewHolder = new ViewHolder();
            viewHolder.domainText = convertView.findViewById(R.id.ab_blocker_text_domain);
            viewHolder.deleteButton = convertView.findViewById(R.id.ab_blocker_button_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        AdEntity adEntity = mlist.get(position);
        viewHolder.domainText.setText(adEntity.getDomain());
        // The listener is set on every binding because a recycled row still carries the listener
        // for its previous position; the captured position is the one just bound.
        if (misEdit) {
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        } else {
            convertView.setBackgroundColor(Color.parseColor("#e5e5e5"));
            // Outside edit mode a recycled row loses any delete listener left from an earlier
            // binding.
            viewHolder.deleteButton.setOnClickListener(null);
        }
        return convertView;
    }

    public void setEdit(boolean isEdit) {
        misEdit = isEdit;
        // Redraws visible rows so their buttons pick up the new mode.
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView domainText;
        TextView deleteButton;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
