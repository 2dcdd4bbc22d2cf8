/*
 * Shows the finished downloads of one category, named in the launching intent, as a sortable list
 * that mixes DownloadEntity rows and VideoTaskItem video tasks. From this list the user can open,
 * share, rename, re-download or delete them. onCreate opens the database and builds downloadDao
 * before initViews, which loads and filters the items, sorts them by time and hands that same list
 * object to DownloadAdapter, so later sorts reorder what the adapter shows. A long press puts the
 * adapter into select mode, and the adapter reports selection through SelectionListener; the
 * activity then shows the bottom bar and recolors its buttons. The selected items live in one
 * list, selectedItems, which both the activity and the adapter read and change, and back, the top
 * cancel view and any sort change leave select mode through clearSelection.
 */
package com.cy.browser;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.FileTypeUtil;
import com.cy.browser.utils.FileUtil;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.utils.TimestampFormatter;
import com.cy.browser.view.dialog.ConfirmDialog;
import com.cy.browser.webViewVideo.DownloadVideoUtil;
import com.tormetra.publiccode.SelectionListener;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.DialogHelper;
import com.tormetra.publiccode.util.FileCopyUtil;
import com.tormetra.publiccode.view.BaseDialog;
import com.media.cache.DownloadTaskManager;
import com.media.cache.model.VideoTaskItem;
import com.tc.lib.entity.DownloadEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.adblockplus.libadblockplus.R;

import downloader.manager.core.context.AppContextHolder;
import downloader.manager.core.data.BookmarkStore;
import downloader.manager.core.data.DatabaseManager;

/**
 * 下载详情页面
 */
public class DownloadDetailActivity extends RootActivity implements View.OnClickListener {
    /**
     * Top-bar view that is shown only while the bottom bar is; tapping it leaves select mode.
     */
    private TextView cancelView;
    /**
     * Arrow that flips sortDescending on each tap; its image is swapped to match.
     */
    private ImageView expandImage;
    private RecyclerView recyclerView;
    private String savePath;
    private RadioButton dataRadio;
    private RadioButton sortNameRadio;
    private RadioButton sortSizeRadio;
    private RadioGroup topRadioGroup;
    /**
     * Divider views whose visibility onSortChanged sets for each sort choice: both hidden for
     * name, line2 shown for date, line1 shown for size.
     */
    private View line1;
    private View line2;
    /**
     * Bottom bar holding the selection actions; back handling checks its visibility to decide
     * whether select mode is on.
     */
    private View homeOptionView;
    private TextView cancelOptionView;
    private TextView shareText;
    private TextView renameText;
    private TextView selectAllText;
    private Context activityContext;
    /**
     * Starts false, which with the comparators below puts the newest, largest or
     * reverse-alphabetical item first; true flips each order.
     */
    private boolean sortDescending = false;
    /**
     * Set from hasSelection in updateBottomButtons, so it is true only while at least one item is
     * picked; share and delete act only when it is true. It is separate from the adapter's own
     * selectMode field.
     */
    private boolean selectMode;
    /**
     * Shared selection list: the adapter adds and removes items on clicks, deletion and
     * select-all, and getSelectedItems returns this very list. Each entry is also flagged through
     * setSelect, and onBindViewHolder trims the list to match those flags.
     */
    private List<Object> selectedItems = new ArrayList<>();
    private BookmarkStore downloadDao;
    /**
     * Category label from the intent extra "categryName"; it picks which items filterByCategory
     * keeps and becomes the page title.
     */
    private String category;

    private DownloadAdapter adapter;
    /**
     * Opened in onCreate; when it is null, no view setup is done.
     */
    private SQLiteDatabase database;

    /**
     * Replaced in initViews by the filtered list; the adapter holds this same object, so
     * Collections.sort on it changes row order directly.
     */
    private ArrayList<Object> downloadItems = new ArrayList<>();
    /**
     * The rename dialog, kept so renameItem can dismiss it and the rename click can refuse to open
     * a second one while it shows.
     */
    private DialogHelper dialog;
    /**
     * Empty-state view shown in place of the list when no items remain.
     */
    private View noTaskLayout;

    /**
     * Called once from onCreate after downloadDao and activityContext are set: filterByCategory
     * needs the first, and the layout manager and the adapter's inflater need the second.
     */
    private void initViews() {
        findViewById(R.id.backLay).setOnClickListener(this::onBackClick);

        // The same folder getDownloadedFile looks in. Sharing and deleting an entity both build
        // their path from here.
        savePath = AppContextHolder.getInstance().getContext().getStoragePath();

        category = getIntent().getStringExtra("categryName");
        // The list is loaded and sorted before the adapter exists, which is why each sort method
        // checks adapter for null.
        downloadItems = filterByCategory(category);

        // With sortDescending false, this puts the newest item first.
        sortByTime(sortDescending);

        dataRadio           = findViewById(R.id.activity_download_detail_top_data_rb);
        sortNameRadio       = findViewById(R.id.activity_download_detail_top_name_rb);
        sortSizeRadio       = findViewById(R.id.activity_download_detail_top_size_rg);
        expandImage         = findViewById(R.id.activity_download_detail_iv);
        expandImage.setOnClickListener(this);

        recyclerView        = findViewById(R.id.activity_download_detail_recyclerView);
        topRadioGroup       = findViewById(R.id.activity_download_detail_top_rg);
        topRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onSortChanged(radioGroup, checkedId));
        line1               = findViewById(R.id.activity_download_detail_line1);
        line2               = findViewById(R.id.activity_download_detail_line2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext,
                RecyclerView.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // The constructor stores this list reference, not a copy.
        adapter = new DownloadAdapter(downloadItems);
        adapter.setSelectionListener(new SelectionListener() {
            @Override
            public void onEnterSelectMode() {
                setBottomBarVisible(true);
            }

            @Override
            public void onSelectionChanged(int selectedCount, boolean isAllSelected) {
                // Ends true when a selected item has no file on disk, which gives share and rename
                // their off color and stops their clicks. For a video whose ts cache is missing
                // but whose mp4 exists, the flag is set back to false, so the outcome depends on
                // order: such a video clears a true set by any item before it.
                boolean isFileDeleted = false;
                for (Object item : adapter.getSelectedItems()) {
                    if (item instanceof DownloadEntity) {
                        DownloadEntity de = (DownloadEntity) item;
                        File file = getDownloadedFile(de.FileName);
                        if (file == null) {
                            isFileDeleted = true;
                        }
                    } else {
                        VideoTaskItem taskItem = (VideoTaskItem) item;
                        File cachedVideoFile = DownloadVideoUtil.findCachedVideoFile(taskItem);
                        if (cachedVideoFile == null) {
                            File cachedMp4File = DownloadVideoUtil.findCachedMp4File(taskItem);
                            if (cachedMp4File == null) {
                                isFileDeleted = true;
                            } else {
                                // 只剩 mp4 文件时重置删除标记
                                isFileDeleted = false;
                            }
                        }
                    }
                }
                // Rename needs exactly one selected item, so the third argument is true only for a
                // count of one.
                updateBottomButtons(selectedCount > 0, isAllSelected,
                        adapter.getSelectedItems().size() == 1, isFileDeleted);
            }
        });
        recyclerView.setAdapter(adapter);
        // A null or empty category gives an empty title.
        setTitleText(TextUtils.isEmpty(category) ? "" : category);
        noTaskLayout = findViewById(R.id.download_no_task_rl);
        // With nothing to show, the list is hidden and the empty-state view is shown instead;
        // nothing in this class switches them back.
        if (downloadItems == null || downloadItems.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noTaskLayout.setVisibility(View.VISIBLE);
        }

        cancelView          = findViewById(R.id.activity_download_detail_cancel);
        cancelView.setOnClickListener(this);

        homeOptionView      = findViewById(R.id.linear_download_option_home);
        // The bottom bar starts hidden; setBottomBarVisible shows it on entering select mode.
        homeOptionView.setVisibility(View.GONE);
        homeOptionView.setOnClickListener(this);

        shareText           = findViewById(R.id.linear_select_download_shape);
        shareText.setOnClickListener(this);

        renameText          = findViewById(R.id.linear_download_select_rename);
        renameText.setOnClickListener(this);

        selectAllText       = findViewById(R.id.linear_download_select_all);
        selectAllText.setOnClickListener(this);

        cancelOptionView    = findViewById(R.id.linear_download_cancel);
        cancelOptionView.setOnClickListener(this);
    }

    /**
     * 按文件大小排序
     */
    private void sortBySize(boolean isDescending) {
        // An empty or null list is left alone. Comparing value2 to value1 puts larger sizes first
        // when isDescending is false: for sizes 30 and 10, Long.compare(10, 30) is -1, so 30 comes
        // first; true negates that, and 10 comes first.
        if (downloadItems != null && downloadItems.size() > 0) {
            Collections.sort(downloadItems, (o1, o2) -> {
                long value1 = 0;
                long value2 = 0;
                // A DownloadEntity is ranked by totalSize and a VideoTaskItem by getDownloadSize;
                // any other type counts as 0.
                if (o1 instanceof DownloadEntity) {
                    DownloadEntity taskItem1 = (DownloadEntity) o1;
                    value1 = taskItem1.totalSize;
                } else if (o1 instanceof VideoTaskItem) {
                    VideoTaskItem taskItem1 = (VideoTaskItem) o1;
                    value1 = taskItem1.getDownloadSize();
                }
                if (o2 instanceof DownloadEntity) {
                    DownloadEntity taskItem2 = (DownloadEntity) o2;
                    value2 = taskItem2.totalSize;
                } else if (o2 instanceof VideoTaskItem) {
                    VideoTaskItem taskItem2 = (VideoTaskItem) o2;
                    value2 = taskItem2.getDownloadSize();
                }

                long compareResult = Long.compare(value2, value1);
                // Long.compare yields only -1, 0 or 1, so the int cast loses nothing.
                return (int) (isDescending ? -compareResult : compareResult);
            });
            // The adapter shares this list, so a refresh is enough to show the new order.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 按文件名称排序
     */
    private void sortByName(boolean isDescending) {
        // Same shape as sortBySize, but using String.compareTo: for names "b" then "a",
        // "a".compareTo("b") is negative, so "b" stays first when isDescending is false. The
        // comparison goes by character codes, so uppercase and lowercase names sort apart.
        if (downloadItems != null && downloadItems.size() > 0) {
            Collections.sort(downloadItems, (o1, o2) -> {
                String value1 = "";
                String value2 = "";
                if (o1 instanceof DownloadEntity) {
                    DownloadEntity taskItem1 = (DownloadEntity) o1;
                    value1 = taskItem1.FileName;
                } else if (o1 instanceof VideoTaskItem) {
                    VideoTaskItem taskItem1 = (VideoTaskItem) o1;
                    value1 = taskItem1.getFileName();
                }
                if (o2 instanceof DownloadEntity) {
                    DownloadEntity taskItem2 = (DownloadEntity) o2;
                    value2 = taskItem2.FileName;
                } else if (o2 instanceof VideoTaskItem) {
                    VideoTaskItem taskItem2 = (VideoTaskItem) o2;
                    value2 = taskItem2.getFileName();
                }
                int compareResult = value2.compareTo(value1);
                return isDescending ? -compareResult : compareResult;
            });
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * While the bottom bar shows, back leaves select mode and stays on the page; otherwise it
     * returns RESULT_OK and closes. onKeyDown applies the same rule to the hardware back key.
     */
    private void onBackClick(View view) {
        if (homeOptionView != null && homeOptionView.getVisibility() == View.VISIBLE) {
            clearSelection();
            // Re-applies the name order after clearing, as the top cancel view and back key also
            // do; date and size orders are not re-applied here.
            if (sortNameRadio.isChecked()) {
                sortByName(sortDescending);
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Turns off the adapter's select mode and clears every item's flag, then rebinds through
     * setItems so the checkboxes hide. selectedItems itself is not cleared here; onBindViewHolder
     * empties it when it binds a row outside select mode. Any exception is only printed.
     */
    private void clearSelection() {
        try {
            adapter.setSelectMode(false);

            for (Object item : downloadItems) {
                if (item instanceof DownloadEntity) {
                    DownloadEntity downloadEntity = (DownloadEntity) item;
                    downloadEntity.setSelect(false);
                } else {
                    VideoTaskItem taskItem = (VideoTaskItem) item;
                    taskItem.setSelect(false);
                }
            }
            adapter.setItems(downloadItems);
            // Hides the bottom bar, which back handling reads as leaving select mode.
            setBottomBarVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only in select mode with exactly one item; two or more show a toast. A DownloadEntity
     * is shared from savePath plus its name. A video is shared only when it has an mp4 and no ts
     * cache; a video with a ts cache, or with no cache at all, shows a toast instead.
     */
    private void shareSelected() {
        List selectedItems = adapter.getSelectedItems();
        if (selectedItems != null && selectMode) {
            if (selectedItems.size() > 1) {
                BrowserUtils.showCustomToast(DownloadDetailActivity.this, "单次只能分享一个文件");
            } else if (selectedItems.size() == 1) {
                Object object = selectedItems.get(0);

                if (object instanceof DownloadEntity) {
                    DownloadEntity de = (DownloadEntity) object;
                    String fileName = de.getFileName();
                    String shareFilePath = savePath + fileName;
                    CommonUtils.shareFile(DownloadDetailActivity.this, fileName, shareFilePath, getPackageName() + ".fileprovider");
                } else if (object instanceof VideoTaskItem) {
                    VideoTaskItem taskItem = (VideoTaskItem) object;
                    File cachedVideoFile = DownloadVideoUtil.findCachedVideoFile(taskItem);
                    if (cachedVideoFile != null) {
                        BrowserUtils.showCustomToast(DownloadDetailActivity.this, "暂不支持分享该文件");
                    } else {
                        File cachedMp4File = DownloadVideoUtil.findCachedMp4File(taskItem);
                        if (cachedMp4File != null) {
                            File mp4File = DownloadVideoUtil.findCachedMp4File(taskItem);
                            String fileName = taskItem.getFileName();
                            String shareFilePath = mp4File.getAbsolutePath();
                            CommonUtils.shareFile(DownloadDetailActivity.this, fileName, shareFilePath, getPackageName() + ".fileprovider");
                        } else {
                            BrowserUtils.showCustomToast(DownloadDetailActivity.this, "暂不支持分享该文件");
                        }

                    }
                }
            }
        }
    }

    /**
     * Files are looked up in the download folder the service saves to, then where an earlier
     * download position saved them. Null means the file is absent, and every caller treats that as
     * "deleted".
     */
    private File getDownloadedFile(String fileName) {
        return AppContextHolder.getInstance().getContext().findDownloaded(fileName);
    }

    /**
     * 按下载时间排序
     */
    private void sortByTime(boolean isDescending) {
        // Orders DownloadEntity by lastTimestamp and VideoTaskItem by getDownloadTime. With
        // isDescending false the larger value comes first, so times 100 and 200 put 200 on top;
        // true puts 100 on top.
        if (downloadItems != null && downloadItems.size() > 0) {
            Collections.sort(downloadItems, (o1, o2) -> {
                long value1 = 0;
                long value2 = 0;
                if (o1 instanceof DownloadEntity) {
                    DownloadEntity taskItem1 = (DownloadEntity) o1;
                    value1 = taskItem1.lastTimestamp;
                } else if (o1 instanceof VideoTaskItem) {
                    VideoTaskItem taskItem1 = (VideoTaskItem) o1;
                    value1 = taskItem1.getDownloadTime();
                }
                if (o2 instanceof DownloadEntity) {
                    DownloadEntity taskItem2 = (DownloadEntity) o2;
                    value2 = taskItem2.lastTimestamp;
                } else if (o2 instanceof VideoTaskItem) {
                    VideoTaskItem taskItem2 = (VideoTaskItem) o2;
                    value2 = taskItem2.getDownloadTime();
                }

                long compareResult = Long.compare(value2, value1);
                return (int) (isDescending ? -compareResult : compareResult);
            });
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Recolors the bottom bar after any change in selection and records in selectMode whether
     * anything is picked. Share follows hasSelection, rename follows isOneSelected, and the delete
     * button (cancelOptionView) follows hasSelection. Each uses the first color of its pair when
     * on and the second when off, with different pairs in night mode.
     */
    private void updateBottomButtons(boolean hasSelection, boolean isAllSelected, boolean isOneSelected, boolean isFileDeleted) {
        /**
         * 更新全选按钮文字
         */
        selectAllText.setText(isAllSelected ? "取消全选" : "全选");
        selectAllText.setTextColor(getResources().getColor(BrowserApplication.nightMode ? 2131099911 : R.color.tv_title_color));

        // Inside this branch !isFileDeleted is always false, so both texts get the second color of
        // their pair and both stop taking clicks.
        if (isFileDeleted) {
            int color = getResources().getColor(BrowserApplication.nightMode
                    ? (!isFileDeleted ? 2131099911 : 2131100026)
                    : (!isFileDeleted ? R.color.tv_title_color : R.color.download_tv_shape_n));
            shareText.setTextColor(color);
            renameText.setTextColor(color);
            shareText.setClickable(false);
            renameText.setClickable(false);
        } else {
            // 分享按钮和重命名按钮的启用状态和颜色根据是否选中更新
            int colorShare = getResources().getColor(BrowserApplication.nightMode
                    ? (hasSelection ? 2131099911 : 2131100026)
                    : (hasSelection ? R.color.tv_title_color : R.color.download_tv_shape_n));

            int colorRename = getResources().getColor(BrowserApplication.nightMode
                    ? (isOneSelected ? 2131099911 : 2131100026)
                    : (isOneSelected ? R.color.tv_title_color : R.color.download_tv_shape_n));

            shareText.setTextColor(colorShare);
            renameText.setTextColor(colorRename);
            shareText.setClickable(true);
            renameText.setClickable(true);
        }

        /**
         * 更新取消按钮的颜色
         */
        int colorCancel = getResources().getColor(BrowserApplication.nightMode
                ? (hasSelection ? 2131099911 : 2131100026)
                : (hasSelection ? R.color.tv_title_color : R.color.download_tv_shape_n));

        cancelOptionView.setTextColor(colorCancel);

        // The delete click and shareSelected check this flag, so it must be refreshed on every
        // selection change.
        selectMode = hasSelection;
    }

    /**
     * Callback from the rename dialog. Any button other than 1, or an empty name, just closes the
     * dialog. For a DownloadEntity, both the file on disk and the database row must change; only
     * then does the in-memory name update and the dialog close, and if either step fails the
     * dialog stays open.
     */
    private void renameItem(Object object, int whichButton, String fileName) {
        if (whichButton != 1 || TextUtils.isEmpty(fileName)) {
            dialog.dismiss();
        } else {
            if (object instanceof DownloadEntity) {
                DownloadEntity de = (DownloadEntity) object;
                String dirPath;
                // With no current activity, the folder is built from PathConfig parts plus the
                // package name; otherwise it is the storage path, the same base that savePath
                // uses.
                if (AppContextHolder.getInstance().getContext().getCurrentActivity() == null) {
                    dirPath = PathConfig.rootPath + PathConfig.folderName + File.separator + AppContextHolder.getInstance().getContext().getPackageName() + File.separator;
                } else {
                    dirPath = AppContextHolder.getInstance().getContext().getStoragePath();
                }
                // The old path is built from the current name, so this rename has to run before
                // setFileName below replaces it.
                boolean isFileRename = FileCopyUtil.renameFile(dirPath + de.getFileName(), dirPath + fileName);

                String url = de.getUrl();
                boolean isRecordUpdate = downloadDao.renameDownload(url, fileName);
                if (isFileRename && isRecordUpdate) {
                    de.setFileName(fileName);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            } else {
                // For a video, only the mp4 copy is renamed, to the new name plus ".mp4" in the
                // folder found through getCanonicalFile. A ts cache is left as it is, and the
                // outcome of this rename does not affect what follows.
                VideoTaskItem taskItem = (VideoTaskItem) object;
                File cachedMp4File = DownloadVideoUtil.findCachedMp4File(taskItem);
                if (cachedMp4File != null) {
                    try {
                        File file = cachedMp4File;
                        String path = file.getCanonicalFile().getParent() + File.separator;
                        boolean isFileRename = FileCopyUtil.renameFile(file.getAbsolutePath(), path + fileName + ".mp4");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The in-memory name is set before the database update and regardless of its
                // result.
                taskItem.setFileName(fileName);

                String url = taskItem.getUrl();
                boolean isRecordUpdate = downloadDao.renameVideoTask(url, fileName);
                if (isRecordUpdate) {
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * 下载文件数据适配器
     */
    private class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {
        /**
         * Same list object as downloadItems, both at construction and after setItems from
         * clearSelection, so removals here also shrink downloadItems.
         */
        private List<Object> items;
        private LayoutInflater inflater;
        /**
         * The adapter's own select flag, separate from the activity's: a long press sets it,
         * clearSelection clears it, and binding reads it to show or hide checkboxes.
         */
        private boolean selectMode = false;
        /**
         * The activity's listener; long presses and clicks in select mode report the selected
         * count and whether every row is selected.
         */
        private SelectionListener selectionListener;

        private DownloadAdapter(List<Object> items) {
            this.items = items;
            inflater = LayoutInflater.from(activityContext);
        }

        @Override
        @NonNull
        public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the row layout whose views DownloadViewHolder looks up.
            View view = inflater.inflate(2131558748, parent, false);
            return new DownloadViewHolder(view);
        }

        private void setSelectionListener(SelectionListener listener) {
            this.selectionListener = listener;
        }

        public void setItems(List<Object> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
        }

        /**
         * Removes by adapter position, the one captured when the row was bound, then rebinds
         * everything. An empty list switches to the empty-state view and hides the bottom bar.
         * Errors such as an index out of range are printed, not thrown.
         */
        private void removeItem(int index) {
            try {
                this.items.remove(index);
                notifyDataSetChanged();

                if (items == null || items.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    noTaskLayout.setVisibility(View.VISIBLE);
                    setBottomBarVisible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 确认删除选中的项目
         */
        private void confirmDeleteAll() {
            // Asks only when something is selected. Deletion runs from the secondary button;
            // onPrimaryClick does nothing here.
            if (getSelectedItems().size() > 0) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onSecondaryClick() {
                        try {
                            // Walks from the end because deleteFileAndRecord removes items from
                            // this same list, and removing at index i never shifts the entries
                            // still to be visited. Unselected items return early and stay.
                            for (int i = items.size() - 1; i >= 0; i--) {
                                Object object = items.get(i);
                                deleteFileAndRecord(object);
                            }

                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPrimaryClick() {
                    }

                }, 2131821165);
                confirmDialog.setMessageText(activityContext.getString(2131755490));
                confirmDialog.setCancelText("取消");
                confirmDialog.setConfirmText("确认");
                confirmDialog.setCancelable(true);
                confirmDialog.show();
                confirmDialog.showContentPanel();
            }
        }

        /**
         * 删除文件及记录
         *
         * @param object 要删除的对象,可则会是 DownloadEntity 类型,也可能是 VideoTaskItem 类型
         */
        private void deleteFileAndRecord(Object object) {
            try {
                if (object instanceof DownloadEntity) {
                    DownloadEntity de = (DownloadEntity) object;
                    if (!de.isSelect()) {
                        // 如果没有选中，则跳过当前循环
                        return;
                    }
                    // Removes the record first, then the file found in the download folders, then
                    // the same name under the cache directory, and finally the item from both
                    // lists.
                    downloadDao.deleteEntity(de);

                    File file = getDownloadedFile(de.FileName);
                    if (file != null) file.delete();
                    FileUtil.deleteFile(BrowserApplication.FILES_ROOT + PathConfig.CACHE_DIR, de.FileName);
                    items.remove(de);
                    selectedItems.remove(de);
                } else {
                    // Video tasks have their record removed and their task cancelled through
                    // DownloadTaskManager; no file is deleted directly here.
                    VideoTaskItem taskItem = (VideoTaskItem) object;
                    if (!taskItem.isSelect()) {
                        // 如果没有选中，则跳过当前循环
                        return;
                    }
                    // 删除数据库记录
                    downloadDao.remove(taskItem);

                    items.remove(taskItem);
                    selectedItems.remove(taskItem);

                    // 取消任务
                    DownloadTaskManager.getInstance().removeTask(taskItem);
                }
                // Checked after every single deletion, so the empty-state switch happens as soon
                // as the last item goes.
                if (items == null || items.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    noTaskLayout.setVisibility(View.VISIBLE);
                    setBottomBarVisible(false);
                }
                // Turns off the download notice preference after each deletion, as redownloadItem
                // and deleteItem also do.
                AppPreferences.setShowDownloadNotice(activityContext, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 切换全选状态
         */
        public boolean toggleSelectAll() {
            // Selects everything unless the selected count already equals the item count, in which
            // case it clears everything. With 2 of 5 selected, 2 != 5 gives true, and all five are
            // flagged and added; with 5 of 5 it gives false, and every flag is cleared. Clearing
            // selectedItems first rebuilds it without duplicates, and the new all-selected state
            // is returned.
            boolean selectAll = selectedItems.size() != items.size(); // 判断是否需要全选
            selectedItems.clear();
            for (Object object : items) {
                if (object instanceof DownloadEntity) {
                    DownloadEntity de = (DownloadEntity) object;
                    de.setSelect(selectAll);
                    if (selectAll) selectedItems.add(de);
                } else {
                    VideoTaskItem taskItem = (VideoTaskItem) object;
                    taskItem.setSelect(selectAll);
                    if (selectAll) selectedItems.add(taskItem);
                }
            }
            notifyDataSetChanged();
            return selectAll;
        }

        /**
         * Returns true as soon as any row lacks its file: a DownloadEntity with no file in the
         * download folders, or a video with no ts cache, since an mp4 alone does not count here.
         * The activity passes the result on as isFileDeleted. An exception is printed, and the
         * method then returns false.
         */
        public boolean hasExistingFiles() {
            try {
                for (Object object : items) {
                    if (object instanceof DownloadEntity) {
                        DownloadEntity de = (DownloadEntity) object;

                        File downloadedFile = getDownloadedFile(de.FileName);
                        if (downloadedFile == null) {
                            return true;
                        }
                    } else {
                        VideoTaskItem task = (VideoTaskItem) object;
                        File cachedVideoFile = DownloadVideoUtil.findCachedVideoFile(task);
                        if (cachedVideoFile == null) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Returns the shared list itself, so callers see later changes.
         */
        private List<Object> getSelectedItems() {
            return selectedItems;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {
            // Fills a row for either item type and, as a side effect, trims selectedItems: outside
            // select mode any bound row empties it, and in select mode a row whose flag is off is
            // removed from it.
            Object item = items.get(position);

            if (item instanceof DownloadEntity) {
                DownloadEntity de = (DownloadEntity) item;
                holder.nameText.setText(de.FileName);

                // A null file marks the row "已删除". The same null reaches the apk branch below,
                // where the resulting exception drops to the fallback icon.
                File file = getDownloadedFile(de.FileName);
                if (file == null) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("已删除");
                } else {
                    holder.statusText.setVisibility(View.GONE);
                }

                // Date and time both come from the same lastTimestamp, divided by 1000 before it
                // reaches TimestampFormatter.
                holder.dateText.setText(TimestampFormatter.formatDate(de.lastTimestamp / 1000));
                holder.timeText.setText(TimestampFormatter.formatTime(de.lastTimestamp / 1000));
                holder.sizeText.setText(BrowserUtils.formatFileSize(de.totalSize));

                int resId = 0;
                // 根据扩展名设置对应的图标
                if (FileTypeUtil.isApkFile(de.FileName)) {
                    try {
                        Drawable iconDrawable = FileUtil.getApkIcon(activityContext, file.getAbsolutePath());
                        holder.iconView.setImageDrawable(iconDrawable);
                    } catch (Exception e) {
                        holder.iconView.setImageResource(2131231133);
                    }
                } else {
                    if (de.FileName.endsWith(".txt")) {
                        resId = 2131231696;
                    } else if (FileTypeUtil.isAudioFile(de.FileName)) {
                        resId = 2131231668;
                    } else if (FileTypeUtil.isVideoFile(de.FileName)) {
                        resId = 2131231688;
                    } else if (de.FileName.endsWith(".rar")) {
                        resId = R.drawable.rar_icon;
                    } else if (de.FileName.endsWith(".zip")) {
                        resId = R.drawable.zip_icon;
                    } else if (de.FileName.endsWith(".pdf")) {
                        resId = R.drawable.pdf_icon;
                    } else if (de.FileName.endsWith(".xls") || de.FileName.endsWith(".xlsx")) {
                        resId = R.drawable.excel_icon;
                    } else if (de.FileName.endsWith(".doc") || de.FileName.endsWith(".docx")) {
                        resId = R.drawable.word_icon;
                    } else if (de.FileName.endsWith(".ppt") || de.FileName.endsWith(".pptx")) {
                        resId = R.drawable.excel_icon_copy;
                    } else {
                        resId = 2131231673;
                    }
                    if (resId != 0) {
                        holder.iconView.setImageResource(resId);
                    }
                }

                // 设置点击和长按监听器
                holder.itemLayout.setOnClickListener(v -> {
                    onEntityClick(holder, de, position, v);
                });
                holder.itemLayout.setOnLongClickListener(v -> onEntityLongClick(de, v));

                // 设置选择状态
                holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                boolean checked = de.isSelect();
                holder.checkBox.setChecked(checked);
                if (selectedItems.size() > 0) {
                    if (!selectMode) {
                        selectedItems.clear();
                    } else {
                        if (!checked) {
                            selectedItems.remove(de);
                        }
                    }
                }
            } else if (item instanceof VideoTaskItem) {
                VideoTaskItem taskItem = (VideoTaskItem) item;
                holder.nameText.setText(taskItem.getFileName());

                // The name suffix shows which cache form exists: ".m3u8" for the ts cache and
                // ".mp4" for an mp4 (cached as such, or converted). The suffix is left off when
                // neither exists.
                File videoTs = DownloadVideoUtil.findCachedVideoFile(taskItem);
                if (videoTs == null) {
                    File videoMp4 = DownloadVideoUtil.findCachedMp4File(taskItem);
                    if (videoMp4 == null) {
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText("已删除");
                        holder.nameText.setText(taskItem.getFileName());
                    } else {
                        holder.statusText.setVisibility(View.GONE);
                        holder.nameText.setText(taskItem.getFileName() + ".mp4");
                    }
                } else {
                    holder.statusText.setVisibility(View.GONE);
                    // When a ts-side cache file exists, its own name decides the suffix: a name
                    // ending in .m3u8 adds ".m3u8", and anything else adds ".mp4".
                    holder.nameText.setText(taskItem.getFileName() + (videoTs.getName().endsWith(".m3u8") ? ".m3u8" : ".mp4"));
                }

                holder.dateText.setText(TimestampFormatter.formatDate(taskItem.getDownloadTime() / 1000));
                holder.timeText.setText(TimestampFormatter.formatTime(taskItem.getDownloadTime() / 1000));
                holder.sizeText.setText(BrowserUtils.formatFileSize(taskItem.getDownloadSize()));
                String url = taskItem.getUrl();
                // Lowercased and cut at the first '?', so "a.MP3?x=1" becomes "a.mp3" and gets the
                // audio icon; every other url gets the video icon.
                url = url.toLowerCase().split("\\?")[0];
                if (url.endsWith(".mp3")) {
                    holder.iconView.setImageResource(2131231668);
                } else {
                    holder.iconView.setImageResource(2131231688);
                }

                // 设置点击和长按监听器
                holder.itemLayout.setOnClickListener(v -> {
                    onVideoClick(holder, taskItem, position, v);
                });
                holder.itemLayout.setOnLongClickListener(v -> onVideoLongClick(taskItem, v));

                // 设置选择状态
                holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                boolean checked = taskItem.isSelect();
                holder.checkBox.setChecked(checked);

                if (selectedItems.size() > 0) {
                    if (!selectMode) {
                        selectedItems.clear();
                    } else {
                        if (!checked) {
                            selectedItems.remove(taskItem);
                        }
                    }
                }
            }
        }

        /**
         * Enters select mode with this row picked, then tells the listener, so the activity shows
         * the bottom bar and recolors it; a long press while already in select mode changes
         * nothing. Returning true consumes the press, so the click listener does not also run.
         */
        private boolean onVideoLongClick(VideoTaskItem taskItem, View v) {
            if (!selectMode) {
                selectMode = true;
                taskItem.setSelect(true);
                selectedItems.add(taskItem);
                selectionListener.onEnterSelectMode();
                selectionListener.onSelectionChanged(selectedItems.size(), selectedItems.size() == items.size());
                notifyDataSetChanged();
            }
            return true;
        }

        /**
         * Same as onVideoLongClick, for a DownloadEntity.
         */
        private boolean onEntityLongClick(DownloadEntity de, View v) {
            if (!selectMode) {
                selectMode = true;
                de.setSelect(true);
                selectedItems.add(de);
                selectionListener.onEnterSelectMode();
                selectionListener.onSelectionChanged(selectedItems.size(), selectedItems.size() == items.size());
                notifyDataSetChanged();
            }
            return true;
        }

        /**
         * Uses checkbox visibility, set at bind time from the adapter's selectMode, to tell the
         * modes apart. Outside select mode it plays the ts cache if present, else the mp4, else
         * offers the missing-file dialog. In select mode it flips this row's checkbox and flag,
         * updates selectedItems and reports the count, with all-selected true when it equals the
         * row count.
         */
        private void onVideoClick(DownloadViewHolder holder, VideoTaskItem taskItem, int position, View v) {
            if (holder.checkBox.getVisibility() == View.GONE) {
                File videoTs = DownloadVideoUtil.findCachedVideoFile(taskItem);
                if (videoTs == null) {
                    File videoMp4 = DownloadVideoUtil.findCachedMp4File(taskItem);
                    if (videoMp4 == null) {
                        showMissingFileDialog(taskItem, position);
                    } else {
                        VideoFullScreenPlayActivity.start(activityContext, taskItem, videoMp4.getAbsolutePath());
                    }
                } else {
                    VideoFullScreenPlayActivity.start(activityContext, taskItem, videoTs.getAbsolutePath());
                }
            } else {
                // 在多选模式下，按下 CheckBox 或整个布局都切换选择状态
                boolean checked = !holder.checkBox.isChecked();
                holder.checkBox.setChecked(checked);
                taskItem.setSelect(checked);
                if (!checked) {
                    selectedItems.remove(taskItem);
                } else {
                    selectedItems.add(taskItem);
                }
                selectionListener.onSelectionChanged(selectedItems.size(), selectedItems.size() == items.size());
            }
        }

        /**
         * Same split as onVideoClick: outside select mode an existing file is opened through
         * FileUtil.openFile, and a missing one gets the missing-file dialog.
         */
        private void onEntityClick(DownloadViewHolder holder, DownloadEntity de, int position, View v) {
            if (holder.checkBox.getVisibility() == View.GONE) {
                File downloadedFile = getDownloadedFile(de.FileName);
                if (downloadedFile != null) {
                    FileUtil.openFile(activityContext, downloadedFile, de);
                } else {
                    showMissingFileDialog(de, position);
                }
            } else {
                // 在多选模式下，按下 CheckBox 或整个布局都切换选择状态
                boolean checked = !holder.checkBox.isChecked();
                holder.checkBox.setChecked(checked);
                de.setSelect(checked);
                if (!checked) {
                    selectedItems.remove(de);
                } else {
                    selectedItems.add(de);
                }
                selectionListener.onSelectionChanged(selectedItems.size(), selectedItems.size() == items.size());
            }
        }

        /**
         * Offers re-download or removal for a row whose file is gone, passing on the bind-time
         * position. setCancelable(false) keeps the back key from closing it, so the close icon or
         * one of the two actions ends it.
         */
        private void showMissingFileDialog(Object object, int position) {
            BaseDialog dialog = new BaseDialog(activityContext, 2131821165);
            dialog.setCancelable(false);
            dialog.show();
            Window window = dialog.getWindow();
            // The layout is set on the window after show(), so the views below are looked up
            // through the window.
            window.setGravity(Gravity.CENTER);
            window.setContentView(2131558662);
            ImageView closeIv = window.findViewById(R.id.ivCacheCancel);
            TextView titleView = window.findViewById(R.id.tvCacheTitle);
            titleView.setText("文件已删除");
            TextView btnCacheTv2 = window.findViewById(R.id.btnCacheTv2);
            btnCacheTv2.setText("重新下载");

            TextView btnCacheTv1 = window.findViewById(R.id.btnCacheTv1);
            btnCacheTv1.setText("删除");

            closeIv.setOnClickListener(v -> dialog.cancel());

            btnCacheTv2.setOnClickListener(v -> {
                redownloadItem(object, position, dialog, v);
            });

            btnCacheTv1.setOnClickListener(v -> {
                deleteItem(object, position, dialog, v);
            });
        }

    /**
     * A DownloadEntity is handed to whatever receives the "download_file_redownload_fast"
     * broadcast; a video task is removed and started again through DownloadTaskManager. Either way
     * the row leaves this list at once, the notice preference is turned off and the dialog closes.
     * An exception skips all of that, leaving the row and dialog in place.
     */
    private void redownloadItem(Object object, int position, BaseDialog dialog, View v) {
        try {
            if (object instanceof DownloadEntity) {
                DownloadEntity entity = (DownloadEntity) object;
                Intent intent = new Intent("download_file_redownload_fast");
                intent.putExtra("downloadEntity", entity);
                activityContext.sendBroadcast(intent);
            } else {
                VideoTaskItem task = (VideoTaskItem) object;
                DownloadTaskManager.getInstance().removeTask(task);
                DownloadTaskManager.getInstance().startTask(task);
            }
            removeItem(position);
            AppPreferences.setShowDownloadNotice(activityContext, false);
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes only records and tasks: a DownloadEntity's row from the database, or a video task
     * from DownloadTaskManager and the database, since the file was already absent when this
     * dialog was offered. It then drops the row, turns off the notice preference, closes the
     * dialog and sends a "refresh_notice" broadcast.
     */
    private void deleteItem(Object object, int position, BaseDialog dialog, View v) {
            try {
                if (object instanceof DownloadEntity) {
                    DownloadEntity entity = (DownloadEntity) object;
                    downloadDao.deleteEntity(entity);
                } else {
                    VideoTaskItem task = (VideoTaskItem) object;
                    DownloadTaskManager.getInstance().removeTask(task);
                    downloadDao.remove(task);
                }
            removeItem(position);
            AppPreferences.setShowDownloadNotice(activityContext, false);
            dialog.cancel();

            Intent intent = new Intent();
            intent.setAction("refresh_notice");
            sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves 50dp below the list while the bottom bar is shown and resets the margin to 0 when
     * hiding. Layout params that are not MarginLayoutParams are wrapped in new ones so a margin
     * can be set. The top cancel view and the share and rename texts follow the bar's visibility.
     */
    private void setBottomBarVisible(boolean visible) {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        if (visible) {
            marginParams.setMargins(0, 0, 0, BrowserUtils.dpToPx(50));
            cancelView.setVisibility(View.VISIBLE);
            homeOptionView.setVisibility(View.VISIBLE);
            shareText.setVisibility(View.VISIBLE);
            renameText.setVisibility(View.VISIBLE);
        } else {
            marginParams.setMargins(0, 0, 0, 0);
            cancelView.setVisibility(View.GONE);
            homeOptionView.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
            renameText.setVisibility(View.GONE);
        }
        recyclerView.setLayoutParams(marginParams);
    }

    /**
     * 下载文件数据项视图持有者
     */
    class DownloadViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each row view is looked up once here, so binding reuses these fields instead of
         * searching the layout again.
         */
        RelativeLayout itemLayout;
        CheckBox checkBox;
        ImageView iconView;
        TextView nameText;
        TextView dateText;
        TextView timeText;
        TextView sizeText;
        TextView statusText;

        public DownloadViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.activity_download_detail_item_fl);
            checkBox = view.findViewById(R.id.activity_download_detail_item_cb);
            iconView = view.findViewById(R.id.activity_download_detail_item_icon_iv);
            nameText = view.findViewById(R.id.activity_download_detail_item_name_tv);
            dateText = view.findViewById(R.id.activity_download_detail_item_data_tv);
            timeText = view.findViewById(R.id.activity_download_detail_item_time_tv);
            sizeText = view.findViewById(R.id.activity_download_detail_item_size_tv);
            statusText = view.findViewById(R.id.activity_download_detail_item_status_tv);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the database before anything else; when it is null the method stops, and no view
        // is set up.
        database = DatabaseManager.getInstance(this).openDatabase();
        if (database == null) return;
        downloadDao = new BookmarkStore(database, this);
        // Set before initViews, which needs it for the layout manager and the adapter's inflater.
        activityContext = this;
        initViews();
    }

    @Override
    public int getLayoutId() {
        return 2131558438;
    }

    @Override
    public void onClick(View view) {
        // One handler for the arrow, the bottom bar buttons and the top cancel view, told apart by
        // view id.
        switch (view.getId()) {
            case R.id.activity_download_detail_iv:
                /**
                 * 根据 sortDescending 的值来更新箭头图标
                 */
                if (sortDescending) {
                    expandImage.setImageResource(R.drawable.activity_download_icon_down_array);
                } else {
                    expandImage.setImageResource(R.drawable.activity_download_icon_up_array);
                }
                // 切换排序顺序
                sortDescending = !sortDescending;
                // Re-sorts by whichever radio button is checked; with none checked, nothing is
                // re-sorted.
                if (downloadItems != null && downloadItems.size() > 0) {
                    if (dataRadio.isChecked()) {
                        sortByTime(sortDescending);
                    } else if (sortNameRadio.isChecked()) {
                        sortByName(sortDescending);
                    } else if (sortSizeRadio.isChecked()) {
                        sortBySize(sortDescending);
                    }
                }
                break;
            case R.id.linear_download_cancel:
                // The delete button acts only when the activity's selectMode says something is
                // selected.
                if (selectMode) {
                    adapter.confirmDeleteAll();
                }
                break;
            case R.id.linear_download_select_all:
                // Select-all only ever produces all or none, so hasSelection and isAllSelected
                // share one value, and rename gets its off color afterwards.
                boolean isAllSelect = adapter.toggleSelectAll();
                updateBottomButtons(isAllSelect, isAllSelect, false, adapter.hasExistingFiles());
                break;
            case R.id.linear_select_download_shape:
                shareSelected();
                break;
            case R.id.linear_download_select_rename:
                // Rename needs exactly one selected item, and a dialog already showing blocks a
                // second one by returning from onClick. The dialog is prefilled with the current
                // name, and its result goes to renameItem.
                List selectedItems = adapter.getSelectedItems();
                if (selectedItems.size() == 1) {
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                    Object object = selectedItems.get(0);
                    DialogHelper.Builder builder = new DialogHelper.Builder(DownloadDetailActivity.this);
                    builder.setType(3);
                    builder.setOnConfirmListener((whichButton, fileName) -> renameItem(object, whichButton, fileName));
                    builder.setContent(object instanceof DownloadEntity ? ((DownloadEntity) object).getFileName() :
                            ((VideoTaskItem) object).getFileName());
                    dialog = builder.build();
                    dialog.show();
                }
                break;
            case R.id.activity_download_detail_cancel:
                // The top cancel view leaves select mode the same way back does.
                clearSelection();
                if (sortNameRadio.isChecked()) {
                    sortByName(sortDescending);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bolds the chosen option, sets the two divider lines, sorts by that criterion in the current
     * direction and then leaves select mode. Any checked id other than date or name falls into the
     * size branch.
     */
    private void onSortChanged(RadioGroup radioGroup, int checkedId) {
        if (dataRadio.isChecked()) {
            dataRadio.setTypeface(Typeface.DEFAULT_BOLD);
            sortNameRadio.setTypeface(null);
            sortSizeRadio.setTypeface(null);

            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.VISIBLE);
            sortByTime(sortDescending);
        } else if (sortNameRadio.isChecked()) {
            dataRadio.setTypeface(null);
            sortNameRadio.setTypeface(Typeface.DEFAULT_BOLD);
            sortSizeRadio.setTypeface(null);

            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.INVISIBLE);

            sortByName(sortDescending);
        } else {
            dataRadio.setTypeface(null);
            sortNameRadio.setTypeface(null);
            sortSizeRadio.setTypeface(Typeface.DEFAULT_BOLD);

            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.INVISIBLE);

            sortBySize(sortDescending);
        }
        // 排序改变后清除所有选择
        clearSelection();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key with the bottom bar showing leaves select mode and is consumed. In every
        // other case RESULT_OK is set and the key goes on to the superclass.
        if (homeOptionView != null && homeOptionView.getVisibility() != View.GONE && keyCode == KeyEvent.KEYCODE_BACK) {
            clearSelection();
            if (sortNameRadio.isChecked()) {
                sortByName(sortDescending);
            }
            return true;
        } else {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Collects the results of queryDownloaded(0) and queryAllDownloaded, then keeps only the items
     * whose type matches fileCategory. Each item gets exactly one type, from the first test that
     * matches in this order: video by url or name, apk by name, audio by url or name, document,
     * archive, and "其它" for the rest. So a file named x.mp3 whose url passes the video check
     * counts as "视频", not "音频".
     */
    public ArrayList<Object> filterByCategory(String fileCategory) {
        ArrayList<Object> downloadItems0 = new ArrayList<>();
        ArrayList<Object> allItems = new ArrayList<>();
        allItems.addAll(downloadDao.queryDownloaded(0));
        allItems.addAll(downloadDao.queryAllDownloaded());
        for (int i = 0; i < allItems.size(); i++) {
            Object object = allItems.get(i);
            // Items of neither class keep an empty name and url and are classified from those.
            String fileName = "";
            String url = "";
            if (object instanceof DownloadEntity) {
                DownloadEntity de = (DownloadEntity) object;
                fileName = de.FileName;
                url = de.Url;
            } else if (object instanceof VideoTaskItem) {
                VideoTaskItem de = (VideoTaskItem) object;
                fileName = de.getFileName();
                url = de.getUrl();
            }

            if (FileTypeUtil.isVideoUrl(url) || FileTypeUtil.isVideoFile(fileName)) {
                if (fileCategory.equals("视频")) {
                    downloadItems0.add(object);
                }
            } else if (FileTypeUtil.isApkFile(fileName)) {
                if (fileCategory.equals("安装包")) {
                    downloadItems0.add(object);
                }
            } else if (FileTypeUtil.isAudioUrl(url) || FileTypeUtil.isAudioFile(fileName)) {
                if (fileCategory.equals("音频")) {
                    downloadItems0.add(object);
                }
            } else if (FileTypeUtil.isDocumentFile(fileName)) {
                if (fileCategory.equals("文档")) {
                    downloadItems0.add(object);
                }
            } else if (FileTypeUtil.isArchiveFile(fileName)) {
                if (fileCategory.equals("压缩文件")) {
                    downloadItems0.add(object);
                }
            } else {
                if (fileCategory.equals("其它")) {
                    downloadItems0.add(object);
                }
            }
        }
        return downloadItems0;
    }
}
