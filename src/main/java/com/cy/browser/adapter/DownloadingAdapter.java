/*
 * Holds a mixed list of DownloadEntity and VideoTaskItem rows and branches on type everywhere; any
 * other item type fails a cast. Progress reports come in through updateItem, which replaces the
 * row with the same URL or inserts an unfinished task at the top, skipping URLs deleted earlier.
 * Row buttons pause or resume through the download service binder or DownloadTaskManager.
 * Selection flags live on the items themselves and are reported to the SelectionListener.
 * setDownloadService must be called before file rows can be paused, resumed or deleted through the
 * service.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.DownloadManagerActivity;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.view.dialog.ConfirmDialog;
import com.media.cache.DownloadTaskManager;
import com.media.cache.model.VideoTaskItem;
import com.tc.lib.core.DownloadService;
import com.tc.lib.entity.DownloadEntity;
import com.tormetra.publiccode.SelectionListener;

import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;

import downloader.manager.core.data.BookmarkStore;

/**
 * The "downloading" tab of DownloadManagerActivity: unfinished file downloads (DownloadEntity) and
 * video caches (VideoTaskItem) with their progress; the row button pauses or resumes, a long press
 * starts select mode for deleting.
 */
public class DownloadingAdapter extends RecyclerView.Adapter<DownloadingAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference, not copied: the list passed in is the one that update and delete edit.
     */
    private List<Object> items;
    private final BookmarkStore store;
    private DownloadService.DownloadBinder downloadService;
    private SelectionListener selectionListener;
    private boolean selectMode;
    /**
     * URLs of deleted rows. Late progress reports for them are ignored until clearDeletedUrls
     * runs, so the rows do not come back.
     */
    private final List<String> deletedUrls = new ArrayList<>();

    public DownloadingAdapter(Context context, ArrayList<Object> items, BookmarkStore store) {
        this.context = context;
        this.items = items;
        this.store = store;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setDownloadService(DownloadService.DownloadBinder binder) {
        this.downloadService = binder;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void clearDeletedUrls() {
        deletedUrls.clear();
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private static String urlOf(Object o) {
        // Any item that is not a DownloadEntity is cast to VideoTaskItem.
        return o instanceof DownloadEntity ? ((DownloadEntity) o).getUrl() : ((VideoTaskItem) o).getUrl();
    }

    /** Puts the reported state in place of the row with the same url, or adds a new row on top. */
    private void update(Object item, boolean finished) {
        String url = urlOf(item);
        // Reports without a URL, or for a deleted URL, are dropped.
        if (url == null || deletedUrls.contains(url)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (url.equals(urlOf(o))) {
                // A new object for the same URL takes over the old row's selection, so a report
                // that arrives in select mode does not clear a tick.
                if (o != item) {
                    boolean selected = o instanceof DownloadEntity ? ((DownloadEntity) o).isSelect() : ((VideoTaskItem) o).isSelect();
                    if (item instanceof DownloadEntity) ((DownloadEntity) item).setSelect(selected);
                    else ((VideoTaskItem) item).setSelect(selected);
                    items.set(i, item);
                }
                notifyItemChanged(i);
                return;
            }
        }
        // A finished task with no existing row is not added, so update never brings in a completed
        // task as a new row.
        if (!finished) {
            items.add(0, item);
            notifyItemInserted(0);
            // Only a DownloadManagerActivity host is told that a row was added.
            if (context instanceof DownloadManagerActivity) {
                ((DownloadManagerActivity) context).refreshVisibility();
            }
        }
    }

    public void updateItem(DownloadEntity entity) {
        // Finished means state STATE_COMPLETE. A complete entity still updates its existing row.
        update(entity, entity.state == DownloadEntity.STATE_COMPLETE);
    }

    public void updateItem(VideoTaskItem item) {
        update(item, item.isCompleted());
    }

    private List<Object> selected() {
        List<Object> list = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof DownloadEntity ? ((DownloadEntity) o).isSelect() : ((VideoTaskItem) o).isSelect()) {
                list.add(o);
            }
        }
        return list;
    }

    public boolean isAllSelected() {
        // An empty list never counts as all selected. For example, 3 rows with 3 ticks gives true,
        // and 0 rows gives false.
        return !items.isEmpty() && selected().size() == items.size();
    }

    /** Selects every row, or none when all are selected already; returns the new state. */
    public boolean toggleSelectAll() {
        // Example: with 3 rows and 2 ticked, not all are selected, so all 3 get ticked and true is
        // returned. A second call clears every tick and returns false.
        boolean select = !isAllSelected();
        for (Object o : items) {
            setSelected(o, select);
        }
        notifyDataSetChanged();
        return select;
    }

    /** Asks, then stops and deletes the selected downloads (file, cache and record). */
    public void confirmDeleteSelected() {
        final List<Object> chosen = selected();
        // With nothing selected, no dialog is shown.
        if (chosen.isEmpty()) {
            return;
        }
        // The secondary button runs the delete; the primary callback is empty.
        ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPrimaryClick() {
            }

            @Override
            public void onSecondaryClick() {
                for (Object o : chosen) {
                    if (o instanceof DownloadEntity) {
                        // File tasks are deleted through the service when it is bound. Otherwise
                        // only the stored record is removed.
                        if (downloadService != null) {
                            downloadService.getService().deleteTask((DownloadEntity) o, context);
                        } else if (store != null) {
                            store.deleteEntity((DownloadEntity) o);
                        }
                    } else {
                        // Video caches are removed from DownloadTaskManager and, when a store is
                        // present, from the store.
                        DownloadTaskManager.getInstance().removeTask((VideoTaskItem) o);
                        if (store != null) {
                            store.remove((VideoTaskItem) o);
                        }
                    }
                    // Remembering the URL stops later progress reports from re-adding the row.
                    deletedUrls.add(urlOf(o));
                    items.remove(o);
                }
                notifyDataSetChanged();
                if (selectionListener != null) {
                    // Reports zero selected once the chosen rows are gone.
                    selectionListener.onSelectionChanged(0, false);
                }
                if (context instanceof DownloadManagerActivity) {
                    ((DownloadManagerActivity) context).refreshVisibility();
                }
            }
        }, 2131821165);
        dialog.setMessageText(context.getString(2131755490));
        dialog.setCancelText(context.getString(R.string.common_cancle));
        dialog.setConfirmText(context.getString(R.string.activity_gesture_edit_btn_confirm_gesture));
        dialog.setCancelable(true);
        dialog.show();
        dialog.showContentPanel();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_downloading, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder h, int position) {
        final Object item = items.get(position);
        boolean paused;
        boolean selected;
        if (item instanceof DownloadEntity) {
            DownloadEntity e = (DownloadEntity) item;
            h.name.setText(e.getFileName());
            long total = e.totalSize;
            // The percent is computed in long arithmetic. For example, 512 of 2048 bytes gives
            // 512*100/2048 = 25. An unknown total (0 or less) shows 0.
            h.progress.setProgress(total > 0 ? (int) (e.downloadSize * 100L / total) : 0);
            h.size.setText(BrowserUtils.formatFileSize(e.downloadSize) + (total > 0 ? "/" + BrowserUtils.formatFileSize(total) : ""));
            // Any state other than downloading or waiting counts as paused, including errors, so
            // the button offers resume.
            paused = e.state != DownloadEntity.STATE_DOWNLOADING && e.state != DownloadEntity.STATE_WAITING;
            // The status text is chosen in this order: error, then paused, then waiting, otherwise
            // a speed from the bytes gained since predownloadSize, clamped so it is never
            // negative.
            h.status.setText(e.state == DownloadEntity.STATE_ERROR ? context.getString(R.string.downloading_failed)
                    : paused ? context.getString(R.string.downloading_paused)
                    : e.state == DownloadEntity.STATE_WAITING ? context.getString(R.string.downloading_waiting) : BrowserUtils.formatSpeed(Math.max(0, e.downloadSize - e.predownloadSize)));
            selected = e.isSelect();
        } else {
            VideoTaskItem t = (VideoTaskItem) item;
            h.name.setText(t.getFileName());
            h.progress.setProgress((int) t.getPercent());
            h.size.setText(BrowserUtils.formatFileSize(t.getDownloadSize()));
            // A video task counts as paused when it is paused, failed, or in STATE_DEFAULT.
            paused = t.getTaskState() == DownloadTaskManager.STATE_PAUSE || t.getTaskState() == DownloadTaskManager.STATE_ERROR
                    || t.getTaskState() == DownloadTaskManager.STATE_DEFAULT;
            h.status.setText(t.getTaskState() == DownloadTaskManager.STATE_ERROR ? context.getString(R.string.downloading_cache_failed)
                    : paused ? context.getString(t.getConnectType() == 1 && t.getIfPause() == 0
                            ? R.string.downloading_wait_wifi : R.string.downloading_paused)
                    : String.format(java.util.Locale.ROOT, "%.0f%%", t.getPercent()));
            selected = t.isSelect();
        }
        h.action.setText(paused ? R.string.downloading_resume : R.string.downloading_pause);
        // In select mode the checkbox takes the place of the action button.
        h.action.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        h.check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        h.check.setChecked(selected);
        // Copied to a final local for the lambda, so the button acts on the state shown at bind
        // time.
        final boolean isPaused = paused;
        h.action.setOnClickListener(v -> toggle(item, isPaused));
        h.itemView.setOnClickListener(v -> {
            if (selectMode) {
                // Sets the item's flag to the opposite of the checkbox's current state, flips the
                // checkbox to match, and then reports the new count.
                setSelected(item, !h.check.isChecked());
                h.check.setChecked(!h.check.isChecked());
                notifySelection();
            }
        });
        h.itemView.setOnLongClickListener(v -> {
            if (!selectMode) {
                // A long press enters select mode and ticks the pressed row. The full rebind then
                // shows checkboxes on every row.
                selectMode = true;
                setSelected(item, true);
                if (selectionListener != null) {
                    selectionListener.onEnterSelectMode();
                }
                notifySelection();
                notifyDataSetChanged();
            }
            // Returning true consumes the long press, so the row's click does not also fire.
            return true;
        });
    }

    private static void setSelected(Object item, boolean selected) {
        if (item instanceof DownloadEntity) ((DownloadEntity) item).setSelect(selected);
        else ((VideoTaskItem) item).setSelect(selected);
    }

    private void notifySelection() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selected().size(), isAllSelected());
        }
    }

    /** Pauses a running download, or resumes a paused (or failed) one. */
    private void toggle(Object item, boolean paused) {
        if (item instanceof DownloadEntity) {
            DownloadEntity e = (DownloadEntity) item;
            // File downloads need the bound service. Without it, the tap does nothing and the row
            // is not redrawn.
            if (downloadService == null) {
                return;
            }
            if (paused) {
                downloadService.getTaskManager().start(e);
            } else {
                downloadService.getTaskManager().pause(e);
            }
        } else {
            VideoTaskItem t = (VideoTaskItem) item;
            if (paused) {
                DownloadTaskManager.getInstance().restartTask(t);
            } else {
                DownloadTaskManager.getInstance().stopTask(t);
            }
        }
        // Redraws the row from the item's current fields.
        notifyItemChanged(items.indexOf(item));
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView size;
        TextView status;
        TextView action;
        ProgressBar progress;
        CheckBox check;

        Holder(View v) {
            super(v);
            name = v.findViewById(R.id.tv_downloading_name);
            size = v.findViewById(R.id.tv_downloading_size);
            status = v.findViewById(R.id.tv_downloading_status);
            action = v.findViewById(R.id.tv_downloading_action);
            progress = v.findViewById(R.id.pb_downloading);
            check = v.findViewById(R.id.cb_downloading);
        }
    }
}
