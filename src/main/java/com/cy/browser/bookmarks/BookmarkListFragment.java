/*
 * Abstract fragment that shows a list of URL entries in a RecyclerView, such as bookmarks, folders
 * or history, chosen by a "type" argument; subclasses supply the rows through loadEntities and
 * remove one row through deleteEntity. reloadData loads rows on a background thread and posts
 * message 0 to dataHandler, which gives them to the adapter, rebuilds drag-sort support and
 * refreshes the surrounding bars in updateEmptyState. A long press opens a popup menu for delete,
 * rename, move up or down and send to home navigation, and the edit bar offers multi-select move
 * and delete. Deletes are confirmed through an ActionDialog whose buttons call back into onClick,
 * so entities, selectedEntities, selectedTimestamps and operationType must be set before that
 * dialog's buttons fire. onCreateView reads arguments and views, and onViewCreated builds the
 * adapter and starts the first load.
 */
package com.cy.browser.bookmarks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.AddFavoriteActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.FolderDetailActivity;
import com.cy.browser.UserCentreActivity;
import com.cy.browser.VideoHistoryActivity;
import com.cy.browser.adapter.DownloadPagerAdapter;
import com.cy.browser.adapter.TitleListAdapter;
import com.cy.browser.adapter.UrlListAdapter;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.entity.Bookmark;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.DragSortHelper;
import com.cy.browser.utils.OrderUtils;
import com.cy.browser.utils.SyncManager;
import com.cy.browser.utils.WebViewUtil;
import com.cy.browser.view.costom.MaxHeightRecyclerView;
import com.cy.browser.view.dialog.ActionDialog;
import com.cy.browser.view.dialog.ConfirmDialog;
import com.cy.browser.view.dialog.EditFavoriteDialog;
import com.cy.browser.webViewVideo.VideoDao;
import com.cy.browser.webViewVideo.VideoDatabaseHolder;
import com.tormetra.publiccode.bean.HotSiteBean;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.PermissionGroups;
import com.tormetra.publiccode.util.SafePopupWindow;
import com.tormetra.publiccode.view.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.adblockplus.libadblockplus.R;
import org.greenrobot.eventbus.EventBus;

/**
 * pageType drives most layout choices here: 1 shows the top clear button and video entry, 3 hides
 * clear, import/export, add and the bottom bar and remembers its scroll position, and 0 and 2
 * route a single popup delete through the confirm dialog.
 */
public abstract class BookmarkListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; it is set before opening the storage settings
     * screen, and onResume reloads once and resets it.
     */
    public static boolean refreshOnResume;
    public Button addButton;
    public RecyclerView recyclerView;
    public RelativeLayout topBarLayout;
    public Button topClearButton;
    public Button clearButton;
    public Button selectAllButton;
    public Button cancelEditButton;
    public Button editButton;
    private RelativeLayout videoEntryLayout;

    private ItemTouchHelper itemTouchHelper;
    /**
     * Replaced as a whole from the loader thread in reloadData and then handed to the adapter by
     * dataHandler; a row's index here equals its adapter position minus headerCount().
     */
    private ArrayList<UrlEntity> entities = new ArrayList();
    private EditFavoriteDialog inputDialog;
    private SafePopupWindow popupMenu;
    /**
     * List index, already header-adjusted, of the row whose popup is open; it is -1 while no popup
     * is open, because the dismiss listener resets it and the delete action ignores -1.
     */
    private int menuPosition = -1;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private Vibrator vibrator;
    private RelativeLayout permissionHintLayout;
    private ImageView closeHintButton;
    private TextView openPermissionText;
    private View emptyView;
    protected DownloadPagerAdapter.OnResultListener urlOpenListener;
    private UrlListAdapter adapter;
    /**
     * Set from the "type" argument in onCreateView; 1 applies only until then.
     */
    private int pageType = 1;
    /**
     * From the "isadd" argument; when true, the bars are hidden, the list gets no bottom margin,
     * and popup deletes always go to deleteEntity.
     */
    private boolean addMode = false;
    /**
     * From the "type_from" argument; it enables the hot-site header and keeps the empty view
     * hidden when the list is empty.
     */
    private boolean fromHome = false;
    /**
     * Lets the first reloadData on the home page skip reloading the hot list, because
     * onViewCreated has just loaded it.
     */
    private boolean firstLoad = true;
    private LinearLayout bottomBar;
    private LinearLayout selectBar;

    // 底部栏
    private List<UrlEntity> selectedEntities = new ArrayList<UrlEntity>();
    public Button moveButton;
    public Button deleteButton;
    /**
     * True means the next tap on select-all checks every row; each tap flips it, and cancelling
     * edit mode resets it to true.
     */
    private boolean selectAllPending = true;
    /**
     * Set from the filetypes of the selection: 0 when only bookmarks (filetype 0), 1 when only
     * folders (filetype 1), 2 when both. It is the dialog's subtype and decides whether
     * deleteByTimestamps also runs. If no row has filetype 0 or 1, it keeps its previous value.
     */
    private int operationType = 0;
    /**
     * Folders offered by the move chooser; showFolderChooser reloads them from the database each
     * time it opens.
     */
    private ArrayList<UrlEntity> folderChoices = new ArrayList<UrlEntity>();
    /**
     * Timestamps of the folders queued for deletion. The confirm and cancel buttons clear this
     * list, and it is also cleared before a new batch is queued.
     */
    private List<Long> selectedTimestamps = new ArrayList<Long>();
    private ActionDialog bottomDialog;
    /**
     * Hot-site list shown as the adapter header on the home page; headerCount() reads its size.
     */
    private ArrayList<HotSiteBean> folders;
    /**
     * Row being renamed; the positive button of a mode 2 dialog writes the new title into it and
     * saves it.
     */
    private UrlEntity selectedEntity;

    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only message 0 is handled, and a null list from loadEntities leaves the adapter
            // unchanged.
            if (message.what == 0 && BookmarkListFragment.this.entities != null) {
                adapter.setEntities(entities);
                // The old helper is detached first so that two helpers never handle drags on the
                // same RecyclerView.
                if (itemTouchHelper != null) {
                    itemTouchHelper.attachToRecyclerView(null);
                }
                // A new drag helper is built for every loaded list because it holds the list and
                // the dao it reorders.
                itemTouchHelper = new DragSortHelper().create(adapter,entities,bookmarkDao,0L);
                itemTouchHelper.attachToRecyclerView(recyclerView);
                // Page type 3 restores the first visible position that the scroll listener saved.
                if (pageType == 3&&gridLayoutManager!=null) {
                    scrollToPositionSafe(recyclerView, AppPreferences.getBookmarkRecyclerPosition(BookmarkListFragment.this.context));
                }
                adapter.setItemTouchHelper(itemTouchHelper);
                adapter.notifyDataSetChanged();
                // Bars and the empty view follow the new row count.
                updateEmptyState(BookmarkListFragment.this.entities);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn_layout:
                inputDialog.dismiss();
                inputDialog = null;
                break;
            case R.id.positive_button:
                try {
                    EditText inputView = inputDialog.getEditText();

                    // Current folders are fetched so a title equal to an existing folder's title
                    // can be rejected.
                    ArrayList<UrlEntity> entityList = createBookmarkDao().getFolderChoices();
                    String title = inputView.getText().toString();
                    // An empty title shows a toast and returns, leaving the dialog open for
                    // another try.
                    if (title.equals("")) {
                        BrowserUtils.showCenterToast(context.getString(R.string.bookmarks_edit_favorites_empty));
                        return;
                    } else {
                        boolean repeatTitle = false;
                        // The duplicate check is an exact, case-sensitive equals against every
                        // folder title.
                        for (UrlEntity entity1 : entityList) {

                            if (title.equals(entity1.getTitle())) {
                                repeatTitle = true;
                                break;
                            }
                        }
                        if (repeatTitle) {
                            BrowserUtils.showCenterToast(context.getString(R.string.bookmarks_edit_title_empty));
                            return;
                        }
                        // Mode 1 creates a new folder; any other mode renames selectedEntity.
                        if (inputDialog.getMode() == 1)
                        {
                            UrlEntity entity = new UrlEntity();
                            entity.setTitle(BrowserUtils.rewriteUrl(context, title));
                            entity.setTimestamp(System.currentTimeMillis());
                            // Filetype 1 marks the entry as a folder, which is how every check in
                            // this class tells folders from bookmarks.
                            entity.setType(2);
                            entity.setFiletype(1);
                            try {
                                // Order value comes from OrderUtils with option 3 under the
                                // entity's parent; a result of -1 falls back to the creation
                                // timestamp, so a new folder then sorts by time.
                                long orderBy = OrderUtils.calculateOrderby(bookmarkDao, 3, entity.getParentfileid());
                                entity.setOrderby(orderBy == -1 ? entity.getTimestamp() : orderBy);
                                bookmarkDao.insertEntity(entity);
                                BrowserUtils.showCenterToast(context.getString(R.string.bookmarks_add_to_success));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            selectedEntity.setTitle(title);
                            try {
                                bookmarkDao.updateEntity(selectedEntity);
                                BrowserUtils.showCenterToast(context.getString(R.string.bookmarks_change_edit_success));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The input is cleared, the dialog closed and dropped, and the list
                        // reloaded so the new or renamed folder appears.
                        inputView.setText("");
                        inputDialog.dismiss();
                        inputDialog = null;
                        reloadData();
                    }
                } catch (Exception e) {
                    try {
                        Toast.makeText(context.getApplicationContext(), "失败，请重试", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case R.id.negative_button:
                inputDialog.dismiss();
                inputDialog = null;
                break;
            case R.id.delete_message_yes: {
                try {
                    // With only bookmarks queued, the entities alone are deleted; otherwise the
                    // queued folder timestamps are also passed to deleteByTimestamps.
                    if (operationType == 0) {
                        createBookmarkDao().deleteEntities(selectedEntities);
                    } else {
                        createBookmarkDao().deleteEntities(selectedEntities);
                        createBookmarkDao().deleteByTimestamps(selectedTimestamps);
                    }
                    // Both queues are emptied so the next delete starts from an empty batch.
                    selectedTimestamps.clear();
                    selectedEntities.clear();
                    reloadData();
                    // For a logged-in user, sync is switched off after a local delete.
                    if (AppPreferences.getUserLoginType(context) != 0) {
                        SyncManager.getInstance().setSyncEnabled(false);
                    }
                } catch (SQLiteFullException ex) {
                    Toast.makeText(context, "存储空间已满，请及时清理", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                bottomDialog.dismiss();
                bottomDialog = null;
            }
            break;
            // Cancelling drops the queued batch without touching the database.
            case R.id.delete_message_cancel: {
                selectedTimestamps.clear();
                selectedEntities.clear();
                bottomDialog.dismiss();
                bottomDialog = null;
            }
            break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // getArguments() must be non-null here; a missing "type" reads as 0.
        View view = View.inflate(context, R.layout.fragment_list_bookmark, null);
        Bundle arg = getArguments();
        pageType = arg.getInt("type");
        addMode = arg.getBoolean("isadd", false);
        fromHome = arg.getBoolean("type_from", false);
        labelPrefs = context.getSharedPreferences("LableisChanged", Context.MODE_PRIVATE);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_bookmarks);
        topBarLayout = view.findViewById(R.id.fl_history_top_bar_layout);
        topClearButton = view.findViewById(R.id.tv_top_clear);
        clearButton = view.findViewById(R.id.tv_clear);
        importExportButton = (Button) view.findViewById(R.id.tv_import_export);
        addButton = view.findViewById(R.id.tv_add);
        editButton = view.findViewById(R.id.tv_edit);
        videoEntryLayout = view.findViewById(R.id.video_entry_layout);
        bottomBar = (LinearLayout) view.findViewById(R.id.bottom_bar);
        selectBar = view.findViewById(R.id.select_bar);
        moveButton = view.findViewById(R.id.tv_move);
        selectAllButton = view.findViewById(R.id.tv_select_all);
        deleteButton = view.findViewById(R.id.tv_delete);
        cancelEditButton = view.findViewById(R.id.tv_cancel_edit);
        permissionHintLayout = view.findViewById(R.id.hintOpensetupStorePermission);
        openPermissionText = view.findViewById(R.id.openSystemPermission);
        closeHintButton = view.findViewById(R.id.closeHintView);
        permissionHintLayout.setVisibility(View.GONE);
        // Video history is opened early so the video entry can be shown or hidden.
        initVideoDao();
        openPermissionText.setOnClickListener(v -> onPermissionClicked(v));
        closeHintButton.setOnClickListener(v -> hidePermissionHint(v));
        // The storage hint appears only for Android 11 user types 1 or 2 that still lack the
        // storage permissions; onResume checks again.
        if (AppConfigPrefs.getAndroid11UserType(context) == 1 || AppConfigPrefs.getAndroid11UserType(context) == 2) {
            if (!BrowserUtils.hasPermissions(context, PermissionGroups.STORAGE_PERMISSIONS)) {
                permissionHintLayout.setVisibility(View.VISIBLE);
            }
        }
        videoEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoHistoryActivity.class);
                CommonUtils.startActivitySafely(context, intent);
            }
        });
        // Outside add mode, the list keeps a 48 dp bottom margin so it clears the bottom bar.
        if (!addMode) {
            setListBottomMargin(48);
            // Page type 1 uses the top clear button and, unless opened from home, the video entry;
            // other types use the bottom bar instead.
            if (pageType == 1) {
                videoEntryLayout.setVisibility(fromHome ? View.GONE : View.VISIBLE);
                topClearButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
            } else {
                topClearButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                videoEntryLayout.setVisibility(View.GONE);
            }
            selectBar.setVisibility(View.GONE);
            // Page type 3 hides clear, import/export and add.
            clearButton.setVisibility(pageType == 3 ? View.GONE : View.VISIBLE);
            importExportButton.setVisibility(pageType == 3 ? View.GONE : View.VISIBLE);
            addButton.setVisibility(pageType == 3 ? View.GONE : View.VISIBLE);
            topClearButton.setOnClickListener(v -> onTopClearClicked(v));
            importExportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    BrowserUtils.showToastGlobal("click_privatebrowser_import_export_num");
                    Toast.makeText(context, "该功能尚在开发中，即将上线", Toast.LENGTH_SHORT).show();
                }
            });
            addButton.setOnClickListener(v -> onAddMenuClicked(v));
            editButton.setOnClickListener(v -> onEditMenuClicked2(v));
            clearButton.setOnClickListener(v -> onEditMenuClicked(v));
        } else {
            // Add mode removes the margin and hides the bars and the video entry.
            setListBottomMargin(0);
            videoEntryLayout.setVisibility(View.GONE);
            topClearButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
        // The bookmark dao is built only when the shared database is open; otherwise the field
        // stays null.
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        if (database != null) {
            bookmarkDao = new BookmarkDao(database, BrowserApplication.getInstance());
        }
        return view;
    }

    private void onPermissionClicked(View view) {
        // Makes onResume reload the list after the user returns from the settings screen opened
        // with request code 5000.
        refreshOnResume = true;
        BrowserUtils.openManageStorageSettings((Activity) context, 5000);
    }

    private VideoDao videoDao;

    /**
     * Leaves videoDao null when the video database is not open; onResume tries again.
     */
    private void initVideoDao() {
        SQLiteDatabase videodatabase = VideoDatabaseHolder.getInstance().getDatabase();
        if (videodatabase != null) {
            videoDao = new VideoDao(videodatabase, BrowserApplication.getInstance());
        }
    }

    private void setListBottomMargin(int margin) {
        // Replaces only the bottom margin, converting the dp value to pixels first.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        lp.setMargins(0, 0, 0, BrowserUtils.dpToPx(margin));
        recyclerView.setLayoutParams(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set when showClearDialog opens the login page, so the next onResume can reload and report
     * the sync.
     */
    private boolean syncPending = false;

    @Override
    public void onResume() {
        super.onResume();
        // A pending sync for a now logged-in user takes precedence over refreshOnResume, and that
        // flag is then left set.
        if (syncPending && AppPreferences.getUserLoginType(context) != 0) {
            reloadData();
            Toast.makeText(context, "收藏已同步", Toast.LENGTH_SHORT).show();
        } else if (refreshOnResume) {
            reloadData();
            refreshOnResume = false;
        }
        // The video entry shows only on non-home page type 1 when the video history has at least
        // one row.
        if (!fromHome && pageType == 1) {
            if (videoDao == null) {
                initVideoDao();
            }
            if (videoDao != null) {
                if (videoDao.getAll().size() > 0) {
                    videoEntryLayout.setVisibility(View.VISIBLE);
                } else {
                    videoEntryLayout.setVisibility(View.GONE);
                }
            }
        } else {
            videoEntryLayout.setVisibility(View.GONE);
        }
        // Cleared on every resume, so a sync is reported at most once after the login page.
        syncPending = false;
        try {
            // Checked again on every resume so the hint hides once the permission has been
            // granted.
            if ((AppConfigPrefs.getAndroid11UserType(context) == 1 || AppConfigPrefs.getAndroid11UserType(context) == 2) &&
                    !BrowserUtils.hasPermissions(context, PermissionGroups.STORAGE_PERMISSIONS)) {
                permissionHintLayout.setVisibility(View.VISIBLE);
            } else {
                permissionHintLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows load on a new thread so database work stays off the calling thread; dataHandler then
     * applies them. The home-page hot list below is reloaded on the calling thread at the same
     * time.
     */
    public void reloadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Before onViewCreated has built the adapter, there is nothing to update, so the
                // load is skipped.
                if (adapter == null) {
                    return;
                }
                entities = loadEntities();
                dataHandler.sendEmptyMessage(0);
            }
        }).start();
        // The first call on the home page skips the hot-list reload because onViewCreated has just
        // done it; later calls refresh the header.
        if (fromHome) {
            if (firstLoad) {
                firstLoad = false;
                return;
            }

            folders = WebViewUtil.loadSiteList(context);
            adapter.setHotList(folders);
            adapter.notifyHotChanged();
        }
    }

    /**
     * Builds a new dao on every call and returns null while the shared database is not open, so
     * callers get no shared instance.
     */
    protected BookmarkDao createBookmarkDao() {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        if (database == null) {
            return null;
        }
        return new BookmarkDao(database, context);
    }

    /**
     * Same pattern for the separate bookmark database: a new dao per call, or null when its
     * database is not open.
     */
    protected com.tormetra.publiccode.noveltranscode.db.BookmarkDao createNovelDao() {
        BookmarkDatabase bookmarkDatabase = BookmarkDatabase.getInstance(context);
        SQLiteDatabase database = bookmarkDatabase.getDatabase();
        if (database == null) {
            return null;
        }
        return new com.tormetra.publiccode.noveltranscode.db.BookmarkDao(database, context);
    }

    private BookmarkDao bookmarkDao;

    /**
     * The hot-site header takes adapter position 0 only on the home page and only while the hot
     * list has sites, as in UrlListAdapter.
     */
    private int headerCount() {
        // Example: on the home page with five hot sites it returns 1, so a tap at adapter position
        // 3 reads entities index 2; with no hot sites it returns 0.
        return fromHome && folders != null && folders.size() > 0 ? 1 : 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the home page, position 0 in the adapter is a site header while the hot list has
        // sites, so list indexes equal the adapter position minus headerCount().
        adapter = new UrlListAdapter(context, entities, this, addMode, bookmarkDao, urlOpenListener);
        emptyView = view.findViewById(R.id.empty);
        if(fromHome){
            // The hot list is loaded before the adapter is attached, so the first layout already
            // knows whether the header exists.
            folders = WebViewUtil.loadSiteList(context);
            adapter.setHotList(folders);
        }
        // A span count of 1 with orientation 1 (vertical) and no reversal makes the grid behave as
        // a plain vertical list.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1, 1, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Restores the saved scroll position for page type 3.
        if (pageType == 3) {
            scrollToPositionSafe(recyclerView, AppPreferences.getBookmarkRecyclerPosition(BookmarkListFragment.this.context));
        }
        recyclerView.setAdapter(adapter);

        adapter.setItemLongClickListener(new UrlListAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int position) {
                // A popup that is still showing is closed, and a new one is built for each long
                // press.
                if (popupMenu != null && popupMenu.isShowing()) {
                    popupMenu.dismiss();
                }
                popupMenu = createPopupMenu();
                popupMenu.setFocusable(true);
                vibrateFeedback();
                int[] location = new int[2];
                // selectedPosition keeps the raw adapter position and is used by the rename, move
                // and send-to-home actions; menuPosition keeps the header-adjusted index and is
                // used by delete.
                selectedPosition = position;
                view.getLocationOnScreen(location);
                // The popup is placed 54 dp below the top of the pressed row.
                showPopupAt(view, position, location[1] + BrowserUtils.dpToPx(54));
                menuPosition = position - headerCount();
            }
        });

        adapter.setItemClickListener(new UrlListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rapid repeated taps are dropped.
                if (BrowserUtils.isFastClick()) {
                    return;
                }
                try {
                    // A tap while the popup is open only closes the popup.
                    if (popupMenu != null && popupMenu.isShowing()) {
                        popupMenu.dismiss();
                        return;
                    }
                    if (entities == null) {
                        return;
                    }
                    int filetype = -1;
                    // The header offset is removed before reading the row, so position 0 on the
                    // home page never indexes the list.
                    if(headerCount() > 0) {
                         filetype = entities.get(position - 1).getFiletype();
                     }else{
                        filetype = entities.get(position).getFiletype();
                    }

                    // Folders open their detail screen, keyed by the folder's timestamp and title.
                    if(filetype == 1) {
                        Intent intent = new Intent(getActivity(), FolderDetailActivity.class);
                        intent.putExtra("timestamp", entities.get(position - headerCount()).getTimestamp());
                        intent.putExtra("foldername", entities.get(position - headerCount()).getTitle());
                        startActivity(intent);
                    } else {
                        int i = position - headerCount();
                        // A negative index means the tap landed on the hot-site header.
                        if(i < 0 ) {
                            return;

                        }

                        if (urlOpenListener != null && entities != null && entities.size() > 0) {
                            String url = entities.get(i).getUrl();
                            if (pageType == 3) {
                                // On page type 3, the URL is passed to
                                // updateAutoTranscodeBlockDomain with false before it is opened.
                                AppConfigPrefs.updateAutoTranscodeBlockDomain(context, url, false);
                            }
                            if (!url.contains("://")) {
                                url = "http://" + url;
                            }
                            urlOpenListener.onResult(url);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // On page type 3, the first visible child's adapter position is saved whenever the
                // scroll state changes, for the restore in dataHandler and onViewCreated.
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    try {
                        int firstVisibileItem = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                        String message = "onScrollStateChanged: " + firstVisibileItem;
                        if (pageType == 3) {
                            AppPreferences.setBookmarkRecyclerPosition(BookmarkListFragment.this.context, firstVisibileItem);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the soft keyboard.
                if (dy > 0) {
                    CommonUtils.hideKeyboard((Activity) context);
                }
            }
        });
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        popupMenu = createPopupMenu();
        // Page type 3 gets no bottom margin and the others get 48 dp; updateEmptyState later sets
        // the margin again from addMode.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        if (pageType == 3) {
            lp.bottomMargin = 0;
        } else {
            lp.bottomMargin = CommonUtils.dpToPx(context, 48);
        }
        recyclerView.setLayoutParams(lp);
        // The empty state is applied to the initial empty list before the first load replaces it.
        updateEmptyState(entities);
        reloadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Called on the background thread from reloadData; it must not touch views, and returning null
     * leaves the list unchanged.
     */
    public abstract ArrayList<UrlEntity> loadEntities();

    /**
     * Receives the header-adjusted index from the popup delete when addMode is set or the page
     * type is neither 0 nor 2.
     */
    public abstract void deleteEntity(int position);

    /**
     * Swaps the bottom bar for the selection bar and installs its button listeners on each call.
     * Edit mode is toggled at the end rather than set, so this relies on being called only while
     * edit mode is off.
     */
    public void enterEditMode() {
        bottomBar.setVisibility(View.GONE);
        selectBar.setVisibility(View.VISIBLE);
        recyclerView.setEnabled(false);
        moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                // The selection is read from the adapter's checked rows each time the button is
                // pressed.
                selectedEntities = adapter.getCheckedEntities();
                if (selectedEntities.size() == 0) {
                    Toast.makeText(context, "kong", Toast.LENGTH_SHORT).show();
                    BrowserUtils.showToast(getActivity().getString(R.string.toast_folder_empty));
                } else {

                    boolean isHadFolder = false;
                    // Folders cannot be moved, so any folder in the selection blocks the move.
                    for (int i = 0; i < selectedEntities.size(); i++) {
                        if (selectedEntities.get(i).getFiletype() == 1) {
                            isHadFolder = true;
                            break;
                        }
                    }
                    if (isHadFolder) {
                        BrowserUtils.showToast(getActivity().getString(R.string.toast_folder_cant));
                    } else {
                        showFolderChooser(selectedEntities);
                    }
                }
            }
        });

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all works only in edit mode and flips isCheck on every loaded row, then
                // redraws.
                if (adapter.inEditMode) {
                    if (selectAllPending) {
                        selectAllButton.setText("取消全选");
                        if (entities != null) {
                            for (int i = 0; i < entities.size(); i++) {
                                entities.get(i).isCheck = true;
                            }
                        }
                        selectAllPending = false;
                    } else {
                        selectAllButton.setText("全选");
                        if (entities != null) {
                            for (int i = 0; i < entities.size(); i++) {
                                entities.get(i).isCheck = false;
                            }
                        }
                        selectAllPending = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is also stored in selectedEntities so the confirm button in
                // onClick can delete it.
                selectedEntities = adapter.getCheckedEntities();
                if (selectedEntities.size() == 0) {
                    BrowserUtils.showToast(getActivity().getString(R.string.toast_delete_no_any));
                    return;
                }
                boolean isHadFolder = false;
                boolean isHadfafvourite = false;
                // The timestamp queue is emptied and then refilled with each selected folder's
                // timestamp, one per folder.
                selectedTimestamps.clear();
                for (int i = 0; i < selectedEntities.size(); i++) {
                    if (selectedEntities.get(i).getFiletype() == 1) {
                        selectedTimestamps.add(selectedEntities.get(i).getTimestamp());
                        isHadFolder = true;
                    }
                    if (selectedEntities.get(i).getFiletype() == 0) {
                        isHadfafvourite = true;
                    }
                }
                // Example: one folder and two bookmarks selected gives type 2, one folder alone
                // gives 1, and bookmarks alone give 0.
                if (isHadFolder == true && isHadfafvourite == true) {
                    operationType = 2;
                } else if (isHadFolder == true && isHadfafvourite == false) {
                    operationType = 1;
                } else if (isHadFolder == false && isHadfafvourite == true) {
                    operationType = 0;
                }
                showOperationDialog(operationType);
            }
        });

        cancelEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling unchecks every row, restores the select-all label and state, brings
                // back the bottom bar and toggles edit mode off.
                if (entities != null && entities.size() > 0) {
                    selectAllButton.setText("全选");
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).isCheck = false;
                    }
                }
                selectAllPending = true;

                bottomBar.setVisibility(View.VISIBLE);
                selectBar.setVisibility(View.GONE);
                recyclerView.setEnabled(true);
                adapter.inEditMode = !adapter.inEditMode;
                adapter.notifyDataSetChanged();
            }
        });

        adapter.inEditMode = !adapter.inEditMode;
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode the way the cancel button of the selection bar does.
     */
    public void exitSelectMode() {
        if (adapter != null && adapter.inEditMode) {
            // Runs the cancel listener that enterEditMode installed, so both paths reset selection
            // and bars the same way.
            cancelEditButton.performClick();
        }
    }

    private void vibrateFeedback() {
        // Vibrates for 50 ms, then plays this pattern once, since a repeat index of -1 means no
        // repeat.
        long[] pattern = {50, 0, 0, 0};   // 停止 开启 停止 开启

        vibrator.vibrate(50);

        vibrator.vibrate(pattern, -1);
    }

    private void scrollToPositionSafe(RecyclerView recyclerView, int position) {
        try {
            // Positions past the last loaded row are ignored; for example, a saved position 10
            // with 8 rows is skipped because 7 < 10.
            if (adapter.getEntities().size() - 1 < position) {
                return;
            }
            recyclerView.scrollToPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int selectedPosition;

    /**
     * Builds a fresh popup and also stores it in popupMenu. Page type 1 shows only the delete
     * entry; other types also show rename, move up, move down and send to home, and page type 3
     * then hides rename and both moves and relabels delete.
     */
    private SafePopupWindow createPopupMenu() {
        View popupView = View.inflate(context, R.layout.pop_favorite_menu_view, null);
        TextView deleteTextView = (TextView) popupView.findViewById(R.id.tv_delect_favorite);
        TextView editFavoriteTextView = (TextView) popupView.findViewById(R.id.tv_edit_favorite_name);
        TextView favoriteUpTextView = (TextView) popupView.findViewById(R.id.tv_favorite_up);
        TextView favoriteDownTextView = (TextView) popupView.findViewById(R.id.tv_favorite_down);
        TextView bookmarkhomeTextView = (TextView) popupView.findViewById(R.id.tv_bookmarks_homepage);
        boolean isShow;
        if (pageType == 1) {
            isShow = false;
        } else {
            isShow = true;

        }
        deleteTextView.setText(context.getString(isShow ? R.string.bookmarks_delete_folder : R.string.bookmarks_delete));
        if (editFavoriteTextView != null) {
            editFavoriteTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            favoriteUpTextView.setVisibility(isShow?View.VISIBLE:View.GONE);
            favoriteDownTextView.setVisibility(isShow?View.VISIBLE:View.GONE);
            bookmarkhomeTextView.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
        if (pageType == 3) {
            editFavoriteTextView.setVisibility(View.VISIBLE);
            editFavoriteTextView.setVisibility(View.GONE);
            favoriteUpTextView.setVisibility(View.GONE);
            favoriteDownTextView.setVisibility(View.GONE);
            deleteTextView.setText("删除此书签");
        }
        popupMenu = new SafePopupWindow(popupView);
        popupMenu.setWidth(BrowserUtils.dpToPx(125));
        popupMenu.setHeight(BrowserUtils.dpToPx(176));
        popupMenu.setOutsideTouchable(true);
        // Dismissal resets menuPosition so a later delete tap cannot act on a stale row.
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuPosition = -1;
            }
        });
        bookmarkhomeTextView.setOnClickListener(view ->addToHomepage(view));
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuPosition == -1) {
                    return;
                }
                // Outside add mode, page types 0 and 2 queue the single row and ask for
                // confirmation through the same dialog as batch delete; other cases delete at once
                // through the subclass.
                if (!addMode && (pageType == 0 || pageType == 2)) {
                    UrlEntity entity = adapter.getEntities().get(menuPosition);
                    selectedTimestamps.clear();
                    selectedEntities = new ArrayList<UrlEntity>();
                    if (entity.getFiletype() == 1) {
                        selectedTimestamps.add(entity.getTimestamp());
                        operationType = 1;
                    }
                    if (entity.getFiletype() == 0) {
                        operationType = 0;
                    }
                    selectedEntities.add(entity);
                    showOperationDialog(operationType);
                } else {
                    deleteEntity(menuPosition);
                }
                popupMenu.dismiss();
            }
        });
        editFavoriteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A bookmark opens the add activity with collecttype 1 and the entity to edit; a
                // folder opens the rename dialog in mode 2, reusing an existing mode 2 dialog.
                selectedEntity = adapter.getEntities().get(selectedPosition);
                if (selectedEntity.getFiletype() == 0) {
                    Intent intent = new Intent(getActivity(), AddFavoriteActivity.class);
                    intent.putExtra("collecttype", 1);
                    intent.putExtra("UrlEntity", selectedEntity);
                    intent.putExtra("parentfileid", 0);
                    intent.putExtra("createfoldername", "收藏");
                    startActivity(intent);
                } else {
                    if (inputDialog == null || inputDialog.getMode() != 2) {
                        inputDialog = new EditFavoriteDialog(context,
                                clicked -> BookmarkListFragment.this.onClick(clicked), 2);
                    }
                    inputDialog.setInputText(selectedEntity.getTitle());
                    inputDialog.show();
                }
                popupMenu.dismiss();
            }
        });
        favoriteUpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    UrlEntity entity = adapter.getEntities().get(selectedPosition);
                    // Option 1 moves the row up in the order; option 2 below moves it down.
                    reorderEntity(entity, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupMenu.dismiss();
            }
        });
        favoriteDownTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    UrlEntity entity = adapter.getEntities().get(selectedPosition);
                    reorderEntity(entity, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupMenu.dismiss();
            }
        });
        return popupMenu;
    }

    private void addToHomepage(View view) {
        UrlEntity entity = adapter.getEntities().get(selectedPosition);
        // Only bookmarks (filetype 0) can be sent to the home navigation; folders show a toast.
        if (entity.getFiletype() != 0) {
            Toast.makeText(context, "文件夹不能发送哦！", Toast.LENGTH_SHORT).show();
            popupMenu.dismiss();
            return;
        }
        Bookmark bookmark = new Bookmark();
        // The title is the URL when the entry has no title; a null from truncateByWidth falls back
        // to the untruncated text.
        if(entity.getTitle().isEmpty()){
            bookmark.setTitle(BrowserUtils.truncateByWidth(entity.getUrl())==null?entity.getUrl():BrowserUtils.truncateByWidth(entity.getUrl()));
        } else {
            bookmark.setTitle(BrowserUtils.truncateByWidth(entity.getTitle())==null?entity.getTitle():BrowserUtils.truncateByWidth(entity.getTitle()));
        }
        new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());

        // The favicon address is built from the URL's host with /favicon.ico appended.
        bookmark.setFavicon("http://"+BrowserUtils.getHost(entity.getUrl())+"/favicon.ico");
        bookmark.setUrl(entity.getUrl());
        // A home-navigation entry with exactly the same URL stops the send, and the popup is left
        // open.
        for (Bookmark mark : bookmarkDao.getAllBookmarks()) {
            if (mark.getUrl().equals(entity.getUrl())) {
                Toast.makeText(context, "主页已存在相同导航！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // On success, a sticky "refreshLable" event is posted so subscribers can rebuild the
        // navigation list.
        if (bookmarkDao.addBookmark(bookmark)) {
            EventBus.getDefault().postSticky("refreshLable");
            Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
        }
        popupMenu.dismiss();
    }

    private void reorderEntity(UrlEntity entity, int option) {
        // The new order value is written into the entity first and then saved with update mode 2
        // through a new dao, followed by a reload.
        long orderBy = OrderUtils.calculateOrderby(bookmarkDao, option, entity);
        entity.setOrderby(orderBy);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        if (database == null) {
            return;
        }
        new BookmarkDao(database, context).updateWithMode(entity, 2);
        reloadData();
    }

    private void showPopupAt(View parent, int position, int y) {
        try {
            // x puts the popup 117 dp left of the row's right edge; y comes from the caller.
            popupMenu.showAtLocation(parent, Gravity.NO_GRAVITY, parent.getWidth() - BrowserUtils.dpToPx(117), y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when it closed a popup that was showing, so the caller can treat the touch
     * as consumed.
     */
    public boolean dismissPopupIfShowing(int x, float y, float y1) {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            return true;
        }
        return false;
    }

    public void showClearDialog() {
        // Page type 1 asks for confirmation, and the secondary button then deletes every type 1
        // row in the database and in memory; the primary button does nothing.
        if (pageType == 1) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onSecondaryClick() {
                    if (bookmarkDao == null) {
                        return;
                    }
                    bookmarkDao.clearByType(1);
                    try {
                        if (entities != null) {
                            entities.clear();
                        }
                        adapter.notifyDataSetChanged();
                        updateEmptyState(BookmarkListFragment.this.entities);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPrimaryClick() {
                }
            }, R.style.ConfirmDialog);
            confirmDialog.setTitleText(context.getString(R.string.bookmarks_list_items_clear));
            confirmDialog.setCancelText("取消");
            confirmDialog.setConfirmText("确认");
            confirmDialog.setCancelable(true);
            confirmDialog.show();
            confirmDialog.showContentPanel();
        } else if (AppPreferences.getUserLoginType(context) != 0) {
            //已经登录,立即同步
            SyncManager.getInstance().startSync();
        } else {
            //打开登录页
            syncPending = true;
            Intent intent = new Intent(context, UserCentreActivity.class);
            // The login page is started with from=1 and request code 2070 on the hosting activity.
            intent.putExtra("from", 1);
            ((Activity) context).startActivityForResult(intent, 2070);
        }
    }

    /**
     * A null list is ignored. Add mode hides every bar and toggles only the empty view; otherwise
     * visibility follows row count, page type and whether the selection bar is showing.
     */
    public void updateEmptyState(ArrayList<UrlEntity> entities) {
        if (entities == null) {
            return;
        }
       if (addMode) {
            topClearButton.setVisibility(View.GONE);
            videoEntryLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            selectBar.setVisibility(View.GONE);
            setListBottomMargin(0);
            emptyView.setVisibility(entities.size() == 0 ? View.VISIBLE : View.GONE);
            return;
        } else {
            setListBottomMargin(48);
        }
        if (entities.size() == 0) {
            // On the home page an empty list hides the empty view and bars, and the list stays
            // visible for the hot-site header.
            if (fromHome) {
                emptyView.setVisibility(View.GONE);
                topClearButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                selectBar.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                if (pageType == 1) {
                    topClearButton.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.GONE);
                    selectBar.setVisibility(View.GONE);
                } else {
                    topClearButton.setVisibility(View.GONE);
                    videoEntryLayout.setVisibility(View.GONE);
                    // The bottom bar returns only while the selection bar is hidden, so edit mode
                    // survives a reload.
                    if (selectBar.getVisibility() == View.GONE) {
                        bottomBar.setVisibility(View.VISIBLE);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                    }
                    // An empty list greys out and disables the edit button, with a darker grey in
                    // night mode.
                    int color = Color.parseColor(BrowserApplication.nightMode ? "#353c41" : "#C8C8C8");
                    editButton.setTextColor(color);
                    editButton.setClickable(false);
                    editButton.setEnabled(false);
                }
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Rows are present, so the list and the page's action buttons are shown again.
            clearButton.setVisibility(pageType == 3 ? View.GONE : View.VISIBLE);
            importExportButton.setVisibility(pageType == 3 ? View.GONE : View.VISIBLE);
            addButton.setVisibility(pageType == 3 ? View.GONE : View.VISIBLE);
            if (pageType == 1) {
                topClearButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
                selectBar.setVisibility(View.GONE);
            } else {
                topClearButton.setVisibility(View.GONE);
                videoEntryLayout.setVisibility(View.GONE);
                if (selectBar.getVisibility() == View.GONE) {
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
                int color = context.getResources().getColor(BrowserApplication.nightMode ? R.color.tv_night : R.color.tv_title_color);
                editButton.setTextColor(color);
                editButton.setClickable(true);
                editButton.setEnabled(true);
                selectAllButton.setTextColor(color);
                selectAllButton.setClickable(true);
                selectAllButton.setEnabled(true);
                deleteButton.setTextColor(color);
                deleteButton.setClickable(true);
                deleteButton.setEnabled(true);
                cancelEditButton.setTextColor(color);
                // Move is enabled only when at least one folder exists as a target; nothing here
                // disables it again when none remains.
                boolean canMove = false;
                for (int i = 0; i < entities.size(); i++) {
                    if (entities.get(i).getFiletype() == 1) {
                        canMove = true;
                        break;
                    }
                }
                if (canMove) {
                    moveButton.setTextColor(color);
                    moveButton.setClickable(true);
                    moveButton.setEnabled(true);
                }
            }
        }
        // Page type 3 never shows the bottom bar, whatever the branches above set.
        if (pageType == 3) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void showOperationDialog(int operationType) {
        // Type 4 with the operation subtype selects the delete-confirm layout; this fragment is
        // the listener, so its yes and cancel buttons reach onClick, which dismisses and drops
        // bottomDialog.
        ActionDialog.Builder builder = new ActionDialog.Builder(getActivity());
        builder.setOnClickListener2(this);
        builder.setType(4);
        builder.setSubType(operationType);
        bottomDialog = builder.build();
        bottomDialog.show();
    }

    private void showFolderChooser(final List<UrlEntity> selectedEntities) {
        // Bottom sheet listing the current folders; tapping one moves the selection into it, using
        // the folder's timestamp as the new parent id, and reloads.
        folderChoices = bookmarkDao.getFolderChoices();
        final BaseDialog dialog = new BaseDialog(getActivity(), R.style.MyDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bookmark_edit_title_foler, null);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        MaxHeightRecyclerView titlelist = view.findViewById(R.id.title_list);
        titlelist.setLayoutManager(linearLayoutManager);
        TitleListAdapter titleListAdapter = new TitleListAdapter(folderChoices, getActivity());
        titlelist.setAdapter(titleListAdapter);
        TextView cancelFolderChooser = view.findViewById(R.id.cancel_edit_title);
        titleListAdapter.setItemClickListener(new TitleListAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view, int position) {
                long parentfileid = folderChoices.get(position).getTimestamp();
                bookmarkDao.moveToFolder(selectedEntities, parentfileid);
                BrowserUtils.showToast(context.getString(R.string.toast_move_success));
                reloadData();
                dialog.dismiss();
            }
        });
        cancelFolderChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The dialog content is stretched to the full screen width and pinned to the bottom.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.bottom_enter_out_dim_style);
        dialog.show();
    }


    public void showAddOptionsDialog(int pagetype) {
        final BaseDialog dialog = new BaseDialog(getActivity(), R.style.MyDialog);
        View addView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bookmark_new_folder_or_favorite, null);
        LinearLayout linearLayout1 = addView.findViewById(R.id.folder_zong_bottom_layout);
        LinearLayout linearLayout2 = addView.findViewById(R.id.folder_bottom_layout);
        TextView create_folder = (TextView) addView.findViewById(R.id.create_folder);
        TextView create_add_favorite = (TextView) addView.findViewById(R.id.create_add_favorite);
        TextView create_favorite = (TextView) addView.findViewById(R.id.create_favorite);
        TextView create_folder_only = (TextView) addView.findViewById(R.id.create_folder_only);
        TextView create_favorite_only = (TextView) addView.findViewById(R.id.create_favorite_only);
        TextView cancel_nav = (TextView) addView.findViewById(R.id.cancel_nav);
        // Page type 1 shows a layout whose three buttons only close the dialog; any other value
        // shows create-folder, create-bookmark and cancel. The add button in this class passes 2.
        if (pagetype == 1) {
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
            create_folder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();

                }
            });
            create_add_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            create_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            create_folder_only.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A new folder is named in the mode 1 dialog, and its positive button lands in
                    // onClick; an existing mode 1 dialog is reused.
                    if (inputDialog == null || inputDialog.getMode() != 1) {
                        inputDialog = new EditFavoriteDialog(context,
                                clicked -> BookmarkListFragment.this.onClick(clicked), 1);
                    }
                    inputDialog.show();
                }
            });
            create_favorite_only.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), AddFavoriteActivity.class);
                    // A new bookmark opens the add activity with collecttype 3 under parent 0.
                    intent.putExtra("collecttype", 3);
                    intent.putExtra("parentfileid", 0);
                    intent.putExtra("createfoldername", "收藏");
                    startActivity(intent);
                }
            });
            cancel_nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setContentView(addView);
        final ViewGroup.LayoutParams lp = addView.getLayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        addView.setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.bottom_enter_out_dim_style);
        dialog.show();
    }

    private void hidePermissionHint(View view) {
        permissionHintLayout.setVisibility(View.GONE);
    }

    private void onTopClearClicked(View view) {
        // The top clear button and the bottom clear button both lead to showClearDialog.
        showClearDialog();
    }

    private void onEditMenuClicked2(View view) {
        enterEditMode();
    }

    private void onEditMenuClicked(View view) {
        showClearDialog();
    }

    private SharedPreferences labelPrefs;

    private void onAddMenuClicked(View view) {
        showAddOptionsDialog(2);
    }

    /**
     * Assigned in onCreateView; its click only shows a not-yet-available toast.
     */
    public Button importExportButton;
}
