/*
 * Backs a RecyclerView of finished downloads that mixes two item kinds, DownloadEntity files and
 * VideoTaskItem cached videos, and treats anything that isn't a DownloadEntity as a VideoTaskItem.
 * Each bind checks on disk whether the item's file still exists and marks missing ones as deleted.
 * Taps either open or play the item, open the action listener's menu, or, when the file is gone,
 * show a dialog offering redownload or removal. A long press turns on select mode, which shows
 * check boxes and tracks choices in a static list shared by every instance of the adapter.
 * confirmDeleteSelected then deletes the chosen items on a worker thread that posts each row
 * position to a Handler, which removes the rows and finally closes the loading dialog.
 * setDownloadService must be called before any DownloadEntity is deleted or redownloaded, since
 * those paths use the bound service.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.BrowserApplication;
import com.cy.browser.DownloadManagerActivity;
import com.cy.browser.VideoFullScreenPlayActivity;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.FileTypeUtil;
import com.cy.browser.utils.FileUtil;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.utils.TimestampFormatter;
import com.cy.browser.view.dialog.ConfirmDialog;
import com.cy.browser.webViewVideo.DownloadVideoUtil;
import com.tormetra.publiccode.SelectionListener;
import com.tormetra.publiccode.view.BaseDialog;
import com.tormetra.publiccode.view.MenuDialog;
import com.media.cache.DownloadTaskManager;
import com.media.cache.model.VideoTaskItem;
import com.tc.lib.core.DownloadService;
import com.tc.lib.entity.DownloadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.adblockplus.libadblockplus.R;

import downloader.manager.core.context.AppContextHolder;
import downloader.manager.core.data.BookmarkStore;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ItemViewHolder> {
    /**
     * Message code the handler reacts to. Both per-row removals and the final all-done signal use
     * it, told apart by whether obj is set.
     */
    private final int refreshWhat = 101;
    private final Context context; // 上下文
    /**
     * Holds only DownloadEntity and VideoTaskItem objects; every branch below casts anything that
     * isn't a DownloadEntity to VideoTaskItem. The constructor keeps the caller's list itself, not
     * a copy, so later changes to that list reach the adapter.
     */
    private List<Object> items = new ArrayList<>(); // 数据源
    /**
     * URLs of tasks removed through this adapter. The delete, redownload and batch-delete paths
     * fill it, and only clearDeletedUrls empties it.
     */
    private final List<String> deletedUrls = new ArrayList<>(); // 已删除的URL
    private DownloadService.DownloadBinder downloadService; // 下载服务绑定器
    private BookmarkStore videoTaskRemover; // 视频任务移除器
    private MenuDialog loadingDialog; // 加载弹窗
    private boolean selectMode; // 是否处于选择模式
    private SelectionListener selectionListener; // 选择事件监听器
    private ItemActionListener actionListener; // 条目操作监听器
    /**
     * Starts as a plain placeholder object so getLastItem never returns null. It is replaced by
     * the item whose action menu was last opened.
     */
    private Object lastItem = new Object(); // 最后一次点击的条目
    /**
     * Static, so every adapter instance shares one selection list. Its size is compared with
     * items.size() to tell whether all rows are chosen, so a duplicate or an entry from another
     * list would make that check wrong.
     */
    private static final List<Object> selectedItems = new ArrayList<>(); // 已选中的条目列表

    public DownloadListAdapter(Context context, List<Object> items,BookmarkStore videoTaskRemover) {
        this.context = context;
        this.items = items;
        this.videoTaskRemover = videoTaskRemover;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the item kind; passing false lets the parent
        // supply layout params without attaching the view, as RecyclerView requires.
        View view = LayoutInflater.from(context).inflate(2131558753, parent, false);
        return new ItemViewHolder(view);
    }

    public void setItems(final List<Object> items) {
        // Sorts the caller's list in place, newest first, by lastTimestamp or getDownloadTime.
        Collections.sort(items, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                // Items of any other kind are read as VideoTaskItem, so a list holding a third
                // type would throw ClassCastException here.
                long timestamp1 = (o1 instanceof DownloadEntity) ? ((DownloadEntity) o1).lastTimestamp : ((VideoTaskItem) o1).getDownloadTime();
                long timestamp2 = (o2 instanceof DownloadEntity) ? ((DownloadEntity) o2).lastTimestamp : ((VideoTaskItem) o2).getDownloadTime();
                // The arguments are reversed to sort in descending order: for timestamps 100 and
                // 200, compare(100, 200) returns Long.compare(200, 100) = 1, which puts 200 first.
                return Long.compare(timestamp2, timestamp1);
            }
        });
        this.items = items;
        // A full refresh is used because sorting may move every row.
        notifyDataSetChanged();
    }

    /**
     * If every item is already selected this deselects all; otherwise it selects all. The
     * selection list then holds every item, or none after a deselect-all.
     */
    public boolean toggleSelectAll() {
        // The check is by count only. Example: 4 items with 4 selected gives false, which
        // deselects all; 4 items with 2 selected gives true, which selects all.
        boolean newState = selectedItems.size() != items.size();
        // The list is cleared first and rebuilt from items, so stale entries from earlier lists
        // are dropped.
        selectedItems.clear();
        for (Object item : items) {
            if (item instanceof DownloadEntity) {
                DownloadEntity entity = (DownloadEntity) item;
                entity.setSelect(newState);
                if (newState) selectedItems.add(entity);
            } else {
                VideoTaskItem taskItem = (VideoTaskItem) item;
                taskItem.setSelect(newState);
                if (newState) selectedItems.add(taskItem);
            }
        }

        notifyDataSetChanged();
        return newState;
    }


    public List<Object> getSelectedItems() {
        // Returns the live shared list, not a copy, so callers see later changes and any edits
        // they make affect the adapter.
        return selectedItems;
    }

    /**
     * Returns true as soon as one item has no file on disk. For a VideoTaskItem only
     * findCachedVideoFile is checked, not the mp4 fallback the row binding also uses. Any
     * exception ends the scan and yields false.
     */
    public boolean hasMissingFiles() {
        try {
            for (Object item : items) {
                if (item instanceof DownloadEntity) {
                    DownloadEntity downloadEntity = (DownloadEntity) item;
                    if (findLocalFile(downloadEntity.FileName) == null) {
                        return true;
                    }
                } else {
                    File videoFile=null;
                    videoFile=DownloadVideoUtil.findCachedVideoFile((VideoTaskItem) item);
                    if (videoFile==null){
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Object getLastItem() {
        return lastItem;
    }

    /**
     * Only stores the flag; rows change the next time they are bound.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setActionListener(ItemActionListener listener) {
        this.actionListener = listener;
    }

    public void clearDeletedUrls() {
        deletedUrls.clear();
    }


    /**
     * Caches the row's views once, so binding doesn't search the view tree each time.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView thumbnail;
        LinearLayout actionLayout;
        TextView nameText;
        TextView timeText;
        TextView dateText;
        TextView sizeText;
        TextView statusText;
        ImageView statusIcon;
        CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.download_item); // 条目容器
            thumbnail = itemView.findViewById(R.id.iv); // 缩略图
            actionLayout = itemView.findViewById(R.id.action_area); // 操作区域
            nameText = itemView.findViewById(R.id.tv_title); // 标题文本
            sizeText = itemView.findViewById(R.id.tv_size); // 大小文本
            // The names are crossed: timeText is the view with id date and dateText the one with
            // id time. Binding fills them with formatDate and formatTime to match the ids.
            timeText = itemView.findViewById(R.id.date); // 时间文本
            dateText=itemView.findViewById(R.id.time); // 日期文本
            statusText = itemView.findViewById(R.id.download_status); // 下载状态文本
            statusIcon = itemView.findViewById(R.id.playback_icon); // 状态图标
            checkBox = itemView.findViewById(R.id.checked); // 复选框
        }
    }



    /**
     * Shows a dialog for an item whose file is gone. The image button only closes it, and the two
     * text buttons redownload or delete the item.
     */
    private void showDeletedDialog(final Object item, final int position) {
        BaseDialog alert = new BaseDialog(context, 2131821165);
        alert.setCancelable(false);
        // The dialog is shown before its window content is replaced, and every view below is
        // looked up in that replaced window.
        alert.show();

        Window window = alert.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(2131558662);

        ImageView previewImage = window.findViewById(R.id.ivCacheCancel);
        TextView titleView = window.findViewById(R.id.tvCacheTitle);
        titleView.setText("文件已删除");

        TextView redownloadButton = window.findViewById(R.id.btnCacheTv2);
        redownloadButton.setText("重新下载");

        TextView deleteButton = window.findViewById(R.id.btnCacheTv1);
        deleteButton.setText("删除");

        // Because the dialog can't be cancelled by the back key or an outside touch, this button
        // and a successful action are the only ways it closes.
        previewImage.setOnClickListener(v -> alert.cancel());

        // The item's current position is looked up at click time, so earlier removals do not
        // shift it onto a different row.
        redownloadButton.setOnClickListener(v -> redownloadItem(item, items.indexOf(item), alert, v));

        deleteButton.setOnClickListener(v -> deleteItem(item, items.indexOf(item), alert, v));
    }


    /**
     * Removes the task from its store, records the URL, drops the row, clears the download-notice
     * flag and broadcasts refresh_notice. A DownloadEntity needs setDownloadService to have run
     * first. If any step throws, the remaining steps are skipped, and the dialog stays open.
     */
    private void deleteItem(Object item, int position, BaseDialog alert, View v) {
        try {
            if (item instanceof DownloadEntity) {
                DownloadEntity entity = (DownloadEntity) item;
                downloadService.getService().deleteTask(entity, context);
                deletedUrls.add(entity.Url);
            } else {
                VideoTaskItem taskItem = (VideoTaskItem) item;
                deletedUrls.add(taskItem.getUrl());
                DownloadTaskManager.getInstance().removeTask(taskItem);
                videoTaskRemover.remove(taskItem);
            }
            // Comes after the store removal, so a failed removal leaves the row in place.
            removeAt(position);
            AppPreferences.setShowDownloadNotice(context, false);
            alert.cancel();
            Intent intent = new Intent();
            intent.setAction("refresh_notice");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A DownloadEntity is handed to a broadcast receiver as a fresh download before its old task
     * is deleted. A VideoTaskItem is removed from the task manager and restarted from the same
     * item, then a type-3 UI refresh is broadcast. Either way the row is removed here, and an
     * exception leaves the dialog open.
     */
    private void redownloadItem(Object item, int position, BaseDialog alert, View v) {
        try {
            if (item instanceof DownloadEntity) {
                DownloadEntity entity = (DownloadEntity) item;
                Intent fastIntent = new Intent("download_file_redownload_fast");
                fastIntent.putExtra("downloadEntity", entity);
                context.sendBroadcast(fastIntent);
                // The broadcast goes out before the old task is deleted, so the receiver gets the
                // entity while its task still exists.
                downloadService.getService().deleteTask(entity, context);
                deletedUrls.add(entity.Url);
            } else {
                VideoTaskItem taskItem = (VideoTaskItem) item;
                deletedUrls.add(taskItem.getUrl());
                DownloadTaskManager.getInstance().removeTask(taskItem);
                DownloadTaskManager.getInstance().restartTask(taskItem);
                Intent broadcastIntent = new Intent("cy.browser.core.controller.sendbroadrefreshui");
                broadcastIntent.putExtra("type", 3);
                context.sendBroadcast(broadcastIntent);
            }
            removeAt(position);
            AppPreferences.setShowDownloadNotice(context, false);
            alert.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the action area of a video row outside select mode. It opens the more menu with true
     * when the cached video file exists and false when only the mp4 exists; with neither it shows
     * the deleted dialog. In select mode it does nothing.
     */
    private void handleVideoItemClick(ItemViewHolder holder, VideoTaskItem item, int position, View v) {
        if (holder.checkBox.getVisibility() == View.GONE) {
            // 检查是否存在缓存的视频文件
            File videoFile = DownloadVideoUtil.findCachedVideoFile(item);

            if (videoFile != null) {
                // 如果缓存视频文件存在，执行操作
                actionListener.onMoreClick(v, position, true);
                lastItem = item;
            } else {
                // 如果缓存视频文件不存在，检查MP4文件
                File mp4File = DownloadVideoUtil.findCachedMp4File(item);
                String text = "onBindViewHolder2:   " + mp4File;

                if (mp4File != null) {
                    // 如果MP4文件存在，执行操作
                    actionListener.onMoreClick(v, position, false);
                    lastItem = item;
                } else {
                    // 如果MP4文件也不存在，显示已删除对话框
                    showDeletedDialog(item, position);
                }
            }
        }
    }



    /**
     * Runs on the worker thread from deleteSelectedInBackground and returns without action for
     * unselected items. The row is not removed here: the posted position makes the handler remove
     * it on the handler's own thread.
     */
    private void removeItem(Object item, int position) {
        try {
            String url;
            if (item instanceof DownloadEntity) {
                DownloadEntity entity = (DownloadEntity) item;
                if (!entity.isSelect()) return;
                // Needs setDownloadService to have run. If this throws, the catch below skips the
                // rest, so the row stays and no message is posted for it.
                downloadService.getService().deleteTask(entity, context);
                // Removes the file findLocalFile finds and the one in the app cache folder.
                File localFile = findLocalFile(entity.FileName);
                if (localFile != null) localFile.delete();
                String cachePath = BrowserApplication.FILES_ROOT + PathConfig.CACHE_DIR;
                FileUtil.deleteFile(cachePath, entity.FileName);
                url = entity.Url;
            } else {
                VideoTaskItem taskItem = (VideoTaskItem) item;
                if (!taskItem.isSelect()) return;
                videoTaskRemover.remove(taskItem);
                DownloadTaskManager.getInstance().removeTask(taskItem);
                url = taskItem.getUrl();
            }

            Message message = handler.obtainMessage();
            message.what = refreshWhat;
            // A position in obj tells the handler to remove that row and call notifyItemRemoved.
            // A message with no obj means all deletions are finished.
            message.obj = position;
            handler.sendMessage(message);
            deletedUrls.add(url);
            AppPreferences.setShowDownloadNotice(context, false);
            Intent intent = new Intent();
            intent.setAction("refresh_notice");
            context.sendBroadcast(intent);
            // This static flag on the activity is set once for each deleted item.
            DownloadManagerActivity.needRefresh = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes the row by index and updates the view. The context must be the
     * DownloadManagerActivity for refreshVisibility; otherwise the cast throws and the exception
     * is swallowed after the row is already gone.
     */
    private void removeAt(int index) {
        try {
            items.remove(index);
            if (index >= 0) {
                notifyItemRemoved(index);
            } else {
                notifyDataSetChanged();
            }
            ((DownloadManagerActivity) context).refreshVisibility();
        } catch (Exception e) {}
    }


    /**
     * Walks items from the last index to the first, so each posted position still names the same
     * row when the handler removes rows in posting order. Example: items A, B, C with B and C
     * selected post 2, then 1; removing index 2 and then index 1 leaves only A. The empty message
     * is sent after the loop, so it is handled after all the removal messages.
     */
    private void deleteSelectedInBackground() {
        new Thread() {
            @Override
            public void run() {
                if (items != null && items.size() > 0) {
                    for (int i = items.size() - 1; i >= 0; --i) {
                        try {
                            Object item = items.get(i);
                            removeItem(item, i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                handler.sendEmptyMessage(refreshWhat);
            }
        }.start();
    }

    /**
     * Keeps the dialog in loadingDialog so the handler's final message can dismiss it.
     */
    private void showLoadingDialog() {
        MenuDialog.DialogBuilder builder = new MenuDialog.DialogBuilder(context);
        builder.setType(7);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * Built with no looper argument, so it handles messages on the thread that created the
     * adapter; the worker thread only posts to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == refreshWhat) {
                if (msg.obj != null) {
                    // The double cast unboxes to int, so List.remove(int) removes by index instead
                    // of searching for an Integer object. The removed item is then dropped from
                    // the selection as well.
                    selectedItems.remove(items.remove((int) (Integer) msg.obj));
                    notifyItemRemoved((Integer) msg.obj); // 刷新指定位置数据
                } else {
                    ((DownloadManagerActivity) context).refreshVisibility();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
            }
        }
    };


    /**
     * Does nothing when nothing is selected. Only the secondary button starts deletion: it shows
     * the loading dialog first, then starts the worker thread whose last message dismisses that
     * dialog.
     */
    public void confirmDeleteSelected() {
        if (selectedItems.size() > 0) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onSecondaryClick() {
                    try {
                        showLoadingDialog();
                        deleteSelectedInBackground();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPrimaryClick() {}
            }, 2131821165);

            confirmDialog.setMessageText(context.getString(2131755490));
            confirmDialog.setCancelText("取消");
            confirmDialog.setConfirmText("确认");
            confirmDialog.setCancelable(true);
            confirmDialog.show();
            confirmDialog.showContentPanel();
        }
    }

    public void setDownloadService(DownloadService.DownloadBinder binder) {
        this.downloadService = binder;
    }

    /**
     * 将 DownloadEntity 或 VideoTaskItem 绑定到 ViewHolder
     *
     * @param holder   ViewHolder
     * @param position 元素位置
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // A position past the end, or a null list, leaves the holder showing whatever it was last
        // bound to.
        final Object item = (items != null && items.size() > position) ? items.get(position) : null;
        if (item == null) {
            return;
        }
        if (item instanceof DownloadEntity) {
            // 处理 DownloadEntity

            final DownloadEntity entity = (DownloadEntity) item;

            holder.nameText.setText(entity.FileName); // 设置文件名
            holder.statusIcon.setVisibility(View.GONE); // 隐藏状态图标

            // Existence is checked on every bind, so a file deleted outside the app shows as
            // deleted the next time its row is bound.
            File localFile = findLocalFile(entity.FileName); // 查找本地文件
            if (localFile == null) {  // 文件不存在

                holder.statusText.setVisibility(View.VISIBLE);
                holder.actionLayout.setVisibility(View.GONE);
                holder.statusText.setText("已删除");
            } else { // 文件存在
                holder.statusText.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.VISIBLE);

            }

            holder.timeText.setText(TimestampFormatter.formatDate(entity.lastTimestamp / 1000));
            holder.dateText.setText(TimestampFormatter.formatTime(entity.lastTimestamp / 1000));
            holder.sizeText.setText(BrowserUtils.formatFileSize(entity.totalSize)); // 设置文件大小

            // 根据文件类型设置缩略图
            int imageResId = 2131231668;
            // An imageResId of 0 marks that the thumbnail was already set directly; any other
            // value is applied as an icon after the chain. The extension tests use endsWith, so
            // they are case-sensitive, and the first match wins.
            if (FileTypeUtil.isImageFile(entity.FileName)) {
                // 图片文件，可以加载缩略图
                try {
                    // When the file is missing, localFile is null, so getAbsolutePath throws and
                    // the catch shows the fallback icon.
                    Drawable drawable = FileUtil.loadThumbnail(context, localFile.getAbsolutePath()); // 加载图片,传入路径
                    holder.thumbnail.setImageDrawable(drawable);
                } catch (Exception e) {
                    holder.thumbnail.setImageResource(2131231133); // 默认图标
                }
                imageResId = 0;
            } else if (entity.FileName.endsWith(".txt")) {
                imageResId = 2131231696; // 文本文件图标
            } else if (FileTypeUtil.isVideoFile(entity.FileName)) {
                imageResId = 2131231688; // 视频文件图标
            } else if (FileTypeUtil.isAudioFile(entity.FileName)) {
                imageResId = 2131231668; // 音频文件图标
            } else if (entity.FileName.endsWith(".rar")) {
                imageResId = R.drawable.rar_icon;
            } else if (entity.FileName.endsWith(".zip")) {
                imageResId = R.drawable.zip_icon;
            } else if (entity.FileName.endsWith(".pdf")) {
                imageResId = R.drawable.pdf_icon;
            } else if (entity.FileName.endsWith(".xls") || entity.FileName.endsWith(".xlsx")) {
                imageResId = R.drawable.excel_icon;
            } else if (entity.FileName.endsWith(".doc") || entity.FileName.endsWith(".docx")) {
                imageResId = R.drawable.word_icon;
            } else if (entity.FileName.endsWith(".ppt") || entity.FileName.endsWith(".pptx")) {
                imageResId = R.drawable.excel_icon_copy;
            } else {
                imageResId = 2131231673; // 默认图标
            }

            if (imageResId != 0) {
                holder.thumbnail.setImageResource(imageResId);
            }


            // Listeners are attached on every bind and capture the bound position, which later
            // removals don't update.
            holder.actionLayout.setOnClickListener((View v) -> {
                openDownloadEntity(holder, entity, position, v);
            });
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A hidden check box means select mode is off, so the tap opens the file or
                    // reports it deleted. Otherwise the tap flips the selection, keeps
                    // selectedItems in step and reports the count and whether it equals the item
                    // count. For example, 5 items with all 5 chosen reports (5, true).
                    if (holder.checkBox.getVisibility() == View.GONE) {
                        File localFile = findLocalFile(entity.FileName);
                        if (localFile != null) {
                            FileUtil.openFile(context, localFile, entity); // 打开已下载的文件
                        } else {
                            showDeletedDialog(entity, position);
                        }

                    } else {
                        boolean isSelected = !holder.checkBox.isChecked();
                        holder.checkBox.setChecked(isSelected);
                        entity.setSelect(isSelected);
                        if (!isSelected) {
                            selectedItems.remove(entity);
                        } else {
                            selectedItems.add(entity);
                        }
                        selectionListener.onSelectionChanged(selectedItems.size(), selectedItems.size() == items.size());
                    }
                }
            });

            // 根据下载状态设置文本
            switch (entity.state) {
                case 1002:
                    // Speed is the size gained since predownloadSize was recorded; e.g. 5000 and
                    // 3000 give 2000. It is skipped while predownloadSize is 0. The status view
                    // was already hidden above if the file exists.
                    if (entity.predownloadSize != 0) {
                        int speed = entity.downloadSize - entity.predownloadSize;
                        String speedText = BrowserUtils.formatSpeed(speed);
                        holder.statusText.setText(speedText);
                    }
                    break;
                case 1004:
                    holder.statusText.setText("已暂停");
                    break;
                default:
                    break;
            }


            // A long press consumes the event and starts select mode with this item chosen; see
            // startSelectMode.
            holder.container.setOnLongClickListener((View v) -> {
                return startSelectMode(entity, v);

            });
            // Check boxes are shown exactly when select mode is on, and the click handlers use
            // that visibility to tell the two modes apart.
            holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            boolean isSelected = entity.isSelect();
            holder.checkBox.setChecked(isSelected);
            // Reconciles the shared selection on each bind. Outside select mode any leftovers are
            // cleared; in select mode an item whose flag is off is dropped from the list.
            if (selectedItems.size() > 0) {
                if (!selectMode) {
                    selectedItems.clear();
                } else {
                    if (!isSelected) {
                        selectedItems.remove(entity);
                    }
                }
            }


        } else {
            // 处理 VideoTaskItem
            final VideoTaskItem item1 = (VideoTaskItem) item;

            holder.statusIcon.setVisibility(View.GONE);

            // 检查缓存的视频文件是否存在
            File cachedVideoFile = DownloadVideoUtil.findCachedVideoFile(item1);
            // Checks the cached video file first, then the mp4 file; if neither exists, the row is
            // marked deleted.
            if (cachedVideoFile == null) {
                // 视频文件不存在，检查MP4文件是否存在
                File cachedMp4File = DownloadVideoUtil.findCachedMp4File(item1);
                if (cachedMp4File == null) {
                    // 两者都不存在，设置文件已删除状态
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("已删除");
                    holder.nameText.setText(item1.getFileName());
                } else {
                    // MP4文件存在，隐藏状态并显示文件名
                    holder.statusText.setVisibility(View.GONE);
                    holder.nameText.setText(item1.getFileName() + ".mp4");
                }
            } else {
                // 缓存视频文件存在，设置正常显示状态; the suffix is the cache's kind (playlist or mp4)
                holder.nameText.setText(item1.getFileName() + (cachedVideoFile.getName().endsWith(".m3u8") ? ".m3u8" : ".mp4"));
                holder.statusText.setVisibility(View.GONE);
            }


            holder.timeText.setText(TimestampFormatter.formatDate(item1.getDownloadTime() / 1000));
            holder.dateText.setText(TimestampFormatter.formatTime(item1.getDownloadTime() / 1000));
            holder.sizeText.setText(BrowserUtils.formatFileSize(item1.getDownloadSize())); // 设置缓存大小

            String lowerCaseUrl = item1.getUrl().toLowerCase();
            // The query string is cut off before the extension is checked. For example,
            // "a.MP3?t=1" becomes "a.mp3" and gets the audio icon; anything else gets the video
            // icon.
            String[] split = lowerCaseUrl.split("\\?");
            if (split[0].endsWith(".mp3")) {
                holder.thumbnail.setImageResource(2131231668);
            } else {
                holder.thumbnail.setImageResource(2131231688);
            }


            // Tapping a video row plays it, or toggles its selection in select mode.
            holder.container.setOnClickListener((View v) -> {
                playVideoItem(holder, item1, position, v);
            });

            holder.actionLayout.setOnClickListener((View v) -> {
                handleVideoItemClick(holder, item1, position, v);
            });
            // Does the same as startSelectMode, for a video item.
            holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!selectMode) {
                        selectMode = true;
                        item1.setSelect(true);
                        selectedItems.add(item1);
                        selectionListener.onEnterSelectMode();
                        selectionListener.onSelectionChanged(selectedItems.size(), selectedItems.size() == items.size());
                        notifyDataSetChanged();
                    }
                    return true;
                }
            });
            holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);

            boolean isSelected = item1.isSelect();
            holder.checkBox.setChecked(isSelected);
            if (selectedItems.size() > 0) {
                if (!selectMode) {
                    selectedItems.clear();
                } else {
                    if (!isSelected) {
                        selectedItems.remove(item1);
                    }
                }
            }

        }
    }

    private File findLocalFile(String fileName) {
        // Looks in the download folder the service saves to, then where an earlier download position saved.
        return AppContextHolder.getInstance().getContext().findDownloaded(fileName);
    }

    /**
     * Outside select mode, opens the more menu for an existing file and records it as lastItem. A
     * missing file shows the deleted dialog instead.
     */
    private void openDownloadEntity(ItemViewHolder holder, DownloadEntity entity, int position, View v) {
        if (holder.checkBox.getVisibility() == View.GONE) {
            File localFile = findLocalFile(entity.FileName);
            if (localFile != null) {
                actionListener.onMoreClick(v, position, false);
                lastItem = entity;
            } else {
                showDeletedDialog(entity, position);
            }
        }
    }

    /**
     * Only the first long press enters select mode; later ones are consumed without changing the
     * selection. notifyDataSetChanged rebinds every row so each one shows its check box.
     */
    private boolean startSelectMode(DownloadEntity entity, View v) {
        if (!selectMode) {
            selectMode = true;
            entity.setSelect(true);
            selectedItems.add(entity);
            selectionListener.onEnterSelectMode();
            selectionListener.onSelectionChanged(selectedItems.size(), selectedItems.size() == items.size());
            notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Outside select mode, plays the cached video file, or the mp4 file if that is the only one,
     * or shows the deleted dialog. In select mode the tap toggles the item's selection the way a
     * file row does.
     */
    private void playVideoItem(ItemViewHolder holder, VideoTaskItem item, int position, View v) {
        if (holder.checkBox.getVisibility() == View.GONE) {
            // 检查是否存在缓存的视频文件
            File videoFile = DownloadVideoUtil.findCachedVideoFile(item);
            if (videoFile != null) {
                // 如果缓存视频文件存在，则播放视频
                VideoFullScreenPlayActivity.start(context, item, videoFile.getAbsolutePath());
                String text = "onBindViewHolder1:   " + videoFile.getAbsolutePath();
            } else {
                // 如果缓存视频文件不存在，检查MP4文件
                File mp4File = DownloadVideoUtil.findCachedMp4File(item);
                String text = "onBindViewHolder2:   " + mp4File;
                if (mp4File != null) {
                    // 如果MP4文件存在，则播放MP4文件
                    VideoFullScreenPlayActivity.start(context, item, mp4File.getAbsolutePath());
                } else {
                    // 如果MP4文件也不存在，显示已删除对话框
                    showDeletedDialog(item, position);
                }
            }
        } else {
            boolean isSelected = !holder.checkBox.isChecked();
            holder.checkBox.setChecked(isSelected);
            item.setSelect(isSelected);
            if (!isSelected) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            selectionListener.onSelectionChanged(selectedItems.size(), selectedItems.size() == items.size());
        }
    }

}
