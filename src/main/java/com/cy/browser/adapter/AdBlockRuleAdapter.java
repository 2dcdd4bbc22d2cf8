/*
 * Lists ScriptEntity rules. Each row is labelled with the rule's title or, when the title is
 * empty, its script text, and has a delete button. The adapter keeps its own copy of the rules. A
 * delete tap only calls the listener; the owner then calls remove to drop the row, so the list
 * changes only when the owner decides.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.R;
import com.cy.browser.entity.ScriptEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of one domain (SettingAdBlockRuleActivity), each with a delete button.
 */
public class AdBlockRuleAdapter extends RecyclerView.Adapter<AdBlockRuleAdapter.ViewHolder> {

    public interface OnDeleteListener {
        void onDelete(ScriptEntity scriptEntity);
    }

    private final LayoutInflater inflater;
    private final List<ScriptEntity> rules = new ArrayList<>();
    private OnDeleteListener deleteListener;

    public AdBlockRuleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list, and null just clears it. The entries are copied into the adapter's
     * own list, so later changes to the caller's list do not reach the adapter.
     */
    public void setData(List<ScriptEntity> list) {
        rules.clear();
        if (list != null) {
            rules.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    public void remove(ScriptEntity scriptEntity) {
        // indexOf relies on ScriptEntity.equals. An entity that is not in the list is ignored, and
        // only the first match is removed.
        int index = rules.indexOf(scriptEntity);
        if (index >= 0) {
            rules.remove(index);
            notifyItemRemoved(index);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_adblock_rule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ScriptEntity rule = rules.get(position);
        holder.ruleText.setText(TextUtils.isEmpty(rule.getTitle()) ? rule.getJshtml() : rule.getTitle());
        // A new listener is set on each bind and captures that position's rule, so a recycled row
        // always reports the entity it currently shows.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(rule);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView ruleText;
        final TextView deleteButton;

        ViewHolder(View itemView) {
            super(itemView);
            ruleText = itemView.findViewById(R.id.item_setting_ad_time);
            deleteButton = itemView.findViewById(R.id.item_setting_ad_delete_domain);
        }
    }
}
