/*
 * Turns a flat list of stored rules into one row per domain and passes two different taps to
 * whoever has registered. A row tap goes to the item click listener with the rule and its
 * position. A tap on the switch icon goes to the switch listener with the rule. The adapter never
 * changes a rule's switch state itself, so the listener must update the data and call setData
 * again to redraw the icon.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.R;
import com.cy.browser.entity.ScriptEntity;
import com.tormetra.publiccode.adapter.ListCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad-filter screen's list: one row per domain of the stored rules, with the domain's on/off
 * switch (switchtype 1 = on). A row click opens that domain's rules.
 */
public class ScriptAdapter extends RecyclerView.Adapter<ScriptAdapter.ViewHolder> {

    public interface ScriptSwitchListener {
        void onSwitchChanged(ScriptEntity script);
    }

    private final LayoutInflater inflater;
    /**
     * The adapter's own list of deduplicated rows, separate from any list passed to setData, so
     * the caller's list is never changed here.
     */
    private final List<ScriptEntity> domains = new ArrayList<>();
    private ListCallbacks.ItemClickListener<ScriptEntity> itemClickListener;
    private ScriptSwitchListener switchListener;

    public ScriptAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Keeps the first rule of each domain, in list order. */
    public void setData(List<ScriptEntity> scripts) {
        domains.clear();
        if (scripts != null) {
            // Tracks the domains already kept, so that later rules for the same domain are
            // dropped. For example, rules for a, b, a give two rows, a and b, and the a row shows
            // the switchtype of the first a rule. A null domain is kept once, like any other
            // value.
            List<String> seen = new ArrayList<>();
            for (ScriptEntity script : scripts) {
                if (!seen.contains(script.getDomain())) {
                    seen.add(script.getDomain());
                    domains.add(script);
                }
            }
        }
        // The whole list is redrawn. This also happens for a null argument, which leaves the list
        // empty.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ListCallbacks.ItemClickListener<ScriptEntity> listener) {
        itemClickListener = listener;
    }

    public void setOnSwitchListener(ScriptSwitchListener listener) {
        switchListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_setting_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ScriptEntity script = domains.get(position);
        // This position is captured when the row is bound and passed to the click listener. It
        // only matches the row until the list changes and the row is bound again.
        final int pos = position;
        holder.domainText.setText(script.getDomain());
        holder.switchIcon.setImageResource(script.getSwitchtype() == 1 ? R.drawable.switch_checked : R.drawable.switch_unchecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(script, pos);
                }
            }
        });
        holder.switchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a switch tap does nothing. The icon only changes after
                // setData rebinds the rows.
                if (switchListener != null) {
                    switchListener.onSwitchChanged(script);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return domains.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView domainText;
        final ImageView switchIcon;

        ViewHolder(View itemView) {
            super(itemView);
            domainText = itemView.findViewById(R.id.item_setting_ad_domain);
            switchIcon = itemView.findViewById(R.id.item_setting_ad_switch);
        }
    }
}
