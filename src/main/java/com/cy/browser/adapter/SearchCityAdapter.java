/*
 * Shows each string of an ArrayList as one city_item row, recycling rows through a holder kept in
 * the view tag; getCount and getItem read the list directly.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.browser.R;

import java.util.ArrayList;

public class SearchCityAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mList;
    private LayoutInflater inflater;

    public SearchCityAdapter(Context context,ArrayList<String> list){
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes the caller makes to it show after
        // notifyDataSetChanged.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Inflates only when nothing is recycled; a reused view keeps its holder and only the text
        // changes.
        if(view == null){
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.city_item,null);
            viewHolder.cityName = view.findViewById(R.id.city_name);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        String item = mList.get(i);
        viewHolder.cityName.setText(item);
        return view;
    }

    private class ViewHolder{
        private TextView cityName;
    }
}
