/*
 * Shows each string of a fixed array as one row of the hotcity_item layout, recycling rows through
 * a holder kept in the view tag.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.browser.R;

public class HotCityAdapter extends BaseAdapter{
    private Context mContext;
    private String[] mArray;
    private LayoutInflater inflater;

    public HotCityAdapter(Context context,String[] list){
        mContext = context;
        mArray = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Row count and order follow the array passed to the constructor.
        return mArray.length;
    }

    @Override
    public Object getItem(int i) {
        return mArray[i];
    }

    @Override
    public long getItemId(int i) {
        // Ids are array indexes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Inflates only when no view is recycled; otherwise the cached TextView from the tag is
        // refilled.
        if(view == null){
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.hotcity_item,null);
            viewHolder.cityName = view.findViewById(R.id.city_name);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        String item = mArray[i];
        viewHolder.cityName.setText(item);
        return view;
    }

    private class ViewHolder{
        private TextView cityName;
    }
}
