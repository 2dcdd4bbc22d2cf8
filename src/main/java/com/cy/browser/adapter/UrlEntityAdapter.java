/*
 * Shows the entries of one bookmark folder and switches between browse and edit mode through the
 * public editMode flag. In browse mode, a row tap or long press goes to the listeners with the
 * row's live adapter position, and the favorite icon opens AddFavoriteActivity to edit the entry
 * inside this folder. In edit mode, a row tap toggles the entry's check flag, and pressing the
 * drag handle starts a drag on the attached ItemTouchHelper. The check state is stored on the
 * entities themselves, so getCheckedEntities can read it back when the user is done.
 */
package com.cy.browser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.AddFavoriteActivity;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.utils.BrowserUtils;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;

/**
 * The rows of one bookmark folder (FolderDetailActivity), on the same row layout as
 * UrlListAdapter: tap, long-press, a check box in edit mode, a drag handle and the edit icon.
 */
public class UrlEntityAdapter extends RecyclerView.Adapter<UrlEntityAdapter.Holder> {
    private final Context context;
    private ArrayList<UrlEntity> entities;
    private final BookmarkDao dao;
    /**
     * The folder's id and name are passed to AddFavoriteActivity as the entry's parent folder.
     */
    private final long parentId;
    private final String folderName;
    private ItemTouchHelper itemTouchHelper;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    /**
     * Read at bind time and inside the click and touch handlers. After changing it, the caller
     * must notify the adapter so that every row rebinds its check box, icons and handle image.
     */
    public boolean editMode = false;

    public UrlEntityAdapter(Context context, ArrayList<UrlEntity> entities, BookmarkDao dao, long parentId, String folderName) {
        this.context = context;
        this.entities = entities;
        this.dao = dao;
        this.parentId = parentId;
        this.folderName = folderName;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.clickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.longClickListener = l;
    }

    public void setItemTouchHelper(ItemTouchHelper helper) {
        this.itemTouchHelper = helper;
    }

    public ArrayList<UrlEntity> getEntities() {
        return entities;
    }

    public void setData(ArrayList<UrlEntity> entities) {
        // Replaces the list without notifying, so the caller must call a notify method afterwards.
        this.entities = entities;
    }

    /**
     * Returns the checked entities in list order. Unlike getItemCount, this method expects a
     * non-null list.
     */
    public List<UrlEntity> getCheckedEntities() {
        List<UrlEntity> list = new ArrayList<>();
        for (UrlEntity e : entities) {
            if (e.isCheck()) list.add(e);
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_fragment_listview, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final Holder h, int position) {
        final UrlEntity entity = entities.get(position);
        // Every view's visibility is set on each bind because holders are reused. Otherwise a row
        // last bound in edit mode would keep showing its check box in browse mode.
        h.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        h.checkBox.setChecked(entity.isCheck());
        h.favoriteIcon.setVisibility(editMode ? View.GONE : View.VISIBLE);
        h.dragHandle.setVisibility(View.VISIBLE);
        h.dragHandle.setImageResource(editMode ? R.drawable.batch_move_list_icon : R.drawable.search_img_copy);
        h.addButton.setVisibility(View.GONE);
        h.addedButton.setVisibility(View.GONE);
        // A web entry (filetype 0) with a title shows the title and the rewritten URL on two
        // lines. Otherwise a single line is used: the rewritten URL for an untitled web entry, or
        // the title for any other filetype, such as folders (1).
        if (entity.getFiletype() == 0 && !TextUtils.isEmpty(entity.getTitle())) {
            h.titleView.setText(entity.getTitle());
            h.urlView.setText(BrowserUtils.rewriteUrl(context, entity.getUrl()));
            h.primaryView.setText("");
        } else {
            h.primaryView.setText(entity.getFiletype() == 0 ? BrowserUtils.rewriteUrl(context, entity.getUrl()) : entity.getTitle());
            h.titleView.setText("");
            h.urlView.setText("");
        }
        h.iconView.setImageResource(entity.getFiletype() == 1 ? R.drawable.collect_folder_icon : R.drawable.app_web_browser_sm);
        // In edit mode, the tap flips the flag on the entity and copies it to the check box, so
        // the state survives rebinding and scrolling.
        h.itemLayout.setOnClickListener(v -> {
            if (editMode) {
                entity.setCheck(!entity.isCheck());
                h.checkBox.setChecked(entity.isCheck());
            } else if (clickListener != null) {
                clickListener.onItemClick(v, h.getAdapterPosition());
            }
        });
        h.itemLayout.setOnLongClickListener(v -> {
            if (!editMode && longClickListener != null) {
                longClickListener.onItemLongClick(v, h.getAdapterPosition());
            }
            // The long press is always consumed, even in edit mode, so releasing the finger does
            // not also fire the click.
            return true;
        });
        // A tap on the box itself writes its new state back to the entity.
        h.checkBox.setOnClickListener(v -> entity.setCheck(h.checkBox.isChecked()));
        h.favoriteIcon.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddFavoriteActivity.class);
            intent.putExtra("collecttype", 1);
            intent.putExtra("UrlEntity", entity);
            intent.putExtra("parentfileid", parentId);
            intent.putExtra("createfoldername", folderName);
            CommonUtils.startActivitySafely(context, intent);
        });
        // Only ACTION_DOWN starts the drag. Returning editMode means touches are consumed only in
        // edit mode; in browse mode the handle shows search_img_copy and the touch is not
        // consumed.
        h.dragHandle.setOnTouchListener((v, event) -> {
            if (editMode && event.getAction() == MotionEvent.ACTION_DOWN && itemTouchHelper != null) {
                itemTouchHelper.startDrag(h);
            }
            return editMode;
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        CheckBox checkBox;
        ImageView dragHandle;
        ImageView favoriteIcon;
        ImageView iconView;
        TextView titleView;
        TextView urlView;
        TextView primaryView;
        View addButton;
        View addedButton;

        Holder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.fragment_listview_arl);
            checkBox = v.findViewById(R.id.item_checkbox);
            dragHandle = v.findViewById(R.id.drag_handle);
            favoriteIcon = v.findViewById(R.id.item_favorite);
            iconView = v.findViewById(R.id.item_icon);
            titleView = v.findViewById(R.id.item_title);
            urlView = v.findViewById(R.id.item_url);
            primaryView = v.findViewById(R.id.item_primary);
            addButton = v.findViewById(R.id.item_add);
            addedButton = v.findViewById(R.id.item_added);
        }
    }
}
