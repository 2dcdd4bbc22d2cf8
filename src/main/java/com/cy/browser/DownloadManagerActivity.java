/*
 * Runs the download manager screen, which has three tabs: downloads in progress, finished
 * downloads, and a per-category count of finished files. onCreate opens the database, wraps it in
 * a BookmarkStore and binds DownloadService. It then fills the shared downloadingItems and
 * downloadedItems lists, which the adapters hold by reference. Progress arrives from two sources:
 * the bound service's listener for DownloadEntity tasks, and DownloadTaskManager's taskListener
 * for VideoTaskItem tasks. Both either update adapter rows or call moveToDownloaded, and most
 * refreshes are posted to a Handler as message codes. A broadcast receiver, a storage-permission
 * result and a result for request 100 reload the lists. Selection mode switches the bottom bar
 * between the path view and the delete, share and rename actions.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cy.browser.adapter.DownloadListAdapter;
import com.cy.browser.adapter.DownloadingAdapter;
import com.cy.browser.adapter.FileManagerAdapter;
import com.cy.browser.adapter.ItemActionListener;
import com.cy.browser.database.AppInitializer;
import com.cy.browser.entity.FileManagerEntity;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.FileTypeUtil;
import com.cy.browser.utils.FileUtil;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.view.WrapContentManager;
import com.cy.browser.view.dialog.ActionDialog;
import com.cy.browser.webViewVideo.DownloadVideoUtil;
import com.tormetra.publiccode.SelectionListener;
import com.tormetra.publiccode.ad.AdConfig;
import com.tormetra.publiccode.ad.AdConfigHolder;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase;
import com.tormetra.publiccode.noveltranscode.db.BookmarkInitializer;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.ClipboardUtil;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.DialogHelper;
import com.tormetra.publiccode.util.FileCopyUtil;
import com.tormetra.publiccode.util.InitUtil;
import com.tormetra.publiccode.util.PermissionGroups;
import com.tormetra.publiccode.view.DownloadOptionsMenu;
import com.media.cache.DownloadTaskManager;
import com.media.cache.listener.DownloadTaskListener;
import com.media.cache.model.VideoTaskItem;
import com.lanvanor.hidefilelibrary.core.HideFileDbHelper;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;
import com.tc.lib.core.DownloadService;
import com.tc.lib.entity.DownloadEntity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import downloader.manager.core.context.AppContextHolder;
import downloader.manager.core.context.StoragePathHolder;
import downloader.manager.core.data.BookmarkStore;
import downloader.manager.core.data.DatabaseManager;
import downloader.manager.core.data.InitTask;

/**
 * Both item lists may hold DownloadEntity and VideoTaskItem objects side by side. Most loops treat
 * anything that is not a DownloadEntity as a VideoTaskItem, so another element type would end in a
 * ClassCastException at the cast.
 */
public class DownloadManagerActivity extends RootActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Set to true by moveToDownloaded when a task finishes. While it is true and the finished list
     * is non-empty, refreshTabs ends by checking the downloaded tab. It is reset to false in
     * onDestroy and on receipt of a type 3 broadcast.
     */
    public static boolean needRefresh;
    /**
     * Key under which the service listener is added to the task manager in onServiceConnected.
     */
    private final String tag = DownloadManagerActivity.class.getSimpleName();
    private RecyclerView downloadingList;
    private RecyclerView downloadedList;
    private RecyclerView downloadedFileList;
    private TextView selectAllText;
    private TextView cancelText;
    private TextView shareText;
    private TextView renameText;

    private RadioGroup tabGroup;
    private RadioButton downloadingRadio;
    private RadioButton downloadedRadio;
    private RadioButton fileManagerRadio;
    private View noTaskView;
    private View detailLine1;
    private View detailLine2;
    private View pathHomeView;
    private TextView copyUrlText;
    private TextView downloadPathText;
    private TextView backText;
    private View optionHomeLayout;
    private View newFolderView;
    private RelativeLayout permissionHintLayout;
    private TextView openPermissionText;
    private ImageView closeHintImage;

    private DownloadingAdapter downloadingAdapter;
    private DownloadListAdapter downloadedAdapter;
    private FileManagerAdapter fileManagerAdapter;

    private View downloadingLayout;
    private View downloadedLayout;
    private View fileManagerView;
    private ActionDialog shareDialog;
    private ActionDialog bookmarkDialog;
    private DialogHelper renameDialog;

    /**
     * Codes for the messages that handler dispatches. Only MSG_UPDATE_ITEM carries a payload: a
     * DownloadEntity in Message.obj.
     */
    private final int MSG_REFRESH_ALL = 0x0000;
    private final int MSG_UPDATE_ITEM = 0x0001;
    private final int MSG_REFRESH_DOWNLOADING = 0x0002;
    private final int MSG_REFRESH_DOWNLOADED = 0x0003;
    private final int MSG_REFRESH_FILE_MANAGER = 0x0004;
    private SQLiteDatabase database;
    private BookmarkStore downloadRepo;

    private DownloadService.DownloadBinder downloadBinder;
    /**
     * These same list instances are passed to the adapter constructors and to setItems. Adding to
     * or removing from them here changes what the adapters show, and the adapters pick that up on
     * the next notify or updateItem call.
     */
    private ArrayList<Object> downloadedItems = new ArrayList<>();
    private ArrayList<Object> downloadingItems = new ArrayList<>();
    private ArrayList<FileManagerEntity> fileCategories = new ArrayList<>();
    /**
     * When true, the next refreshTabs call leaves the checked tab as it is and then clears the
     * flag. Only the request-100 result sets it, so a user returning from that screen stays on the
     * tab they left.
     */
    private boolean keepTabSelection = false; // 控制切换时是否跳转位置
    private String downloadDir;// 下载路径
    private String bookmarksUrl;
    /**
     * State for the bookmark import: the clean_exit click fills these fields, and the
     * delete_dialog_yes click reads them to build bookmarkFolders.
     */
    private Element bookmarkElement;
    private Elements folderElements;
    private Elements aElements;
    private Elements pElements;
    private List<List<Elements>> bookmarkFolders = new ArrayList<>();
    /**
     * True while at least one item is selected, as last reported through updateSelectionUi. Delete
     * and share do nothing while it is false.
     */
    private boolean inSelectMode;

    private DownloadReceiver receiver;
    /**
     * Fires after bindService in onCreate, and again after each rebind that the receiver triggers.
     * It first marks every entity the task manager reports as running, then adds the progress
     * listener under tag, and finally hands the binder to both adapters.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
            // Runs before the listener exists, so rows already loaded by reloadData show the
            // running state even before their first progress event.
            for (int i = 0; i < downloadingItems.size(); i++) {
                if (downloadingItems.get(i) instanceof DownloadEntity) {
                    DownloadEntity entity = (DownloadEntity) downloadingItems.get(i);
                    boolean b = downloadBinder.getTaskManager().isDownloading(entity);
                    if (b)
                        entity.state = 1002; // downloading state
                }
            }
            downloadBinder.getTaskManager().addListener(tag, new com.tc.lib.core.DownloadListener() {
                @Override
                public void onPrepare(DownloadEntity entity) {

                }

                @Override
                public void onProgress(DownloadEntity entity) {
                    // Progress, pause, error and update events are not applied to the adapter
                    // here. Each is posted as MSG_UPDATE_ITEM, so the row change runs in
                    // handleMessage.
                    Message message = new Message();
                    message.what = MSG_UPDATE_ITEM;
                    message.obj = entity;
                    handler.sendMessage(message);
                }

                @Override
                public void onComplete(DownloadEntity entity) {
                    // The entity is stamped before the move. addItem stamps it again, so the later
                    // time is the one kept.
                    entity.lastTimestamp = System.currentTimeMillis();
                    moveToDownloaded(entity);
                }

                @Override
                public void onPause(DownloadEntity entity) {
                    Message message = new Message();
                    message.what = MSG_UPDATE_ITEM;
                    message.obj = entity;
                    handler.sendMessage(message);
                }

                @Override
                public void onError(DownloadEntity entity, String msg) {
                    Message message = new Message();
                    message.what = MSG_UPDATE_ITEM;
                    message.obj = entity;
                    handler.sendMessage(message);
                }

                @Override
                public void onUpdate(DownloadEntity entity) {
                    Message message = new Message();
                    message.what = MSG_UPDATE_ITEM;
                    message.obj = entity;
                    handler.sendMessage(message);
                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onCancel(DownloadEntity entity) {

                }

                @Override
                public void onRemove(DownloadEntity entity) {

                }
            });
            // The adapters receive the binder only after the connection is made. Until then they
            // hold none.
            downloadingAdapter.setDownloadService(downloadBinder);
            downloadedAdapter.setDownloadService(downloadBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A full refresh goes through refreshTabs: it updates the tab counts and may
                // switch the checked tab.
                case MSG_REFRESH_ALL:
                    refreshTabs();
                    break;
                case MSG_REFRESH_DOWNLOADING:
                    if (null != downloadingAdapter)
                        downloadingAdapter.notifyDataSetChanged();
                    break;
                case MSG_REFRESH_DOWNLOADED:
                    if (null != downloadedAdapter)
                        downloadedAdapter.notifyDataSetChanged();
                    break;
                case MSG_REFRESH_FILE_MANAGER:
                    if (null != fileManagerAdapter) {
                        fileManagerAdapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_UPDATE_ITEM:
                    // Only entities with downloadType 0 update a row in the downloading list. Any
                    // other type is dropped without effect.
                    DownloadEntity entity = (DownloadEntity) msg.obj;
                    if (entity.downloadType == 0)
                        downloadingAdapter.updateItem(entity);
                    break;
            }
        }
    };
    /**
     * Read from the "result" intent extra in initViews. In refreshTabs, 0 forces the downloading
     * tab, 1 forces the downloaded tab, and any other value, including the default -1, lets the
     * list sizes decide.
     */
    private int initialTab = -1;

    // Counts the downloaded items (DownloadEntity and VideoTaskItem objects) per category
    // (APK, Video, Audio, Document, Archive, Other) by file name and url,
    // then fills the fileCategories list shown in the file manager tab.
    private void loadFileCategories() {
        // The number of category rows built below; each index maps to one fixed category.
        int count = 6;
        int apkCount = 0;
        int videoCount = 0;
        int audioCount = 0;
        int documentCount = 0;
        int archiveCount = 0;
        int otherCount = 0;

        // Each item is classified by its name and, for video and audio, also by its URL. The first
        // test that matches wins, so a name that looks like both video and APK counts as video.
        // Items with an empty or null name are not counted at all. Example: a.mp4, b.apk, c.zip
        // and one nameless entry give video 1, apk 1, archive 1, and 0 for the rest.
        for (int i = 0; i < downloadedItems.size(); i++) {
            Object item = downloadedItems.get(i);
            String bs = null;
            String downloadUrl = null;
            if (item instanceof DownloadEntity) {
                bs = ((DownloadEntity) item).FileName;
                downloadUrl = ((DownloadEntity) item).getUrl();
            } else if (item instanceof VideoTaskItem) {
                bs = ((VideoTaskItem) item).getFileName();
                downloadUrl = ((VideoTaskItem) item).getUrl();
            }
            if (!TextUtils.isEmpty(bs)){

                if (FileTypeUtil.isVideoFile(bs) || FileTypeUtil.isVideoUrl(downloadUrl)) {
                    videoCount++;
                } else if (FileTypeUtil.isApkFile(bs)) {
                    apkCount++;
                } else if (FileTypeUtil.isAudioFile(bs) || FileTypeUtil.isAudioUrl(downloadUrl)) {
                    audioCount++;
                } else if (FileTypeUtil.isDocumentFile(bs)) {
                    documentCount++;
                } else if (FileTypeUtil.isArchiveFile(bs)) {
                    archiveCount++;
                } else {
                    otherCount++;
                }
            }
        }
        // The list is cleared and rebuilt in place, because fileManagerAdapter holds this same
        // list object. The rows always come in this order: install packages, video, audio,
        // documents, archives, other.
        fileCategories.clear();
        for (int i = 0; i < count; i++) {
            FileManagerEntity fileManagerEntity = new FileManagerEntity();
            if (i == 0) {
                fileManagerEntity.setCategryName("安装包");
                fileManagerEntity.setCategryNum(apkCount);
            } else if (i == 1) {
                fileManagerEntity.setCategryName("视频");
                fileManagerEntity.setCategryNum(videoCount);
            }  else if (i == 2) {
                fileManagerEntity.setCategryName("音频");
                fileManagerEntity.setCategryNum(audioCount);
            } else if (i == 3) {
                fileManagerEntity.setCategryName("文档");
                fileManagerEntity.setCategryNum(documentCount);
            } else if (i == 4) {
                fileManagerEntity.setCategryName("压缩文件");
                fileManagerEntity.setCategryNum(archiveCount);
            } else {
                fileManagerEntity.setCategryName("其它");
                fileManagerEntity.setCategryNum(otherCount);
            }
            fileCategories.add(fileManagerEntity);
        }
        // The adapter refresh is posted through the handler rather than made directly.
        if (fileManagerAdapter != null) {
            handler.sendEmptyMessage(MSG_REFRESH_FILE_MANAGER);
        }
    }

    /**
     * When the selection bar is showing, back leaves selection mode; otherwise it closes the
     * activity.
     */
    private void onBackClick(View v) {
        if (optionHomeLayout != null && optionHomeLayout.getVisibility() == View.VISIBLE) {
            exitSelectMode();
        } else {
            finish();
        }
    }

    private void initViews() {
        findViewById(R.id.backLay).setOnClickListener(this::onBackClick);
        setTitle(R.string.downloadManager);
        noTaskView = findViewById(R.id.download_no_task_rl);
        permissionHintLayout = (RelativeLayout) findViewById(R.id.hintOpensetupStorePermission);
        openPermissionText = (TextView) findViewById(R.id.openSystemPermission);
        closeHintImage = (ImageView) findViewById(R.id.closeHintView);
        // The storage hint shows only when getAndroid11UserType returns 1 or 2 and the storage
        // permission group is not fully granted. In every other case it is hidden.
        if ((AppConfigPrefs.getAndroid11UserType(this) == 1 || AppConfigPrefs.getAndroid11UserType(this) == 2) && !BrowserUtils.hasPermissions(this,PermissionGroups.STORAGE_PERMISSIONS)){
            permissionHintLayout.setVisibility(View.VISIBLE);
        }else {
            permissionHintLayout.setVisibility(View.GONE);
        }
        openPermissionText.setOnClickListener(this::openPermissionSettings);
        closeHintImage.setOnClickListener(this::hideHintView);
        downloadingList = (RecyclerView) findViewById(R.id.downloading_listView);
        downloadedList = (RecyclerView) findViewById(R.id.downloaded_listView);
        downloadedFileList = (RecyclerView) findViewById(R.id.downloaded_file_manager_recyclerview);
        setupRecyclerViews();
        downloadingLayout = (View) findViewById(R.id.downloading_relativeLayout);
        downloadedLayout = (View) findViewById(R.id.downloaded_relativeLayout);
        fileManagerView = (View) findViewById(R.id.downloaded_file_manager);
        detailLine1 = findViewById(R.id.activity_download_detail_line1);
        detailLine2 = findViewById(R.id.activity_download_detail_line2);
        // Both adapters are built from the shared lists and the repository created in onCreate, so
        // downloadRepo must be set before initViews runs.
        downloadingAdapter = new DownloadingAdapter(this, downloadingItems, downloadRepo);
        downloadingAdapter.setSelectionListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(int selectedCount, boolean isAllSelected) {
                // The downloading list always passes false for single selection and for missing
                // files. Its rename and share colours therefore follow only the general selection
                // state.
                updateSelectionUi(selectedCount > 0, isAllSelected, false, false);
            }
            @Override
            public void onEnterSelectMode() {
                setToolbarMode(1);
            }
        });
        downloadedAdapter = new DownloadListAdapter(this, downloadedItems, downloadRepo);
        downloadedAdapter.setActionListener(new ItemActionListener() {
            @Override
            public void onMoreClick(View v, int position, boolean isCache) {
                // The popup's clicks go to onMenuItemClick. Non-cache items lose "open file
                // location" and cache items lose "share", so each popup offers only one of those
                // two actions.
                PopupMenu popupMenu = new PopupMenu(DownloadManagerActivity.this, v);
                popupMenu.getMenuInflater().inflate(R.menu.three_dots_download_files_poupup_menu, popupMenu.getMenu());
                if (!isCache) {
                    popupMenu.getMenu().removeItem(R.id.action_open_file_location);
                } else {
                    popupMenu.getMenu().removeItem(R.id.action_share);
                }
                popupMenu.setOnMenuItemClickListener(DownloadManagerActivity.this);
                popupMenu.show();
            }
        });
        downloadedAdapter.setSelectionListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(int selectedCount, boolean isAllSelected) {
                // Each selected item is checked on disk. An entity is looked up through
                // getDownloadFile, and a video task through its cached video file. If any one is
                // missing, share and rename are greyed out and made unclickable, while rename
                // otherwise needs exactly one selection.
                boolean missing = false;
                for (Object o : downloadedAdapter.getSelectedItems()) {
                    if (o instanceof DownloadEntity) {
                        DownloadEntity entity = (DownloadEntity) o;
                        File file = getDownloadFile(entity.FileName);
                        if (file == null) {
                            missing = true;
                        }
                    } else {
                        VideoTaskItem taskItem = (VideoTaskItem) o;
                        File videoFile = DownloadVideoUtil.findCachedVideoFile(taskItem);
                        if (videoFile == null) {
                            missing = true;
                        }
                    }
                }
                    updateSelectionUi(selectedCount > 0, isAllSelected, downloadedAdapter.getSelectedItems().size() == 1, missing);
            }

            @Override
            public void onEnterSelectMode() {
                setToolbarMode(1);
            }
        });
        fileManagerAdapter = new FileManagerAdapter(this, fileCategories);
        downloadingList.setAdapter(downloadingAdapter);
        downloadedList.setAdapter(downloadedAdapter);
        downloadedFileList.setAdapter(fileManagerAdapter);
        downloadingRadio = (RadioButton) findViewById(R.id.activity_download_manager_downloading);
        downloadedRadio = (RadioButton) findViewById(R.id.activity_download_manager_downloaded);
        fileManagerRadio = (RadioButton) findViewById(R.id.activity_download_manager_file_manager);
        tabGroup = (RadioGroup) findViewById(R.id.activity_download_manager_rg);
        tabGroup.setOnCheckedChangeListener((group, i) -> onTabChanged(group, i));
        selectAllText = (TextView) findViewById(R.id.linear_download_select_all);
        shareText = (TextView) findViewById(R.id.linear_select_download_shape);
        cancelText = (TextView) findViewById(R.id.linear_download_cancel);
        backText = (TextView) findViewById(R.id.activity_bookmark_back_home);
        optionHomeLayout = findViewById(R.id.linear_download_option_home);
        pathHomeView = findViewById(R.id.relative_download_path_home);
        newFolderView = findViewById(R.id.relative_bottomview_new_folder);
        newFolderView.setOnClickListener(this);
        downloadPathText = (TextView) findViewById(R.id.tv_download_path);
        // Read once here. The share actions build file paths by plain concatenation of this value
        // and the file name, and the copy button copies this value to the clipboard.
        downloadDir = AppContextHolder.getInstance().getContext().getStoragePath();
        downloadPathText.setText("下载目录：" + downloadDir);
        copyUrlText = (TextView) findViewById(R.id.btn_copy_download_url);
        pathHomeView.setVisibility(View.VISIBLE);
        renameText = (TextView) findViewById(R.id.linear_download_select_rename);
        // Read after the tab listener is attached. It takes effect only when the MSG_REFRESH_ALL
        // posted by loadData reaches refreshTabs.
        initialTab = getIntent().getIntExtra("result", -1);
    }

    private void onRenameDownloaded(Object item, int type, String newName) {
        // Only confirm type 1 with a non-empty name renames anything. Every other case just closes
        // the dialog.
        if (type == 1 && !TextUtils.isEmpty(newName)) {
            if (item instanceof DownloadEntity) {

                DownloadEntity entity = (DownloadEntity) item;
                String storeDirPath;
                // With no current activity, the directory is built from PathConfig pieces;
                // otherwise the context's storage path is used. Both the old and the new name are
                // joined directly onto it.
                if (AppContextHolder.getInstance().getContext().getCurrentActivity() == null) {
                    storeDirPath = PathConfig.rootPath + PathConfig.folderName + File.separator + AppContextHolder.getInstance().getContext().getPackageName() + File.separator;
                } else {
                    storeDirPath = AppContextHolder.getInstance().getContext().getStoragePath();
                }
                String oldFileName = storeDirPath + entity.getFileName();
                String newFileName = storeDirPath + newName;
                // The rename stops, with the dialog left open, if either full path leaves the
                // store directory once canonicalised. Example: the new name "../x" resolves
                // outside the directory and is rejected.
                if (!isInsideDir(storeDirPath, oldFileName) || !isInsideDir(storeDirPath, newFileName)) {
                    return;
                }
                // The file is renamed to the new name and then the database row is renamed by
                // url. The in-memory name changes and the dialog closes only when both steps
                // report success; otherwise the dialog stays open with the old name.
                boolean copyFile = FileCopyUtil.renameFile(oldFileName, newFileName);
                String url = entity.getUrl();
                boolean renameResult = downloadRepo.renameDownload(url, newName);
                if (copyFile && renameResult) {
                    entity.setFileName(newName);
                    handler.sendEmptyMessage(MSG_REFRESH_DOWNLOADED);
                    renameDialog.dismiss();
                }
            } else {
                // For a video task, the cached mp4 is renamed in its own parent folder to the new
                // name plus ".mp4". A missing mp4 or an IOException skips the file step. The
                // in-memory name is set before the database call, so it changes even when
                // renameVideoTask returns false and the dialog stays open.
                VideoTaskItem taskItem = (VideoTaskItem) item;
                File mp4File = DownloadVideoUtil.findCachedMp4File(taskItem);
                if (mp4File != null) {
                    String currentParent;
                    try {
                        currentParent = mp4File.getCanonicalFile().getParent() + File.separator;
                        // The same containment check is run against the mp4's canonical parent
                        // folder.
                        if (!isInsideDir(currentParent, currentParent + newName + ".mp4")) {
                            return;
                        }
                        String logInfo = "onMenuItemClick : " + currentParent;
                        FileCopyUtil.renameFile(mp4File.getAbsolutePath(), currentParent + newName + ".mp4");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                taskItem.setFileName(newName);
                String url = taskItem.getUrl();
                boolean renameVideoResult = downloadRepo.renameVideoTask(url, newName);
                if (renameVideoResult) {
                    handler.sendEmptyMessage(MSG_REFRESH_DOWNLOADED);
                    renameDialog.dismiss();
                }
            }
        } else {
            renameDialog.dismiss();
        }
    }

    /**
     * Appends the full downloading and downloaded query results to whatever the lists already
     * hold; it does not clear them. Only onCreate passes true, so the video task listener is added
     * once per activity. The closing MSG_REFRESH_ALL defers refreshTabs until the handler runs.
     */
    private void loadData(boolean shouldScan) {
        downloadingItems.addAll(downloadRepo.queryAllDownloading());
        downloadedItems.addAll(downloadRepo.queryAllDownloaded());

        if (shouldScan) {
            registerTaskListener();
        }
        handler.sendEmptyMessage(MSG_REFRESH_ALL);
    }

    /**
     * Mode 0 shows the path bar, mode 1 the selection action bar, and mode 2 only the new-folder
     * bar of the file manager tab. Only mode 0 also turns off selection in the downloaded adapter.
     */
    private void setToolbarMode(int mode) {
        if (mode == 0) {
            pathHomeView.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
            optionHomeLayout.setVisibility(View.GONE);
            newFolderView.setVisibility(View.GONE);
            downloadedAdapter.setSelectMode(false);
        } else if (mode == 1) {
            pathHomeView.setVisibility(View.GONE);
            backText.setVisibility(View.VISIBLE);
            optionHomeLayout.setVisibility(View.VISIBLE);
            newFolderView.setVisibility(View.GONE);
            // Rename and share are hidden while the downloading tab is checked, so only delete and
            // select-all remain there.
            renameText.setVisibility(downloadingRadio.isChecked() ? View.GONE : View.VISIBLE);
            shareText.setVisibility(downloadingRadio.isChecked() ? View.GONE : View.VISIBLE);
        } else if (mode == 2) {
            pathHomeView.setVisibility(View.GONE);
            backText.setVisibility(View.GONE);
            optionHomeLayout.setVisibility(View.GONE);
            newFolderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like onRenameDownloaded for entities, with the same directory choice, containment
     * check and two-step success rule. For video tasks it changes only the stored and in-memory
     * name and leaves files untouched.
     */
    private void renameDownloading(Object item, int type, String newName) {
        if (type == 1 && !TextUtils.isEmpty(newName)) {
            if (item instanceof DownloadEntity) {
                DownloadEntity entity = (DownloadEntity) item;
                String storeDirPath;
                if (AppContextHolder.getInstance().getContext().getCurrentActivity() == null) {
                    storeDirPath = PathConfig.rootPath + PathConfig.folderName + File.separator + AppContextHolder.getInstance().getContext().getPackageName() + File.separator;
                } else {
                    storeDirPath = AppContextHolder.getInstance().getContext().getStoragePath();
                }
                String oldFileName = storeDirPath + entity.getFileName();
                String newFileName = storeDirPath + newName;
                if (!isInsideDir(storeDirPath, oldFileName) || !isInsideDir(storeDirPath, newFileName)) {
                    return;
                }
                // Same rename rule as for downloaded entries. The in-memory name changes
                // only if both the file rename and the database update succeed.
                boolean copyFile = FileCopyUtil.renameFile(oldFileName, newFileName);
                String url = entity.getUrl();
                boolean renameResult = downloadRepo.renameDownload(url, newName);
                if (copyFile && renameResult) {
                    entity.setFileName(newName);
                    handler.sendEmptyMessage(MSG_REFRESH_DOWNLOADED);
                    renameDialog.dismiss();
                }
            } else {
                VideoTaskItem taskItem = (VideoTaskItem) item;
                taskItem.setFileName(newName);
                String url = taskItem.getUrl();
                boolean renameVideoResult = downloadRepo.renameVideoTask(url, newName);
                if (renameVideoResult) {
                    handler.sendEmptyMessage(MSG_REFRESH_DOWNLOADED);
                    renameDialog.dismiss();
                }
            }
        } else {
            renameDialog.dismiss();
        }
    }

    /**
     * The group and id arguments are ignored; the tab is read from the radio buttons' checked
     * state. The checked tab gets bold text and its panel is shown, while the other panels are
     * hidden.
     */
    private void onTabChanged(RadioGroup group, int i) {
        if (downloadingRadio.isChecked()) {
            downloadingRadio.setTypeface(Typeface.DEFAULT_BOLD);
            downloadedRadio.setTypeface(null);
            fileManagerRadio.setTypeface(null);
            detailLine1.setVisibility(View.INVISIBLE);
            detailLine2.setVisibility(View.VISIBLE);
            downloadedLayout.setVisibility(View.GONE);
            fileManagerView.setVisibility(View.GONE);
            // An empty list shows noTaskView in place of the list panel. The file manager tab
            // always hides noTaskView.
            if (downloadingItems.size() > 0) {
                noTaskView.setVisibility(View.GONE);
                downloadingLayout.setVisibility(View.VISIBLE);
            } else {
                downloadingLayout.setVisibility(View.GONE);
                noTaskView.setVisibility(View.VISIBLE);
            }
        } else if (downloadedRadio.isChecked()) {
            downloadingRadio.setTypeface(null);
            downloadedRadio.setTypeface(Typeface.DEFAULT_BOLD);
            fileManagerRadio.setTypeface(null);
            detailLine1.setVisibility(View.INVISIBLE);
            detailLine2.setVisibility(View.INVISIBLE);
            downloadingLayout.setVisibility(View.GONE);
            fileManagerView.setVisibility(View.GONE);
            if (downloadedItems.size() > 0) {
                noTaskView.setVisibility(View.GONE);
                downloadedLayout.setVisibility(View.VISIBLE);
            } else {
                downloadedLayout.setVisibility(View.GONE);
                noTaskView.setVisibility(View.VISIBLE);
            }
        } else if (fileManagerRadio.isChecked()) {
            downloadingRadio.setTypeface(null);
            downloadedRadio.setTypeface(null);
            fileManagerRadio.setTypeface(Typeface.DEFAULT_BOLD);
            detailLine1.setVisibility(View.VISIBLE);
            detailLine2.setVisibility(View.INVISIBLE);
            noTaskView.setVisibility(View.GONE);
            downloadingLayout.setVisibility(View.GONE);
            downloadedLayout.setVisibility(View.GONE);
            fileManagerView.setVisibility(View.VISIBLE);
            // Category counts are rebuilt every time the file manager tab is chosen, so they
            // follow the current downloaded list.
            loadFileCategories();
        }
        // Every tab change drops any selection and sets the bottom bar to match the newly visible
        // panel.
        exitSelectMode();
    }

    /**
     * Missing files take priority over the selection state. In that branch hasMissing is true, so
     * each ternary picks the grey colour, and share and rename become unclickable. Otherwise share
     * is coloured by hasSelected and rename by singleSelected; both are made clickable, with the
     * colour alone signalling whether they apply.
     */
    private void updateSelectionUi(boolean hasSelected, boolean isAll, boolean singleSelected, boolean hasMissing) {
        selectAllText.setText(isAll ? "取消全选" : "全选");
        selectAllText.setTextColor(getResources().getColor(BrowserApplication.nightMode ? R.color.menu_item_color_dark : R.color.tv_title_color));

        if (hasMissing){
            int shareRenameColor;
            if (BrowserApplication.nightMode) {
                shareRenameColor = getResources().getColor(!hasMissing ? R.color.menu_item_color_dark : R.color.download_tv_shape_d);
            } else {
                shareRenameColor = getResources().getColor(!hasMissing ? R.color.tv_title_color : R.color.download_tv_shape_n);
            }
            shareText.setTextColor(shareRenameColor);
            renameText.setTextColor(shareRenameColor);
            shareText.setClickable(false);
            renameText.setClickable(false);

        }else {
            int shareColor;
            int renameColor;
            if (BrowserApplication.nightMode) {
                shareColor = getResources().getColor(hasSelected ? R.color.menu_item_color_dark : R.color.download_tv_shape_d);
                renameColor = getResources().getColor(singleSelected ? R.color.menu_item_color_dark : R.color.download_tv_shape_d);
            } else {
                shareColor = getResources().getColor(hasSelected ? R.color.tv_title_color : R.color.download_tv_shape_n);
                renameColor = getResources().getColor(singleSelected ? R.color.tv_title_color : R.color.download_tv_shape_n);
            }
            shareText.setTextColor(shareColor);
            renameText.setTextColor(renameColor);
            shareText.setClickable(true);
            renameText.setClickable(true);
        }

        // The delete action is coloured by hasSelected. The same flag also becomes inSelectMode,
        // which gates the delete and share clicks.
        int cancelColor;
        if (BrowserApplication.nightMode) {
            cancelColor = getResources().getColor(hasSelected ? R.color.menu_item_color_dark : R.color.download_tv_shape_d);
        } else {
            cancelColor = getResources().getColor(hasSelected ? R.color.tv_title_color : R.color.download_tv_shape_n);
        }
        cancelText.setTextColor(cancelColor);
        inSelectMode = hasSelected;
    }

    /**
     * Routes every bottom-bar button and the copy-path button to onClick. These views come from
     * initViews, which must run first.
     */
    private void bindClickListeners() {
        selectAllText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        renameText.setOnClickListener(this);
        backText.setOnClickListener(this);
        copyUrlText.setOnClickListener(this);
    }

    /**
     * Type 5 dialog listing the parsed folders and links. It is stored in shareDialog so that the
     * delete_dialog_cancel and delete_dialog_yes clicks can dismiss it.
     */
    private void showFolderDialog(Elements folders, Elements aLinks) {
        ActionDialog.Builder builder = new ActionDialog.Builder(this);
        builder.setOnClickListener2(this);
        builder.setType(5);
        builder.setItems(folders, aLinks);
        shareDialog = builder.build();
        shareDialog.show();
    }

    /**
     * Builds rootPath + folderName + separator + package name + separator + name. Example: a root
     * of "/r/", a folder "f" and a package "p" give "/r/f/p/a.apk". It returns null instead of a
     * File when nothing exists at that path.
     */
    private File getDownloadFile(String name) {
        String rootPath = PathConfig.rootPath;
        String downloadFolder = PathConfig.folderName;
        String appPackageName = AppContextHolder.getInstance().getContext().getPackageName();
        String filePath = rootPath + downloadFolder + File.separator + appPackageName + File.separator + name;
        File file = new File(filePath);
        return file.exists() ? file : null;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. A trailing separator
     * is added to the base so a sibling such as "/d/ab/x" does not pass as inside "/d/a". An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stamps the completion time and inserts at index 0, so the newest finished item is listed
     * first.
     */
    private void addItem(Object item) {
        if (item instanceof DownloadEntity) {
            ((DownloadEntity) item).lastTimestamp = System.currentTimeMillis();
        } else if (item instanceof VideoTaskItem) {
            ((VideoTaskItem) item).setDownloadTime(System.currentTimeMillis());
        }
        downloadedItems.add(0, item);
    }

    private void hideHintView(View v) {
        permissionHintLayout.setVisibility(View.GONE);
    }

    /**
     * Only acts in selection mode. An empty selection does nothing, and more than one item shows a
     * toast saying only one file can be shared at a time. A single entity is shared through the
     * FileProvider authority package name + ".fileprovider"; a single video task only gets a "not
     * supported" toast.
     */
    private void shareSelectedFiles() {
        List<Object> selected = downloadedAdapter.getSelectedItems();
        if (selected == null || !inSelectMode) {
            return;
        }
        if (selected.size() > 1) {
            Toast.makeText(this, "单次只能分享一个文件", Toast.LENGTH_SHORT).show();
        } else if (selected.size() == 1) {
            Object o = selected.get(0);

            if (o instanceof DownloadEntity) {
                String fileName = ((DownloadEntity) o).getFileName();
                CommonUtils.shareFile(this, fileName, downloadDir + fileName, getPackageName()+".fileprovider");
            } else {
                Toast.makeText(this, "暂不支持分享该文件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears selection and pending deletions in both adapters. Select flags are reset only on the
     * items of whichever list panel is visible. The bar mode then follows that panel: 0 for either
     * list, 2 for the file manager, and 0 when nothing is visible.
     */
    private void exitSelectMode() {

        downloadingAdapter.setSelectMode(false);
        downloadedAdapter.setSelectMode(false);
        downloadingAdapter.clearDeletedUrls();
        downloadedAdapter.clearDeletedUrls();
        if (downloadingLayout.getVisibility() == View.VISIBLE) {
            for (Object o : downloadingItems) {
                if (o instanceof DownloadEntity)
                    ((DownloadEntity) o).setSelect(false);
                else
                    ((VideoTaskItem) o).setSelect(false);
            }
            downloadingAdapter.setItems(downloadingItems);
            setToolbarMode(0);
        } else if (downloadedLayout.getVisibility() == View.VISIBLE) {
            for (Object o : downloadedItems) {
                if (o instanceof DownloadEntity)
                    ((DownloadEntity) o).setSelect(false);
                else
                    ((VideoTaskItem) o).setSelect(false);
            }
            downloadedAdapter.setItems(downloadedItems);
            setToolbarMode(0);
        } else if (fileManagerView.getVisibility() == View.VISIBLE) {
            setToolbarMode(2);
        } else {
            setToolbarMode(0);
        }
    }

    private void openPermissionSettings(View v) {
        // Request code 5000 is matched in onActivityResult, which reinitialises storage when the
        // user returns.
        BrowserUtils.openManageStorageSettings(this, 5000);
    }

    /**
     * All three lists use non-nested scrolling with WrapContentManager. Change animations are
     * turned off, so the frequent updateItem calls made during downloads redraw rows in place
     * without the change cross-fade.
     */
    private void setupRecyclerViews() {
        WrapContentManager downloadingManager = new WrapContentManager(this, LinearLayoutManager.VERTICAL, false);
        downloadingList.setNestedScrollingEnabled(false);
        downloadingList.setLayoutManager(downloadingManager);
        RecyclerView.ItemAnimator downloadingAnim = downloadingList.getItemAnimator();
        if (downloadingAnim instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) downloadingAnim).setSupportsChangeAnimations(false);
        }

        WrapContentManager downloadedManager = new WrapContentManager(this, LinearLayoutManager.VERTICAL, false);
        downloadedList.setNestedScrollingEnabled(false);
        downloadedList.setLayoutManager(downloadedManager);
        RecyclerView.ItemAnimator downloadedAnim = downloadedList.getItemAnimator();
        if (downloadedAnim instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) downloadedAnim).setSupportsChangeAnimations(false);
        }

        WrapContentManager fileManager = new WrapContentManager(this, LinearLayoutManager.VERTICAL, false);
        downloadedFileList.setNestedScrollingEnabled(false);
        downloadedFileList.setLayoutManager(fileManager);
        RecyclerView.ItemAnimator fileAnim = downloadedFileList.getItemAnimator();
        if (fileAnim instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) fileAnim).setSupportsChangeAnimations(false);
        }
    }

    private void handleIntentUrl() {
        // A non-empty "bookmarksUrl" extra opens the import dialog at once. The same value is read
        // again when that dialog is confirmed.
        bookmarksUrl = getIntent().getStringExtra("bookmarksUrl");
        if (!TextUtils.isEmpty(bookmarksUrl)) {
            showBookmarkDialog();
        }
    }

    private void reloadData() {
        // Both lists are cleared and refilled from the queries called with 0. Callers then run
        // loadData, which appends the full query results on top of this.
        downloadedItems.clear();
        downloadingItems.clear();
        downloadedItems.addAll(downloadRepo.queryDownloaded(0));
        downloadingItems.addAll(downloadRepo.queryDownloading(0));
        // drop started downloads whose file is gone and not kept in the deleted folder
        for (int i = 0; i < downloadingItems.size(); i++) {
            // Every downloading item is cast to DownloadEntity here, so this loop relies on
            // queryDownloading returning only entities.
            DownloadEntity entity = (DownloadEntity) downloadingItems.get(i);
            String filePath = AppContextHolder.getInstance().getContext().getStoragePath() + entity.FileName;
            // An entry is deleted from the database and the list only if it has downloaded bytes
            // and its file exists neither under the storage path nor under FILES_ROOT + CACHE_DIR.
            // Entries with downloadSize 0 stay even with no file on disk.
            if (!FileUtil.fileExists(filePath) && entity.downloadSize>0 && !FileUtil.fileExists(BrowserApplication.FILES_ROOT+PathConfig.CACHE_DIR+entity.FileName)) {
                downloadRepo.deleteEntity(entity);
                downloadingItems.remove(i);
                // Stepping back after the removal keeps the loop on the element that shifted into
                // slot i. Example: removing index 2 of [a,b,c,d] moves d to index 2, which is
                // checked next.
                i--;
                if (null != downloadingAdapter){
                    handler.sendEmptyMessage(MSG_REFRESH_DOWNLOADING);
                }
            }
        }
        // If the service is already connected, running tasks are marked here. Otherwise
        // onServiceConnected marks them once the binding completes.
        if (downloadBinder!=null){
            for (int i = 0; i < downloadingItems.size(); i++) {
                boolean b = downloadBinder.getTaskManager().isDownloading((DownloadEntity) downloadingItems.get(i));
                if (b)
                    ((DownloadEntity) downloadingItems.get(i)).state = 1002;
            }
        }
    }

    private void registerTaskListener() {
        // Added to the DownloadTaskManager singleton here and removed in onDestroy.
        DownloadTaskManager.getInstance().addListener(taskListener);
    }

    private void showBookmarkDialog() {
        // Type 3 dialog whose buttons arrive in onClick as clean_cancel, which closes it, and
        // clean_exit, which parses the file.
        ActionDialog.Builder builder = new ActionDialog.Builder(this);
        builder.setOnClickListener2(this);
        builder.setType(3);
        bookmarkDialog = builder.build();
        bookmarkDialog.show();
    }

    /**
     * Handles the app's refresh broadcast by its "type" extra. Type 1 with an entity rebinds the
     * service. Type 2 updates the row and rebinds for an entity, or only updates the row for a
     * video task. Type 3 resets needRefresh and reloads both lists. Each rebind runs
     * onServiceConnected again, which re-marks states and adds the listener again under tag.
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cy.browser.core.controller.sendbroadrefreshui")) {
                int action = intent.getIntExtra("type", 0);
                Serializable item = intent.getSerializableExtra("entity");
                switch (action) {
                    case 1:
                        if (item instanceof DownloadEntity) {
                            unbindService(serviceConnection);
                            Intent bindIntent = new Intent(getApplicationContext(), DownloadService.class);
                            bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
                        }
                        break;
                    case 2:
                        if (item instanceof DownloadEntity) {
                            downloadingAdapter.updateItem((DownloadEntity) item);
                            unbindService(serviceConnection);
                            Intent bindIntent = new Intent(getApplicationContext(), DownloadService.class);
                            bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
                        } else {
                            downloadingAdapter.updateItem((VideoTaskItem) item);
                        }
                        break;
                    case 3:
                        needRefresh = false;
                        reloadData();
                        loadData(false);
                        break;
            }
        }
    }

}

/**
 * Scans from the end of the downloading list and removes only the first entry whose URL matches,
 * then puts the item at the top of the finished list. needRefresh becomes true, so the
 * MSG_REFRESH_ALL posted here leads refreshTabs to show the downloaded tab. Example: a finishing
 * URL that appears twice in downloadingItems loses only its later copy.
 */
private void moveToDownloaded(Object item) {
    needRefresh = true;
    String targetUrl;
    if (item instanceof DownloadEntity) {
        targetUrl = ((DownloadEntity) item).Url;
    } else {
        targetUrl = ((VideoTaskItem) item).getUrl();
    }
    for (int i = downloadingItems.size() - 1; i >= 0; i--) {
        Object entry = downloadingItems.get(i);
        if (entry instanceof DownloadEntity && ((DownloadEntity) entry).Url.equals(targetUrl)) {
            downloadingItems.remove(entry);
            break;
        } else if (entry instanceof VideoTaskItem && ((VideoTaskItem) entry).getUrl().equals(targetUrl)) {
            downloadingItems.remove(entry);
            break;
        }
    }

    addItem(item);
    handler.sendEmptyMessage(MSG_REFRESH_ALL);
}

/**
 * Receives video task events from DownloadTaskManager. Each state change updates the item's row
 * when the adapter exists. Delete, remove and prepare are ignored, and completion moves the item
 * to the finished list.
 */
private DownloadTaskListener taskListener = new DownloadTaskListener() {
    @Override
    public void onStart(VideoTaskItem item) {
        if (null != downloadingAdapter) {
            downloadingAdapter.updateItem(item);
        }
    }

    @Override
    public void onDelete(VideoTaskItem item) {
        // No-op
    }

    @Override
    public void onRemove(VideoTaskItem item) {
        // No-op
    }

    @Override
    public void onProgress(VideoTaskItem item) {
        String tempInfo = "speed：" + item.getSpeed() + "_" + Thread.currentThread().getId();
        if (null != downloadingAdapter) {
            downloadingAdapter.updateItem(item);
        }
    }

    @Override
    public void onPause(VideoTaskItem item) {
        if (null != downloadingAdapter) {
            downloadingAdapter.updateItem(item);
        }
    }

    @Override
    public void onResume(VideoTaskItem item) {
        if (null != downloadingAdapter) {
            downloadingAdapter.updateItem(item);

        }
    }

    @Override
    public void onCancel(VideoTaskItem item) {
        if (null != downloadingAdapter) {
            downloadingAdapter.updateItem(item);
        }
    }

    @Override
    public void onPending(VideoTaskItem item) {
        if (null != downloadingAdapter) {
            downloadingAdapter.updateItem(item);
        }
    }

    @Override
    public void onComplete(VideoTaskItem item) {
        // A task that reports completion but has no cached video file on disk stays in the
        // downloading list.
        File cachedVideoFile = DownloadVideoUtil.findCachedVideoFile(item);
        if(cachedVideoFile==null){
            return;
        }
        moveToDownloaded(item);
    }

    @Override
    public void onWaiting(VideoTaskItem item) {
        if (null != downloadingAdapter) {
            downloadingAdapter.updateItem(item);
        }
    }

    @Override
    public void onError(VideoTaskItem item) {
        String errorInfo = "onDownloadError: " + item.getSpeed();
        if (null != downloadingAdapter) {
            downloadingAdapter.updateItem(item);
        }
    }


    @Override
    public void onPrepare(VideoTaskItem item) {
        // Do nothing
    }

};

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Result of the storage settings screen opened by openPermissionSettings. If the permission is
    // still missing, the method returns without calling super and without any reload.
    if (requestCode == 5000) {
        String code = "onActivityResult：" + requestCode;
        if (!BrowserUtils.hasPermissions(this,PermissionGroups.STORAGE_PERMISSIONS)) return;
        BrowserUtils.loadCachedData(this);
        AppPreferences.setManualStoragePermission(this,true);
        // When the device marker is present, the root path is the public Downloads directory;
        // otherwise it is the external storage root. StoragePathHolder and PathConfig receive the
        // same value.
        if (CommonUtils.hasDeviceMarker(this)){
            StoragePathHolder.storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
            PathConfig.rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
        }else {
            StoragePathHolder.storagePath = Environment.getExternalStorageDirectory() + File.separator;
            PathConfig.rootPath = Environment.getExternalStorageDirectory() + File.separator;
        }

        // Every folder path below is derived from the rootPath chosen above, so it must be set
        // first.
        PathConfig.packageName = this.getPackageName();
        PathConfig.folderPath = PathConfig.rootPath+ PathConfig.folderName+File.separator;
        PathConfig.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
        ClipboardUtil.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
        BrowserUtils.setProxyConfig(this);
        // Reruns the initialisation chain for the database, hidden-file, bookmark, ad and utility
        // modules against the new paths. The DatabaseManager opened below uses the initializer set
        // in this chain.
        AppInitializer.configureDataPath(this);
        com.cy.browser.database.DatabaseManager.init(new AppInitializer(this));
        ImageDbManager.initialize(HideFileDbHelper.getInstance(this));
        BookmarkInitializer.init(this);
        BookmarkDatabase.init(new BookmarkInitializer(this));
        InitTask.init(this);
        DatabaseManager.setInitializer(new InitTask(this));
        AdConfigHolder.setConfig(AdConfig.create(this,true));
        InitUtil.init(this);
        FileTypeUtil.setCustomDir(null);
        BrowserUtils.mergeDatabaseData(this);
        BrowserApplication.isRegistered = true;

        // If the database still cannot be opened, the method returns and the permission hint stays
        // visible.
        database = DatabaseManager.getInstance(this).openDatabase();
        if (database == null) {
            return;
        }
        // A new repository replaces the old one for later queries, but the adapters keep the
        // repository they were built with. The lists are reloaded, given to the adapters again,
        // and all three refreshes are posted before the hint is hidden.
        downloadRepo = new BookmarkStore(database,this);
        reloadData();
        loadData(false);
        downloadingAdapter.setItems(downloadingItems);
        downloadedAdapter.setItems(downloadedItems);
        handler.sendEmptyMessage(MSG_REFRESH_FILE_MANAGER);
        handler.sendEmptyMessage(MSG_REFRESH_DOWNLOADED);
        handler.sendEmptyMessage(MSG_REFRESH_DOWNLOADING);
        permissionHintLayout.setVisibility(View.GONE);
        return;
    }
    // Only a successful result for request 100 reloads the data.
    if (resultCode == RESULT_OK && requestCode == 100) {
        // Keeps the current tab during the refresh that loadData schedules.
        keepTabSelection = true;
        reloadData();
        loadData(false);
    }
    super.onActivityResult(requestCode, resultCode, data);
}

@Override
public void onClick(View v) {
    switch (v.getId()) {
        case R.id.clean_cancel:
            bookmarkDialog.dismiss();
            break;
        case R.id.btn_copy_download_url:
            // Copies the download directory to the clipboard under the label "Label" and shows a
            // success toast.
            ClipboardUtil.copyText(this, "Label", downloadDir);
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
            break;
        case R.id.clean_exit:
            try {
                String urlName[] = bookmarksUrl.split("storage");
                String newUrl = "storage" + urlName[1];
                File input = new File(newUrl);
                Document doc = null;
                // The second DL element of the parsed document is used as the bookmark root. Its
                // H3 tags become folder names, its A tags links, and its p tags the per-folder
                // containers. An IOException only prints a stack trace, and the import dialog is
                // dismissed either way.
                doc = Jsoup.parse(input, "UTF-8", "");
                Elements links = doc.getElementsByTag("DL");
                bookmarkElement = links.get(1);
                folderElements = bookmarkElement.getElementsByTag("H3");
                aElements = bookmarkElement.getElementsByTag("A");
                pElements = bookmarkElement.getElementsByTag("p");
                showFolderDialog(folderElements, aElements);
            } catch (IOException e) {
                e.printStackTrace();
            }
            bookmarkDialog.dismiss();
            break;
        case R.id.delete_dialog_cancel:
            shareDialog.dismiss();
            break;
        case R.id.delete_dialog_yes:
            // Folder i is paired with pElements at the same index, starting from 1. Each child
            // whose markup contains "<DT><A" adds its DT elements, and one list per folder is
            // appended to bookmarkFolders, which is never cleared, so repeated confirmations keep
            // appending.
            if (folderElements.size() != 0) {
                for (int i = 1; i < folderElements.size(); i++) {
                    Element pElement = pElements.get(i);
                    List<Elements> bookmarkInFolder = new ArrayList<>();
                    for (int j = 0; j < pElement.children().size(); j++) {
                        Element infoElement = pElement.child(j);
                        if (infoElement.toString().contains("<DT><A"))
                            bookmarkInFolder.add(infoElement.getElementsByTag("DT"));
                    }
                    bookmarkFolders.add(bookmarkInFolder);
                }
            }
            shareDialog.dismiss();
            break;
        case R.id.activity_bookmark_back_home:
            exitSelectMode();
            break;
        case R.id.linear_download_cancel:
            // Deletion applies only while something is selected. When the downloaded panel is
            // hidden, the downloading adapter's selection is deleted; otherwise the downloaded
            // adapter's is.
            if (inSelectMode) {
                if (downloadedLayout.getVisibility() == View.GONE){
                    downloadingAdapter.confirmDeleteSelected();
                }else{
                    downloadedAdapter.confirmDeleteSelected();
                }
            }
            break;
        case R.id.linear_download_select_rename:// 重命名按钮
            // A rename dialog opens only for exactly one selected downloaded item, and only when
            // no rename dialog is already showing. The confirm callback captures that item, and
            // the dialog starts with its current name.
            List<Object> selected = downloadedAdapter.getSelectedItems();
            if (selected.size() == 1) {
                if (renameDialog != null && renameDialog.isShowing())
                    return;
                Object item = selected.get(0);
                DialogHelper.Builder builder = new DialogHelper.Builder(this);
                builder.setType(3);
                builder.setOnConfirmListener((type, newName) -> onRenameDownloaded(item, type, newName));
                String fileName = item instanceof DownloadEntity ? ((DownloadEntity) item).getFileName() : ((VideoTaskItem) item).getFileName();
                builder.setContent(fileName);
                renameDialog = builder.build();
                renameDialog.show();
            }
            break;
        case R.id.linear_select_download_shape:// 分享按钮
           shareSelectedFiles();
            break;
        case R.id.linear_download_select_all:// 全选按钮
            // Toggles between selecting all and none. The downloaded list also reports missing
            // files, so select-all greys out share and rename there. The toggle result drives both
            // hasSelected and isAll; single selection is passed as false, so rename is greyed.
            boolean selectedAll;
            boolean missingFiles = false;
            // Each list toggles between selecting all and none.
            if (downloadedLayout.getVisibility() == View.GONE) {
                selectedAll = downloadingAdapter.toggleSelectAll();
            } else {
                selectedAll = downloadedAdapter.toggleSelectAll();
                missingFiles =downloadedAdapter.hasMissingFiles();
            }
            updateSelectionUi(selectedAll, selectedAll, false, missingFiles);
            break;
        case R.id.relative_bottomview_new_folder:
            // Shows a toast saying the feature is still in development, then sends a global toast
            // call with the event key.
            Toast.makeText(this, "该功能尚在开发中，即将上线", Toast.LENGTH_SHORT).show();
            BrowserUtils.showToastGlobal("download_manager_click_new_folder");
            break;
    }
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTheme(R.style.AppThemeWithBackGround);
    // Before PathConfig.launched is set, the activity opens the splash screen and closes itself
    // without touching the database or the views.
    if (!PathConfig.launched){
        CommonUtils.startActivitySafely(this, new Intent(this, SplashActivity.class));
        finish();
        return;
    }
    // A null database makes onCreate return before the service is bound, the views are set up or
    // the receiver is registered.
    database = DatabaseManager.getInstance(this).openDatabase();
    if (database == null) {
        return;
    }
    downloadRepo = new BookmarkStore(database,this);
    // Binding happens before initViews, but the connection callback is delivered later on the main
    // thread, so both adapters exist by the time onServiceConnected uses them.
    Intent bindIntent = new Intent(getApplicationContext(), DownloadService.class);
    bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    initViews();
    handleIntentUrl();
    // The lists are filled before the click listeners are attached. loadData(true) adds the video
    // task listener and schedules the first refreshTabs.
    reloadData();
    loadData(true);
    bindClickListeners();
    IntentFilter intentFilter = new IntentFilter("cy.browser.core.controller.sendbroadrefreshui");
    receiver = new DownloadReceiver();
    // Android 14 wants the exported flag on a receiver of the app's own broadcasts.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        // From API level 33 on, the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts sent by this app are delivered.
        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
        registerReceiver(receiver, intentFilter);
    }
}
@Override
public void onPointerCaptureChanged(boolean hasCapture) {

}

@Override
protected void onDestroy() {
    // The try block absorbs failures from the cleanup steps. After an early return in onCreate,
    // the receiver was never registered and the service was never bound, and the first failing
    // call skips the steps after it.
    try {
        needRefresh = false;
        unregisterReceiver(receiver);
        unbindService(serviceConnection);
        DownloadTaskManager.getInstance().removeListener(taskListener);
    } catch (Exception e) {
    }
    super.onDestroy();
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back exits selection mode whenever the option bar is not GONE, including when it is
    // INVISIBLE. Other keys, and back outside selection, go to the default handling.
    if (optionHomeLayout != null && optionHomeLayout.getVisibility() != View.GONE)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitSelectMode();
            return true;
        }
    return super.onKeyDown(keyCode, event);
}

/**
 * Every action works on the downloaded adapter's last item, and the method always returns false.
 * Rename uses the same single-dialog guard and confirm handler as the bottom-bar rename.
 */
@Override
public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
        case R.id.action_share:
            shareItem();
            break;
        case R.id.action_rename:// 重命名选项
            Object lastItem = downloadedAdapter.getLastItem();
            if (lastItem!=null){
                if (renameDialog != null && renameDialog.isShowing())
                    return false;
                DialogHelper.Builder builder = new DialogHelper.Builder(this);
                builder.setType(3);
                builder.setOnConfirmListener((type, newName) -> onRenameDownloaded(lastItem, type, newName));
                String fileName = lastItem instanceof DownloadEntity ? ((DownloadEntity) lastItem).getFileName() : ((VideoTaskItem) lastItem).getFileName();
                builder.setContent(fileName);
                renameDialog = builder.build();
                renameDialog.show();
            }
            break;
        case R.id.action_open_file_location:// 打开文件位置选项
            DownloadOptionsMenu optionsMenu = new DownloadOptionsMenu();
            // Opening the file location is offered only for a video task with a cached file on
            // disk. Option 3 from that menu posts a refresh of the downloaded list.
            if (downloadedAdapter.getLastItem() instanceof VideoTaskItem){
                VideoTaskItem lastVideoTaskItem = (VideoTaskItem) downloadedAdapter.getLastItem();
                File cachedVideoFile = DownloadVideoUtil.findCachedVideoFile(lastVideoTaskItem);
                if (cachedVideoFile != null) {
                    optionsMenu.showOptions(this, cachedVideoFile.getAbsolutePath(),lastVideoTaskItem.getFileName(),lastVideoTaskItem.getUrl(), new DownloadOptionsMenu.OptionListener() {
                        @Override
                        public void onOptionSelected(int option) {
                            if (option==3){
                                handler.sendEmptyMessage(MSG_REFRESH_DOWNLOADED);
                            }
                        }
                    });
                }
            }
            break;
    }
    return false;
}

/**
 * An entity is shared from downloadDir + file name. A video task is shared as its cached mp4 when
 * there is one; if only another cached video file exists, a "not supported" toast shows. With
 * neither, nothing happens.
 */
private void shareItem() {
    if (downloadedAdapter.getLastItem() == null) {
        return;
    }
    Object shareItem = downloadedAdapter.getLastItem();
    if (shareItem instanceof DownloadEntity) {
        String fileName = ((DownloadEntity) shareItem).getFileName();
        CommonUtils.shareFile(this, fileName, downloadDir + fileName, getPackageName()+".fileprovider");
    } else {
        VideoTaskItem item = (VideoTaskItem) shareItem;
        if (DownloadVideoUtil.findCachedMp4File(item) != null) {
            File cachedMp4File = DownloadVideoUtil.findCachedMp4File(item);
            CommonUtils.shareFile(this, item.getFileName(), cachedMp4File.getAbsolutePath(), getPackageName()+".fileprovider");
        }else if (DownloadVideoUtil.findCachedVideoFile(item)!=null){
            Toast.makeText(this, "暂不支持分享该文件", Toast.LENGTH_SHORT).show();
        }
    }
}

public void refreshTabs() {
    // The tab labels carry the current list sizes, so this runs after every change to either list.
    downloadingRadio.setText("正缓存下载(" + downloadingItems.size() + ")");
    downloadedRadio.setText("已缓存下载(" + downloadedItems.size() + ")");
    // An explicit initialTab wins. Otherwise a non-empty downloading list takes the downloading
    // tab, then a non-empty downloaded list takes the downloaded tab, and then the downloading tab
    // is used. setChecked fires onTabChanged only when the checked button actually changes, so an
    // already checked tab gets its panel visibility set directly. Example: initialTab -1 with 0
    // running and 3 finished checks the downloaded tab.
    if (!keepTabSelection) {
        if (initialTab == 0) {
            downloadingRadio.setChecked(true);
        } else if (initialTab == 1) {
            downloadedRadio.setChecked(true);
        } else {
            if (downloadingItems.size() > 0) {
                if (downloadingRadio.isChecked()) {
                    downloadingLayout.setVisibility(View.VISIBLE);
                    noTaskView.setVisibility(View.GONE);
                } else {
                    downloadingRadio.setChecked(true);
                }
            } else if (downloadedItems.size() > 0) {
                downloadedRadio.setChecked(true);
            } else if (downloadingRadio.isChecked()) {
                downloadedLayout.setVisibility(View.GONE);
                noTaskView.setVisibility(View.VISIBLE);
            } else {
                downloadingRadio.setChecked(true);
            }
        }
        // A completion during this activity's life overrides the choice above and checks the
        // downloaded tab, as long as that list is non-empty.
        if (needRefresh && downloadedItems.size() > 0) {
            downloadedRadio.setChecked(true);
        }
    }
    // Cleared on every call, so a kept selection lasts for a single refresh.
    keepTabSelection = false;
}

/**
 * Updates the counts and shows either the checked list or noTaskView without changing the checked
 * tab. With the file manager tab checked, only the labels change.
 */
public void refreshVisibility() {
    downloadingRadio.setText("正缓存下载(" + downloadingItems.size() + ")");
    downloadedRadio.setText("已缓存下载(" + downloadedItems.size() + ")");
    if (downloadingRadio.isChecked()) {
        if (downloadingItems.size() == 0) {
            downloadingLayout.setVisibility(View.GONE);
            downloadedLayout.setVisibility(View.GONE);
            noTaskView.setVisibility(View.VISIBLE);
        } else {
            downloadingLayout.setVisibility(View.VISIBLE);
            downloadedLayout.setVisibility(View.GONE);
            noTaskView.setVisibility(View.GONE);
        }
    } else if (downloadedRadio.isChecked()) {
        if (downloadedItems.size() == 0) {
            downloadingLayout.setVisibility(View.GONE);
            downloadedLayout.setVisibility(View.GONE);
            noTaskView.setVisibility(View.VISIBLE);
        } else {
            downloadingLayout.setVisibility(View.GONE);
            downloadedLayout.setVisibility(View.VISIBLE);
            noTaskView.setVisibility(View.GONE);
        }
    }
}

@Override
public int getLayoutId() {
    return R.layout.activity_download_manager;
}
}
