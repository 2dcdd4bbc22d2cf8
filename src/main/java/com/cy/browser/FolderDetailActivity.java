/*
 * Shows the bookmark entries stored under one parent folder id and lets the user open, reorder,
 * rename, move and delete them. onCreate reads the parent id and folder name from the launching
 * intent, and initViews binds the views and creates the DAO. setupListeners then loads the list
 * through refreshList, which builds the adapter on the first non-empty load and swaps its data on
 * later loads. A long press stores the row in clickedPosition, which every popup-menu action
 * reads. The delete flows stash the chosen rows in selectedEntities, selectedTimestamps and
 * moveType before opening the confirmation dialog, whose buttons come back through onClick. Edit
 * mode is a flag on the adapter that the edit and cancel buttons toggle.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.adapter.UrlEntityAdapter;
import com.cy.browser.adapter.TitleListAdapter;
import com.cy.browser.bookmarks.BookmarkListFragment;
import com.cy.browser.utils.DragSortHelper;
import com.cy.browser.utils.OrderUtils;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.SyncManager;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.view.costom.MaxHeightRecyclerView;
import com.cy.browser.view.dialog.ActionDialog;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.database.BookmarkDao;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.util.SafePopupWindow;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;

/**
 * Serves as the click listener for its own bar buttons and for the ActionDialog's buttons, so
 * onClick switches on view ids from both layouts.
 */
public class FolderDetailActivity extends RootActivity implements View.OnClickListener {

    private TextView titleView;
    private RelativeLayout backLayout;
    private RecyclerView recyclerView;
    private TextView newFolderButton;
    private TextView editTextView;
    private LinearLayout emptyView; // hint shown when the folder is empty
    private Button deleteButton;
    private Button selectAllButton;
    private Button moveButton;
    private Button cancelButton;
    private LinearLayout editBar;
    private LinearLayout normalBar;
    private UrlEntityAdapter adapter;
    private SafePopupWindow popupMenu;
    private LinearLayoutManager layoutManager;
    private Vibrator vibrator;
    /**
     * True means the next select-all press checks every row; false means it unchecks them.
     */
    private boolean selectAllFlag = true;
    /**
     * Created in initViews only when DatabaseManager returns a database; every load, reorder, move
     * and delete goes through it.
     */
    private BookmarkDao favoriteDao;

    /**
     * Timestamp of the folder being shown, used as the parent id when querying its children.
     */
    private long parentFileId;
    private String folderName;
    /**
     * Replaced on every refreshList with the DAO result; the click handler, the select-all loops
     * and the cancel loop all index into it.
     */
    private ArrayList<UrlEntity> entityList = new ArrayList<>();
    public static boolean needsRefresh; // when set, onResume reloads the list
    private int clickedPosition;  // position of the long-pressed item
    private int lastClickedPosition = -1;
    /**
     * Rebuilt on each non-empty refresh so the drag helper works on the current entityList.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    public int getLayoutId() {
        return R.layout.folder_detail_layout;
    }


    /**
     * Destination folders for the move picker, rebuilt each time the picker opens.
     */
    private ArrayList<UrlEntity> folderList = new ArrayList<>();
    /**
     * Rows waiting on the confirmation dialog or the move picker; cleared after a confirm or a
     * cancel.
     */
    private List<UrlEntity> selectedEntities = new ArrayList<>();
    private int moveType = 0;             // 0: only filetype 0 entries, 1: only filetype 1 entries, 2: both
    /**
     * Timestamps of selected entries with filetype 1; they are deleted by timestamp when moveType
     * is not 0.
     */
    private List<Long> selectedTimestamps = new ArrayList<>();
    /**
     * Dialog built by showMoveDialog; onClick dismisses it after its confirm or cancel button is
     * pressed.
     */
    private ActionDialog moreDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the intent has no "timestamp" extra, -1002 is kept as the parent id.
        parentFileId = getIntent().getLongExtra("timestamp", -1002L);
        folderName = getIntent().getStringExtra("foldername");

        // initViews must run first because it creates favoriteDao and the views that refreshList,
        // called from setupListeners, uses.
        initViews();
        setupListeners();

    }
    /**
     * Reloads the list and then attaches the item listeners to the adapter; onResume calls it
     * again when needsRefresh is set, which rebinds the listeners on the existing adapter.
     */
    private void setupListeners() {
        refreshList();
        // The adapter exists only after a non-empty load, so an empty folder gets no item
        // listeners here.
        if (adapter == null) { return;}

        // long press opens the item menu
        adapter.setOnItemLongClickListener((view, position) -> {
                    // A visible menu is dismissed and a fresh one is built, so only one popup
                    // shows at a time.
                    if (popupMenu != null && popupMenu.isShowing()) {
                        popupMenu.dismiss();
                    }
                    popupMenu = createPopupMenu();
                    clickedPosition = position;
                    vibrate();
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // Puts the popup's top 54 dp, as converted by dpToPx, below the row's top edge
                    // on screen.
                    showPopup(view, location[1] + BrowserUtils.dpToPx(54));
                    lastClickedPosition = position;

                }
        );

        // a click opens the bookmark in the browser
        adapter.setOnItemClickListener((view, position) -> {
            // The position indexes entityList, which refreshList hands to the adapter on each
            // load.
            String url = entityList.get(position).getUrl();
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            Intent intent = new Intent(FolderDetailActivity.this, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("type",1);
            // With SINGLE_TOP, a BrowserActivity already at the top of the task receives this
            // intent instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            CommonUtils.startActivitySafely(FolderDetailActivity.this, intent);
        });


        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // A first menu is built up front; each long press replaces it.
        popupMenu = createPopupMenu();
    }

    /**
     * Inflates the row menu with delete, rename, up and down actions; each action reads
     * clickedPosition, so the long-press handler must set it before the menu shows.
     */
    private SafePopupWindow createPopupMenu() {
        @SuppressLint("InflateParams")
        View popupView = View.inflate(this, R.layout.pop_favorite_menu_view, null);

        TextView delect_favorite = popupView.findViewById(R.id.tv_delect_favorite);
        TextView edit_favorite_name = popupView.findViewById(R.id.tv_edit_favorite_name);
        TextView favorite_up = popupView.findViewById(R.id.tv_favorite_up);
        TextView favorite_down = popupView.findViewById(R.id.tv_favorite_down);

        delect_favorite.setText(getString(R.string.history_delete));
        edit_favorite_name.setVisibility(View.VISIBLE);
        favorite_up.setVisibility(View.VISIBLE);
        favorite_down.setVisibility(View.VISIBLE);

        delect_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A position of -1 means no row is chosen, so the action does nothing.
                if (clickedPosition == -1) {
                    return;
                }
                try {
                    // The delete action wraps the single row in selectedEntities and opens the
                    // confirmation dialog with moveType 0, so confirming deletes it only through
                    // deleteEntities.
                    UrlEntity entity = adapter.getEntities().get(clickedPosition);
                    selectedEntities = new ArrayList<>();
                    selectedEntities.add(entity);
                    moveType = 0;
                    showMoveDialog(moveType);
                } catch (SQLiteFullException quotaExceededException) {
                    Toast.makeText(FolderDetailActivity.this, "存储空间已满，请及时清理", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                popupMenu.dismiss();
            }
        });

        edit_favorite_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddFavoriteActivity with collecttype 1 for this entry; request code 104
                // makes onActivityResult reload the list when the result is RESULT_OK.
                UrlEntity entity = adapter.getEntities().get(clickedPosition);
                Intent intent = new Intent(FolderDetailActivity.this, AddFavoriteActivity.class);
                intent.putExtra("UrlEntity", entity);
                intent.putExtra("collecttype", 1);
                intent.putExtra("parentfileid", parentFileId);
                intent.putExtra("createfoldername", folderName);
                startActivityForResult(intent, 104);
                popupMenu.dismiss();
            }
        });

        // Up and down pass direction 1 and 2 to moveEntity.
        favorite_up.setOnClickListener(this::moveUp);
        favorite_down.setOnClickListener(this::moveDown);

        // This local shadows the field; the caller assigns the returned window to the field.
        SafePopupWindow popupMenu = new SafePopupWindow(popupView);
        popupMenu.setWidth(BrowserUtils.dpToPx(125));
        popupMenu.setHeight(BrowserUtils.dpToPx(176));
        popupMenu.setOutsideTouchable(true);
        return popupMenu;
    }

    /**
     * Builds an ActionDialog of type 4 whose subType is moveType and registers this activity as
     * its second listener, so its confirm and cancel buttons arrive in onClick.
     */
    private void showMoveDialog(int moveType) {
        ActionDialog.Builder builder = new ActionDialog.Builder(this);
        builder.setOnClickListener2(this);
        builder.setType(4);
        builder.setSubType(moveType);
        moreDialog = builder.build();
        moreDialog.show();
    }

    /**
     * Binds the views and routes the bar buttons to onClick.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.eList_favoriteList);
        backLayout = findViewById(R.id.backLay);
        titleView = findViewById(R.id.title_title_tv);

        // Edit mode hides normalBar and shows editBar; cancel swaps them back.
        editBar = findViewById(R.id.ll_divider_bottom);
        emptyView = findViewById(R.id.tv_empty_list);
        deleteButton = findViewById(R.id.button_delete);
        selectAllButton = findViewById(R.id.button_selectAll);
        moveButton = findViewById(R.id.button_move);
        cancelButton = findViewById(R.id.button_cancel);
        normalBar = findViewById(R.id.ll_divider_top);
        newFolderButton = findViewById(R.id.create_yourself_folder);
        editTextView = findViewById(R.id.create_your_tv_edit);

        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        newFolderButton.setOnClickListener(this);
        editTextView.setOnClickListener(this);

        titleView.setText(folderName);
        backLayout.setOnClickListener(this);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        if (db != null) {
            favoriteDao = new BookmarkDao(db, this);
        }
    }

    /**
     * Any failure, such as a stale position or a database error, is printed, and the menu still
     * closes.
     */
    private void moveUp(View v) {
        try {
            UrlEntity entity = adapter.getEntities().get(clickedPosition);
            moveEntity(entity, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        popupMenu.dismiss();
    }
    private void moveDown(View v) {
        try {
            UrlEntity entity = adapter.getEntities().get(clickedPosition);
            moveEntity(entity, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.dismiss();
    }

    /**
     * Gravity 0 takes x and y as absolute offsets. An x of the anchor width minus 117 dp puts the
     * menu near the row's right edge: with a 1080 px row at 3 px per dp, x = 1080 - 351 = 729.
     */
    private void showPopup(View anchor, int offsetY) {
        try {
            popupMenu.showAtLocation(
                    anchor,
                    0,
                    anchor.getWidth() - BrowserUtils.dpToPx(117),
                    offsetY
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @SuppressLint("MissingPermission")
    private void vibrate() {
        // A repeat index of -1 in the call below plays the pattern once without looping.
        long[] pattern = {50, 0, 0, 0};
        vibrator.vibrate(50);
        vibrator.vibrate(pattern, -1);
    }

    /**
     * OrderUtils computes a new orderby from the direction (1 up, 2 down). The entry is saved
     * through updateEntity with mode 2, and the list is reloaded so the new order shows.
     */
    private void moveEntity(UrlEntity entity, int direction) {
        long newOrderby = OrderUtils.calculateOrderby(favoriteDao, direction, entity);
        entity.setOrderby(newOrderby);
        favoriteDao.updateEntity(entity,2);
        refreshList();
    }

    /**
     * Reloads the children of parentFileId. An empty result hides the list and disables the edit
     * button; otherwise the adapter is created or given the new list, and the drag helper is
     * rebuilt.
     */
    private void refreshList() {
        try {
            entityList = favoriteDao.getEntities(parentFileId);
            int nightTextColor=Color.parseColor("#353c41");
            if ((entityList.size() == 0)) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                editTextView.setEnabled(false);

                // Outside night mode, the disabled edit label uses the lighter grey instead of the
                // starting color.
                if (!BrowserApplication.nightMode){
                    nightTextColor=Color.parseColor("#C8C8C8");
                }
                editTextView.setTextColor(nightTextColor);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                editTextView.setEnabled(true);

                if (BrowserApplication.nightMode){
                    nightTextColor=FolderDetailActivity.this.getResources().getColor(R.color.focus_edit_color);
                }else {
                   nightTextColor= FolderDetailActivity.this.getResources().getColor(R.color.focus_edit_color);
                }
                editTextView.setTextColor(nightTextColor);
                
                // The adapter and its layout manager are created only once; later loads call
                // setData and notifyDataSetChanged.
                if (adapter == null) {
                    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new UrlEntityAdapter(this, entityList, favoriteDao, parentFileId,folderName);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setData(entityList);
                    adapter.notifyDataSetChanged();
                }

                // The previous helper is detached before a new one bound to the fresh entityList
                // is attached, so only one helper handles drags.
                if (itemTouchHelper != null) {
                    itemTouchHelper.attachToRecyclerView(null);
                }
                itemTouchHelper = new DragSortHelper().create(adapter, entityList, favoriteDao, parentFileId);
                itemTouchHelper.attachToRecyclerView(recyclerView);
                adapter.setItemTouchHelper(itemTouchHelper);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }



    /**
     * Shows a dialog for choosing the folder that the given entries are moved into.
     */
    private void showFolderPicker(final List<UrlEntity> entities) {
        // Loads every folder, removes the one being shown, and puts an entry with timestamp 0
        // first; the picked entry's timestamp becomes the new parent id.
        folderList = favoriteDao. getFolders();
        for (int i=0;i<folderList.size();i++){
            if (Long.valueOf(folderList.get(i).getTimestamp())==parentFileId){
                folderList.remove(i);
            }
        }
            UrlEntity firstdocument =new UrlEntity();
            firstdocument.setTitle(BrowserUtils.rewriteUrl(this,"收藏"));
            long newOrderby = System.currentTimeMillis();

            firstdocument.setTimestamp(0l);
            firstdocument.setType(2);
            // The entry's orderby is the current time in milliseconds.
            firstdocument.setOrderby(newOrderby);
            folderList.add(0,firstdocument);

        final BaseDialog dialog = new BaseDialog(this, R.style.BrowserDialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_move_to, null);
        // Reassigns the layoutManager field to the manager for the dialog's list.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        MaxHeightRecyclerView titleListView = dialogView.findViewById(R.id.title_list_view);
        titleListView.setLayoutManager(layoutManager);
        TitleListAdapter titleListAdapter = new TitleListAdapter(folderList, this);
        titleListView.setAdapter(titleListAdapter);

        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        titleListAdapter.setItemClickListener(new TitleListAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, int position) {
                dialog.dismiss();
                // Every selected entity is moved under the picked folder's timestamp, and
                // BookmarkListFragment is flagged to reload when it resumes.
                long parentId = folderList.get(position).getTimestamp();
                favoriteDao.moveToFolder(entities, parentId);
                BrowserUtils.showToast(getString(R.string.move_complete_toast));
                refreshList();
                BookmarkListFragment.refreshOnResume = true;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);

        // The dialog content spans the full screen width, sits at the bottom and uses the slide
        // animation style.
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.TrendChartAnimation);
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_message_cancel:
                // dialog: cancel
                selectedTimestamps.clear();
                selectedEntities.clear();
                moreDialog.dismiss();
                break;
            case R.id.delete_message_yes:
                // dialog: confirm deletion
                try {
                    // moveType 0 deletes only the entity rows; 1 and 2 also delete by the
                    // collected filetype-1 timestamps.
                    if (moveType == 0) {
                        favoriteDao.deleteEntities(selectedEntities);
                    } else {
                        favoriteDao.deleteEntities(selectedEntities);
                        favoriteDao.deleteByTimestamps(selectedTimestamps);
                    }
                    selectedTimestamps.clear();
                    selectedEntities.clear();
                    refreshList();
                    // For any login type other than 0, sync is switched off after a delete.
                    if (AppPreferences.getUserLoginType(this)!=0){
                        SyncManager.getInstance().setSyncEnabled(false);
                    }
                } catch (SQLiteFullException quotaExceededException) {
                    Toast.makeText(this, "存储空间已满，请及时清理", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                // The dialog is dismissed whether or not the delete succeeded.
                moreDialog.dismiss();
                break;
            case R.id.button_selectAll:
                if (adapter == null) {
                    return;
                }

                    // Acts only in edit mode. Each press toggles between checking and unchecking
                    // every loaded row, and the label follows.
                    if (adapter.editMode) {
                        if (selectAllFlag) {
                            selectAllButton.setText("取消全选");
                            for (int i = 0; i < entityList.size(); i++) {
                                entityList.get(i).isCheck = true;
                            }
                            selectAllFlag = false;
                        } else {
                            selectAllButton.setText("全选");
                            for (int i = 0; i < entityList.size(); i++) {
                                entityList.get(i).isCheck = false;
                            }
                            selectAllFlag = true;
                        }
                        adapter.notifyDataSetChanged();
                    }

                break;
            case R.id.button_move:

                if (adapter == null) {
                    return;
                }
                // The move button opens the folder picker for the checked rows.
                selectedEntities = adapter.getCheckedEntities();

                if (selectedEntities.size() == 0) {
                    BrowserUtils.showToast(getString(2131755055));
                } else {
                    showFolderPicker(selectedEntities);
                }
                break;

            case R.id.button_delete:
                if (adapter==null){
                    return;
                }

                // The delete button opens the delete dialog for the checked rows.
                selectedEntities = adapter.getCheckedEntities();

                if (selectedEntities.size() == 0) {
                    BrowserUtils.showToast(getString(2131755050));
                } else {
                    // Sorts the checked rows by filetype: 1 sets containFile and records its
                    // timestamp, and 0 sets containFolder. For example, two filetype-1 rows and
                    // one filetype-0 row give moveType 2, only filetype-1 rows give 1, and only
                    // filetype-0 rows give 0. If no row has filetype 0 or 1, moveType keeps its
                    // earlier value.
                    boolean containFile = false;
                    boolean containFolder = false;
                    selectedTimestamps.clear();
                    for (int i = 0; i < selectedEntities.size(); i++) {
                        if (selectedEntities.get(i).getFiletype() == 1) {
                            selectedTimestamps.add(selectedEntities.get(i).getTimestamp()); 
                            containFile = true;
                        }
                        if (selectedEntities.get(i).getFiletype() == 0) {
                            containFolder = true;
                        }
                    }
                    if (containFile == true && containFolder == true) {
                        moveType = 2;
                    } else if (containFile == true && containFolder == false) {
                        moveType = 1;
                    } else if (containFile == false && containFolder == true) {
                        moveType = 0;
                    }
                    showMoveDialog(moveType);
                }
                break;

            case R.id.button_cancel:
                // Leaves edit mode: unchecks every row, resets the select-all label and flag,
                // swaps the bars back and toggles the adapter's editMode.
                selectAllButton.setText("全选");
                for (int i = 0; i < entityList.size(); i++) {
                    entityList.get(i).isCheck = false;
                }
                selectAllFlag = true;
                normalBar.setVisibility(View.VISIBLE);
                editBar.setVisibility(View.GONE);
                recyclerView.setEnabled(true);
                if (adapter != null) {
                    adapter.editMode=!adapter.editMode;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.backLay:
                FolderDetailActivity.this.finish();
                break;
            case R.id.create_your_tv_edit:
                // With an empty list, only the bars swap, since the adapter may not exist yet;
                // otherwise the list is disabled and the adapter's edit flag is toggled.
                if (entityList.size()==0){
                    normalBar.setVisibility(View.GONE);
                    editBar.setVisibility(View.VISIBLE);
                }else {
                    normalBar.setVisibility(View.GONE);
                    editBar.setVisibility(View.VISIBLE);
                    recyclerView.setEnabled(false);
                    adapter.editMode=!adapter.editMode;
                    adapter.notifyDataSetChanged();
                }

                break;
            case R.id.create_yourself_folder:
                // collecttype 3 opens AddFavoriteActivity under this folder without a result, so
                // the list reloads here only through needsRefresh in onResume.
                Intent intent = new Intent(this, AddFavoriteActivity.class);
                intent.putExtra("collecttype", 3);
                intent.putExtra("parentfileid", parentFileId);
                intent.putExtra("createfoldername", folderName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 104 with RESULT_OK reloads the list.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 104:
                    refreshList();

                    break;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // needsRefresh is public and static, so it can be set from outside this instance; when
        // set, setupListeners reloads and rebinds, and the flag is then cleared.
        if (needsRefresh) {
            setupListeners();
            needsRefresh = false;
        }
    }

}
