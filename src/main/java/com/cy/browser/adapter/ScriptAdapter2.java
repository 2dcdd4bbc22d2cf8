/*
 * Lists user scripts with a title and a domain per row, and passes taps on the row body and on its
 * delete button to separate listeners. The adapter keeps the caller's list by reference and never
 * removes a row itself. The delete listener gets the row view and the row's current adapter
 * position, and it must change the data and notify the adapter.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.R;
import com.cy.browser.entity.ScriptEntity;

import java.util.List;

/**
 * The user-script list of SetupScriptActivity: title and domain per row; the delete button is
 * the row's second child, which the SlideRecyclerView reveals on a slide.
 */
public class ScriptAdapter2 extends RecyclerView.Adapter<ScriptAdapter2.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, ScriptEntity script);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View itemView, int position);
    }

    private final LayoutInflater inflater;
    /**
     * This is the caller's list, not a copy, and it may be null, in which case the list shows no
     * rows.
     */
    private List<ScriptEntity> scripts;
    private OnItemClickListener itemClickListener;
    private OnItemDeleteListener itemDeleteListener;

    public ScriptAdapter2(Context context, List<ScriptEntity> scripts) {
        inflater = LayoutInflater.from(context);
        this.scripts = scripts;
    }

    public void setData(List<ScriptEntity> scripts) {
        this.scripts = scripts;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        itemDeleteListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_script, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ScriptEntity script = scripts.get(position);
        holder.titleText.setText(script.getTitle());
        holder.domainText.setText(script.getDomain());
        // The click target is the row's first child rather than the whole row, so a tap on the
        // revealed delete button reaches only the delete listener.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, script);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteListener != null) {
                    // The position is read at tap time instead of using the bound one, so it stays
                    // right after earlier rows have been removed. It can be
                    // RecyclerView.NO_POSITION (-1) while the adapter is being updated.
                    itemDeleteListener.onItemDelete(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return scripts == null ? 0 : scripts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View content;
        final TextView titleText;
        final TextView domainText;
        final TextView deleteButton;

        ViewHolder(View itemView) {
            super(itemView);
            // This cast requires the inflated root of item_script to be a ViewGroup.
            content = ((ViewGroup) itemView).getChildAt(0);
            titleText = itemView.findViewById(R.id.item_script_title);
            domainText = itemView.findViewById(R.id.item_script_domain);
            deleteButton = itemView.findViewById(R.id.item_script_delete);
        }
    }
}
