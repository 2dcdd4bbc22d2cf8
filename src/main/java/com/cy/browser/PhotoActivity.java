/*
 * Shows the device's images in a grid and lets the user select, delete and share them. Images are
 * queried on a background I/O executor, and the result reaches the UI thread as a message code for
 * the handler. The handler swaps the adapter data, toggles the grid and empty view, and leaves
 * edit mode, so every reload clears the selection. Edit mode shows a bottom bar with select-all,
 * share and delete. Returning from the storage-settings screen with permission granted rebuilds
 * storage paths and initializes several databases before reloading.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.browser.adapter.PhotoAdapter;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.database.AppInitializer;
import com.cy.browser.utils.ThreadPoolUtil;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.MediaImageUtil;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.view.dialog.ConfirmDialog;
import com.tormetra.publiccode.bean.ImageSys;
import com.tormetra.publiccode.ad.AdConfig;
import com.tormetra.publiccode.ad.AdConfigHolder;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase;
import com.tormetra.publiccode.noveltranscode.db.BookmarkInitializer;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.InitUtil;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.PermissionGroups;
import com.tormetra.publiccode.util.ClipboardUtil;
import com.lanvanor.hidefilelibrary.core.HideFileDbHelper;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;

import downloader.manager.core.context.StoragePathHolder;
import downloader.manager.core.data.InitTask;

public class PhotoActivity extends RootActivity {
    /**
     * Current query result that backs the adapter. It is replaced, not mutated, by loadImages on
     * the executor thread. It is an empty list rather than null when the query returns nothing.
     */
    private List<ImageSys> images = new ArrayList<>();
    private GridView gridView;
    private PhotoAdapter photoAdapter;
    private ProgressDialog progressDialog;

    private RelativeLayout tipLayout;
    private TextView grantButton;
    private ImageView closeImage;

    private View emptyView;
    /**
     * Positions last reported by the adapter when handling code 4. shareSelected also requires
     * exactly one entry here before it shares.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private List<ImageSys> selectedImages = new ArrayList<>();
    private LinearLayout optionHomeLayout;
    private LinearLayout editBottomLayout;
    private TextView selectAllText,shareText,cancelText,editButton;
    private static final String LOG_TAG = PhotoActivity.class.getSimpleName();

    @SuppressLint("HandlerLeak")
    private  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    photoAdapter.setData(images);
                    gridView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    exitEditMode();
                    progressDialog.dismiss();
                    break;

                case 2:
                    photoAdapter.setData(images);
                    gridView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    disableSelectButtons();
                    exitEditMode();
                    progressDialog.dismiss();
                    break;

                case 3:
                    progressDialog.dismiss();
                    break;

                case 4:
                    // Clearing and then reassigning means the field ends up as whatever list the
                    // adapter returns, not a copy of it.
                    selectedPositions.clear();
                    selectedPositions = photoAdapter.getSelectItems();
                    if (selectedPositions.size()>0){
                        // Example: 3 selected of 3 images gives true, so the label reads "取消全选". 2
                        // of 5 gives false and "全选", with share and delete enabled in both cases.
                        boolean isAllSelected = selectedPositions.size() == images.size();
                        updateSelectButtons(isAllSelected, true);
                    } else {
                        // With nothing selected, the select-all toggle is reset so the next tap
                        // selects everything again.
                        allSelected = false;
                        disableSelectButtons();
                    }

                    break;

                case 7:
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), getString(2131755322), Toast.LENGTH_SHORT).show();
                    loadImages();
                    break;

                case 8:
                    Bundle bundle = msg.getData();
                    // The image to delete travels in the message bundle under the key
                    // "photoDelete" as a Serializable. It is deleted here on the handler's thread,
                    // and then the list is reloaded.
                    ImageSys imageSys = (ImageSys) bundle.getSerializable("photoDelete");
                    MediaImageUtil.deleteImage(imageSys,PhotoActivity.this);
                    Toast.makeText(getApplicationContext(), getString(2131755322), Toast.LENGTH_SHORT).show();
                    loadImages();
                    break;
            }
        }
    };
    /**
     * Toggle state for the select-all button. It flips on each tap and is forced back to false
     * when a selection update reports zero items.
     */
    private boolean allSelected = false;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.linear_select_download_shape) {
                shareSelected();

            } else if (viewId == R.id.linear_download_select_all) {
                // First tap selects every loaded image and enables share and delete. Second tap
                // unselects all and disables them. The adapter is told to redraw each time.
                if (!allSelected) {
                    updateSelectButtons(true, true);
                    photoAdapter.setAllSetlect(images);
                    photoAdapter.notifyDataSetChanged();
                    allSelected = true;
                } else {
                    disableSelectButtons();
                    photoAdapter.setAllUnselect(images);
                    photoAdapter.notifyDataSetChanged();
                    allSelected = false;
                }

            } else if (viewId == R.id.linear_download_cancel) {
                ConfirmDialog confirmDialog = new ConfirmDialog(PhotoActivity.this, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onSecondaryClick() {
                        progressDialog.setMessage(PhotoActivity.this.getResources().getString(2131755320));
                        progressDialog.show();
                        selectedImages = photoAdapter.getSelectImages();
                        MediaImageUtil.deleteImages(selectedImages,PhotoActivity.this);
                        handler.sendEmptyMessage(7);
                    }

                    @Override
                    public void onPrimaryClick() {

                    }
                }, 2131821165);
                confirmDialog.setMessageText(getString(2131755319));
                confirmDialog.setCancelText("取消");
                confirmDialog.setConfirmText("确认");
                confirmDialog.setCancelable(true);
                confirmDialog.show();
                confirmDialog.showMessageView();
            } else if (viewId == R.id.back) {
                finish();

            } else if (viewId == R.id.linear_download_option) {
                if (!editMode) {
                    enterEditMode();
                } else {
                    exitEditMode();
                }
            }
        }
    };

    /**
     * isAllSelected only changes the select-all label. Its color always stays the normal title
     * color. isEnabled both grays out and blocks clicks on share and delete. Night mode swaps
     * which color resources are used.
     */
    private void updateSelectButtons(boolean isAllSelected, boolean isEnabled) {
        selectAllText.setText(isAllSelected ? "取消全选" : "全选");
        int grayColor = getResources().getColor(BrowserApplication.nightMode ? 2131100026 : R.color.download_tv_shape_n);
        int textColor = getResources().getColor(BrowserApplication.nightMode ? 2131099911 : R.color.tv_title_color);

        selectAllText.setTextColor(getResources().getColor(BrowserApplication.nightMode ? 2131099911 : R.color.tv_title_color));
        shareText.setTextColor(isEnabled ? textColor : grayColor);
        shareText.setClickable(isEnabled);
        cancelText.setTextColor(isEnabled ? textColor : grayColor);
        cancelText.setClickable(isEnabled);
    }

    private void disableSelectButtons() {
        updateSelectButtons(false, false);
    }

    /**
     * Sharing is limited to a single image. More than one selected shows a toast, and zero does
     * nothing. Exactly one also needs selectedPositions to hold one entry. The file's full path is
     * passed as both path and name, and the authority is the package name plus ".fileprovider".
     */
    private void shareSelected() {
        List<ImageSys> shareList = photoAdapter.getSelectImages();
        int imageCount = shareList.size();
        if (imageCount > 1) {
            Toast.makeText(this, "单次只能分享一个文件", Toast.LENGTH_SHORT).show();
        } else if (selectedPositions.size() == 1 && imageCount == 1) {
            String shareFilePath = shareList.get(0).path;
            String fileName = shareFilePath;
            CommonUtils.shareFile(PhotoActivity.this, shareFilePath, fileName,getPackageName()+".fileprovider");
        }
    }

    private void hideTip(View v) {
        tipLayout.setVisibility(View.GONE);
    }

    /**
     * Wires the grid, adapter, storage tip and edit-mode buttons. The adapter is handed the
     * handler, and a long press on an item enters edit mode when it is not already active.
     */
    private void initViews() {
       setStatusBar();
        gridView = findViewById(R.id.photo_grid_view);
        emptyView = findViewById(R.id.empty_view);
        photoAdapter = new PhotoAdapter(this, images,gridView,handler);
        photoAdapter.setItemLongClickInterface(new PhotoAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick() {
                if (!editMode) {
                    enterEditMode();
                }
            }
        });
        gridView.setAdapter(photoAdapter);
        tipLayout = findViewById(R.id.tip_layout);
        grantButton = findViewById(R.id.grant_button);
        closeImage = findViewById(R.id.close_btn);
        // the storage tip is shown only for user types 1 and 2 while storage permission is missing
        if (AppConfigPrefs.getAndroid11UserType( PhotoActivity.this) ==  1 ||
                AppConfigPrefs.getAndroid11UserType( PhotoActivity.this) ==  2) {
            if (!BrowserUtils.hasPermissions(PhotoActivity.this, PermissionGroups.STORAGE_PERMISSIONS)) {
                tipLayout.setVisibility(View.VISIBLE);
            } else {
                tipLayout.setVisibility(View.GONE);
            }
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        // Opens the storage settings screen with request code 5000, which onActivityResult
        // handles.
        grantButton.setOnClickListener( view -> {
            requestStoragePermission(view);
        });

        closeImage.setOnClickListener( view ->{
            hideTip(view);
        });




        selectAllText = findViewById(R.id.linear_download_select_all);
        selectAllText.setOnClickListener(clickListener);
        shareText = findViewById(R.id.linear_select_download_shape);
        shareText.setOnClickListener(clickListener);
        shareText.setVisibility(View.VISIBLE);
        cancelText = findViewById(R.id.linear_download_cancel);
        cancelText.setOnClickListener(clickListener);
        editButton = findViewById(R.id.linear_download_option);
        editButton.setText("编辑");
        editButton.setOnClickListener(clickListener);
        editButton.setVisibility(View.VISIBLE);
        editBottomLayout = findViewById(R.id.linear_edit_bottom);
        // The edit bar starts hidden, and the path header is always hidden on this screen.
        editBottomLayout.setVisibility(View.GONE);
        optionHomeLayout = findViewById(R.id.linear_download_option_home);
        RelativeLayout r = findViewById(R.id.relative_download_path_home);
        r.setVisibility(View.GONE);

        // Top-bar back first leaves edit mode, and only closes the screen when not editing.
        findViewById(R.id.backLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    exitEditMode();
                } else {
                    finish();
                }

            }
        });
    }
    /**
     * The query runs off the UI thread. A null result becomes an empty list, so code 2 is posted
     * for both "no images" and "null". The images field is reassigned on the executor thread
     * before the message is posted.
     */
    private void loadImages() {
        ThreadPoolUtil.getInstance().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<ImageSys> result = MediaImageUtil.queryImages(PhotoActivity.this);
                images = result == null ? new ArrayList<>() : result;
                if (images.size() == 0) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }
    private void requestStoragePermission( View view) {
        BrowserUtils.openManageStorageSettings(PhotoActivity.this,5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5000 returns from storage settings. If permission is still missing it returns
        // early, leaving the tip visible and nothing reinitialized.
        if (requestCode == 5000) {
            String message = "onActivityResult：" + requestCode;

               if (!BrowserUtils.hasPermissions(this, PermissionGroups.STORAGE_PERMISSIONS)) {
                   return;
               }
                BrowserUtils.loadCachedData(this);

            AppPreferences.setManualStoragePermission(this, true);
            // With the device marker, the root is the public Downloads directory. Otherwise it is
            // the external storage root. Either way it ends in a separator, so folderPath becomes
            // root + folderName + separator.
            if (CommonUtils.hasDeviceMarker(this)) {
                StoragePathHolder.storagePath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + File.separator;
                PathConfig.rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +  File.separator;
            } else {
                StoragePathHolder.storagePath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator;
                PathConfig.rootPath = Environment.getExternalStorageDirectory() +  File.separator;
            }
            PathConfig.packageName = getPackageName();
            PathConfig.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
            PathConfig.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;
            ClipboardUtil.folderPath = PathConfig.rootPath + PathConfig.folderName + File.separator;

            // The following initializations depend on the storage paths set above, so they run
            // after those assignments.
            BrowserUtils.setProxyConfig(this);

            AppInitializer.configureDataPath(this);
            DatabaseManager.init(new AppInitializer(this));

            ImageDbManager.initialize(HideFileDbHelper.getInstance(this));

            BookmarkInitializer.init(this);
            BookmarkDatabase.init(new BookmarkInitializer(this));

            InitTask.init(this);
            downloader.manager.core.data.DatabaseManager.setInitializer(new InitTask(this));

            AdConfigHolder.setConfig(AdConfig.create(this, true));


            InitUtil.init(this);

            ClipboardUtil.lastText = null;
            BrowserUtils.mergeDatabaseData(this);
            // Marks setup as done, then hides the storage tip, since permission is now present.
            BrowserApplication.isRegistered = true;

            tipLayout.setVisibility(View.GONE);

            loadImages(); // 重新加载相册图片
            return;
        }
        // Request code 5 reloads only when the result is RESULT_OK. Other request codes are
        // ignored.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            loadImages();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog and views are created before the first load, because handler
        // messages use the dialog, the adapter and the grid.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(2131755334));
        initViews();
        loadImages();
    }
    @Override
    public int getLayoutId() {
        return 2131558460;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the top-bar back: it leaves edit mode and consumes the event
        // instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
            exitEditMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Package-private flag read by click handlers, the long-press listener and back handling. It
     * starts false, so the screen opens in browse mode.
     */
    boolean editMode = false;

    /**
     * Restores browse mode: the grid's bottom margin goes back to 0 dp and both bars are hidden.
     * Then the adapter's edit flag and every selection are cleared. It is also called after each
     * load, so a reload always exits edit mode.
     */
    public void exitEditMode() {
        editMode = false;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        layoutParams.bottomMargin = CommonUtils.dpToPx(this, 0);
        gridView.setLayoutParams(layoutParams);
        editBottomLayout.setVisibility(View.GONE);
        optionHomeLayout.setVisibility(View.GONE);
        editButton.setText("编辑");
        photoAdapter.setEdit(false);
        photoAdapter.clearSelect();
        photoAdapter.setAllUnselect(images);
        photoAdapter.notifyDataSetChanged();

    }

    public void enterEditMode() {
        // A 65 dp bottom margin keeps the last grid row from sitting under the edit bar that
        // becomes visible below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        layoutParams.bottomMargin = CommonUtils.dpToPx(this, 65);
        gridView.setLayoutParams(layoutParams);
        editMode = true;
        editBottomLayout.setVisibility(View.VISIBLE);
        optionHomeLayout.setVisibility(View.VISIBLE);
        editButton.setText("取消");
        // With no images, select-all is grayed out and made unclickable; otherwise it is made
        // readable and clickable again. Other button states are left as they were.
        if (images.size() == 0) {
            selectAllText.setTextColor(getResources().getColor(BrowserApplication.nightMode ? 2131100026 : R.color.download_tv_shape_n));
            selectAllText.setClickable(false);
        } else {
            selectAllText.setTextColor(getResources().getColor(BrowserApplication.nightMode ? 2131099911 : R.color.tv_title_color));
            selectAllText.setClickable(true);
        }
        // Each time edit mode starts, the previous selection is cleared.
        photoAdapter.setEdit(true);
        photoAdapter.clearSelect();
        photoAdapter.notifyDataSetChanged();
    }

}
