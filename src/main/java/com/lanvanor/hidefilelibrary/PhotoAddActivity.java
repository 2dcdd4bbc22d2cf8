/*
 * Shows the photos of one scanned folder in a selectable grid and hides the chosen ones into a
 * package. onCreate starts a background scan that picks the folder by the "position" extra and
 * posts message 1 or 2 to the UI-thread handler, which either builds the PhotoAdapter or shows the
 * empty view. The adapter reports selection changes through the same handler as message 4, which
 * keeps the badge, the hide button and the select-all icon in step. Pressing hide either asks
 * SelectPackageActivity for a package id or uses the id passed in, then runs HideTask on its own
 * thread. The task's progress (11, 12) and finish (3) come back as messages, and on finish the
 * package is looked up in the database to choose the next screen.
 */
package com.lanvanor.hidefilelibrary;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.hidefilelibrary.adapter.PhotoAdapter;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;
import com.lanvanor.hidefilelibrary.core.PackageDao;
import com.lanvanor.hidefilelibrary.entity.ImageBean;
import com.lanvanor.hidefilelibrary.media.BadgeViewHelper;
import com.lanvanor.hidefilelibrary.media.DisplayUtils;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.task.HideTask;
import com.lanvanor.hidefilelibrary.loader.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * @ClassName: PhotoAddActivity
 * @Description: 图片添加
 */
@SuppressLint("HandlerLeak")
public class PhotoAddActivity extends RootActivity
{
    private static final String TAG = PhotoAddActivity.class.getSimpleName();
    
    private LinearLayout noDataLayout;
    
    private GridView photoGrid;
    
    private PhotoAdapter adapter;
    
    private List<String> imagePaths;
    
    /**
     * Paths handed to HideTask; they are refilled from the selected positions on each hide run, so
     * the list is cleared first rather than replaced.
     */
    private List<String> selectedPaths = new ArrayList<String>();
    
    private LinearLayout bottomBar;
    
    private ImageView hideIcon;
    
    private TextView hideLabel;
    
    private TextView hideContentText;
    
    private RelativeLayout hideButton;
    
    private LinearLayout cancelLayout;
    
    private ImageView selectAllButton;
    
    /**
     * Mirrors whether every item is selected and decides what the next tap on the select-all
     * button does.
     */
    private boolean allSelected;
    
    private ProgressDialog loadingDialog;
    
    private ProgressDialog processDialog;
    
    /**
     * Set only once a hide run starts; the progress dialog's back-key handling cancels it only
     * when it is non-null.
     */
    HideTask hideTask;
    
    private FileHider folderScanner;
    
    private String folderName;
    
    /**
     * Target package id, taken from the intent or from SelectPackageActivity's result; 0 means
     * none was given.
     */
    private int packageId;
    
    private int screenWidth;
    private boolean fromNotification = false;
    /* 选中的位置 */
    private List<Integer> selectedPositions = new ArrayList<Integer>();
    
    /**
     * @Fields handler
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The handler is created with the activity on the main thread, so messages sent from
            // the loader thread or from any other holder of this handler run on the UI thread. The
            // codes are 1 loaded, 2 empty, 3 hide finished, 4 selection changed, 11 progress, 12
            // close progress and 100 back-press window over.
            switch (msg.what)
            {
                case 1:
                {
                    PhotoAddActivity.this.showOpTitle();
                    noDataLayout.setVisibility(View.GONE);
                    photoGrid.setVisibility(View.VISIBLE);
                    // The handler is passed in so that selection changes come back here as message
                    // 4.
                    adapter = new PhotoAdapter(PhotoAddActivity.this,
                            imagePaths,
                            photoGrid,
                            handler,
                            screenWidth);
                    photoGrid.setAdapter(adapter);
                    bottomBar.setVisibility(View.VISIBLE);
                    // The select-all icon and the hide button start in their unselected look, with
                    // a zero badge.
                    selectAllButton.setImageResource(R.drawable.photo_item_select);
                    updateHideButton(0);
                    dismissDialog(PhotoAddActivity.this, loadingDialog);
                }
                    break;
                case 2:
                {
                    PhotoAddActivity.this.hideOpTitle();
                    dismissDialog(PhotoAddActivity.this, loadingDialog);
                    selectAllButton.setImageResource(R.drawable.photo_item_select);
                    photoGrid.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.GONE);
                }
                    break;
                case 3:
                {
                    DisplayUtils.showToast(PhotoAddActivity.this, R.string.select_album_success);
                    // Goes on to the database lookup that picks the next screen and closes this
                    // one.
                    hideSelectedPhotos();
                }
                    break;
                case 4:
                {
                    if (adapter != null)
                    {
                        Logger.logInfo(TAG, "选中图片，更新底部按钮");
                        // selectedPositions is replaced with the adapter's current list, and its
                        // size drives the badge and the buttons.
                        selectedPositions = adapter.getSelectItems();
                        if (selectedPositions.size() > 0)
                        {
                            BadgeViewHelper.setBadgeCount(PhotoAddActivity.this, selectedPositions.size(), hideContentText);
                            updateHideButton(1);
                            // Example: with 12 photos and all 12 selected, the select-all icon
                            // turns on and allSelected is set, so the next tap on it clears
                            // everything. With 11 of 12 selected, it stays off.
                            if (selectedPositions.size() == imagePaths.size())
                            {
                                selectAllButton.setImageResource(R.drawable.photo_item_select_h);
                                allSelected = true;
                            }
                            else
                            {
                                allSelected = false;
                                selectAllButton.setImageResource(R.drawable.photo_item_select);
                            }
                        }
                        else
                        {
                            allSelected = false;
                            selectAllButton.setImageResource(R.drawable.photo_item_select);
                            updateHideButton(0);
                        }
                    }
                }
                    break;
                case 11:
                {
                    // arg1 is the new progress value, out of the maximum that startHideTask set to
                    // the number of selected photos.
                    processDialog.setProgress(msg.arg1);
                }
                    break;
                case 12:
                {
                    processDialog.dismiss();
                }
                    break;
                case 100:
                {
                    // The 2 s window of the back-press warning is over.
                    backPressed = false;
                }
                    break;
                default:
                    break;
            }
        }
    };
    boolean backPressed;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 is the request code used when launching SelectPackageActivity. Hiding starts only
        // when the result code is also 1111 and the packageId extra is positive; anything else
        // does nothing.
        if (requestCode == 1111) {
            int packageId = 0;
            if (data != null) {
                packageId = data.getIntExtra("packageId", 0);
            }
            if (resultCode == 1111 && packageId > 0) {
                // Stored so that hideSelectedPhotos later looks up the chosen package instead of
                // the intent's value.
                this.packageId = packageId;
                hideWithPackage(packageId);
            }
        }
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        screenWidth = DisplayUtils.getScreenWidth(this);
        // packageId and fromNotification together decide whether pressing hide first asks the user
        // for a package.
        packageId = getIntent().getIntExtra("packageId", 0);
        fromNotification = getIntent().getBooleanExtra("is_notification_sign_boolean", false);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.common_loading));
        processDialog = new ProgressDialog(this);
        processDialog.setMessage(getResources().getString(R.string.common_enc_ing));
        processDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The back key on the progress dialog goes through keyListener's two-press cancel instead
        // of simply closing the dialog.
        processDialog.setOnKeyListener(keyListener);
        // This scanner is the one passed to HideTask; each folder load builds its own FileHider.
        folderScanner = new FileHider(this);
        // initViews runs before the background load sets folderName, so on this path it always
        // shows the generic title.
        initViews();
        AppState.imageLoadEnabled = false;
        // Dismissed by message 1 or 2 once the folder scan finishes.
        loadingDialog.show();
        loadFolders();
    }
    
    /**
     * @Title: loadFolders
     * @Description: 加载文件夹
     */
    private void loadFolders()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Gives this worker thread a Looper so that anything built here that needs one can
                // be created; loop() is never called, so no messages are processed on this thread.
                Looper.prepare();
                // Starts as an empty list so the size check below has a list even when no folder
                // is picked.
                PhotoAddActivity.this.imagePaths = new ArrayList<String>();
                HashMap<String, List<String>> folderMap = new FileHider(PhotoAddActivity.this).scanFolders();
                List<ImageBean> buildImageBeans = buildImageBeans(folderMap);
                // position is the grid index tapped in PhotoPackageActivity, applied to the
                // iteration order of this scan's map.
                int position = getIntent().getIntExtra("position", 0);//获取传递过来的位置
				// When there are no folders or the position is out of range, imagePaths stays
				// empty and folderName stays null, which leads to message 2.
				if (buildImageBeans.size() > 0 && position < buildImageBeans.size()) {
					folderName = buildImageBeans.get(position).getFolderName();
					imagePaths = folderMap.get(buildImageBeans.get(position).getFolderPath());
				}
                // imagePaths and folderName are written on this thread and read on the UI thread
                // once the message is handled.
                if (imagePaths.size() > 0)
                {
                    handler.sendEmptyMessage(1);
                }
                else
                {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }
    
    /**
     * @Title: buildImageBeans
     * @Description: 构建相册池
     * @return List<ImageBean> 返回类型
     */
    private List<ImageBean> buildImageBeans(HashMap<String, List<String>> folderMap)
    {
        // Turns each folder-to-paths entry into an ImageBean whose name is the last path segment,
        // whose count is the list size and whose cover is the first path; the order follows the
        // HashMap's iteration order.
        List<ImageBean> imageBeans = new ArrayList<ImageBean>();
        if (folderMap.size() == 0)
        {
            return imageBeans;
        }
        Iterator<Entry<String, List<String>>> iterator = folderMap.entrySet().iterator();
        while (iterator.hasNext())
        {
            ImageBean imageBean = new ImageBean();
            Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>)iterator
                    .next();
            String folderPath = entry.getKey();
            List<String> imagePaths = entry.getValue();
            imageBean.setFolderPath(folderPath);
            File areaFile = new File(folderPath);
            // Example: "/sdcard/DCIM/Camera" with 3 paths gives the name "Camera", a count of 3
            // and the first of those paths as the cover.
            imageBean.setFolderName(areaFile.getName());
            imageBean.setImageCounts(imagePaths.size());
            // Requires every list to hold at least one path, because get(0) on an empty list
            // throws IndexOutOfBoundsException.
            imageBean.setTopImagePath(imagePaths.get(0));
            imageBeans.add(imageBean);
        }
        return imageBeans;
    }

    /**
     * @Title: startHideTask
     * @Description: 开始隐藏
     * @return void 返回类型
     */
    private void startHideTask(int packageId)
    {
        // There is no adapter until message 1 has been handled, so before that there is nothing to
        // hide.
        if (adapter == null) {
            return;
        }
        if (selectedPaths != null) {
            selectedPaths.clear();
        }
        // Positions index into imagePaths, and each one is turned into its path below.
        selectedPositions = adapter.getSelectItems();
        // With nothing selected, the call does nothing and no dialog appears.
        if (selectedPositions.size() > 0) {
            Logger.logInfo(TAG, "开始处理");
            // Example: 5 selected photos give a maximum of 5, and each message 11 moves the bar
            // toward it.
            processDialog.setMax(selectedPositions.size());
            processDialog.show();
            for (int i = 0; i < selectedPositions.size(); i++) {
                selectedPaths.add(imagePaths.get(selectedPositions.get(i)));
            }
            hideTask = new HideTask(PhotoAddActivity.this,
                    folderScanner,
                    handler,
                    selectedPaths,
                    packageId);
            // The task runs on its own thread with the selected paths and the target package id,
            // and reports back through handler.
            new Thread(hideTask).start();
        }
    }
    
    /**
     * @Title: initViews
     * @Description: 初始化界面
     * @return void 返回类型
     */
    private void initViews()
    {
        // The title is the folder name when it is known, and the generic add-photos title
        // otherwise.
        if (folderName == null)
        {
            setTitleText(getString(R.string.photo_add_title));
        }
        else
        {
            setTitleText(folderName);
        }
        showBackButton();
        showOpTitle();
        selectAllButton = (ImageView)findViewById(R.id.title_op_select);
        photoGrid = (GridView)findViewById(R.id.photo_add_grid);
        noDataLayout = (LinearLayout)findViewById(R.id.linear_add_no_data);
        bottomBar = (LinearLayout)findViewById(R.id.photo_add_op);
        selectAllButton.setOnClickListener(clickListener);
        hideIcon = (ImageView)findViewById(R.id.image_hid);
        hideLabel = (TextView)findViewById(R.id.tv_add_op_hide);
        hideContentText = (TextView)findViewById(R.id.tv_hid_content);
        cancelLayout = (LinearLayout)findViewById(R.id.linear_add_op_cancle);
        cancelLayout.setOnClickListener(clickListener);
        hideButton = (RelativeLayout)findViewById(R.id.relative_add_op_hide);
        hideButton.setOnClickListener(clickListener);
    }



    /* 按钮点击事件 */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.title_op_select)
            {
                // Does nothing while imagePaths is still null; otherwise the tap toggles between
                // marking every path and clearing them all.
                if (imagePaths != null)
                {
                    if (!allSelected)
                    {
                        selectAllButton.setImageResource(R.drawable.photo_item_select_h);
                        adapter.setAllSetlect(imagePaths);
                        adapter.notifyDataSetChanged();
                        allSelected = true;
                    }
                    else
                    {
                        selectAllButton.setImageResource(R.drawable.photo_item_select);
                        adapter.setAllUnselect(imagePaths);
                        adapter.notifyDataSetChanged();
                        allSelected = false;
                    }
                }
            }
            else if (id == R.id.relative_add_op_hide)
            {
                // When opened from a notification without a package id, the package is chosen in
                // SelectPackageActivity and hiding continues in onActivityResult. Otherwise the
                // current packageId, possibly 0, is used directly.
                if (fromNotification && packageId < 1) {
                    Intent intent = new Intent(PhotoAddActivity.this, SelectPackageActivity.class);
                    startActivityForResult(intent, 1111);
                } else {
                    hideWithPackage(packageId);
                }
            }
            else if (id == R.id.linear_add_op_cancle)
            {
                finish();
            }
        }
    };
    
    /**
     * @Description: 回调
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener()
    {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            // Two back presses within 2 s cancel the hide. The first shows a toast and schedules
            // message 100 to clear backPressed; the second cancels hideTask and closes the
            // progress dialog.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            {
                if (!backPressed)
                {
                    backPressed = true;
                    Toast.makeText(PhotoAddActivity.this, getString(R.string.common_op_cancle), Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessageDelayed(100, 2000);
                }
                else 
                {
                    if (hideTask != null)
                    {
                        Logger.logInfo(TAG, "终止恢复操作----------------");
                        // The task posts 3 when it stops.
                        hideTask.cancel();
                        dismissDialog(PhotoAddActivity.this, processDialog);
                    }
                }
            }
            // Consumes the back key so the dialog is not cancelled by default handling; other keys pass through.
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    };
    
    /**
     * @Fields scanListener
     */
    MediaScannerConnection.OnScanCompletedListener scanListener = new MediaScannerConnection.OnScanCompletedListener()
    {
        @Override
        public void onScanCompleted(String path, Uri uri)
        {
            Logger.logDebug(TAG, "扫描完成");
            // A finished media scan starts a fresh folder load on a new thread.
            loadFolders();
        }
    };
    
    /**
     * @Title: updateHideButton
     * @Description: 更新隐藏按钮
     * @return void 返回类型
     */
    private void updateHideButton(int state)
    {
        // State 1 is the active look used while something is selected. State 0 is the disabled
        // look and also zeroes the badge, while state 1 leaves the badge count to the caller.
        hideIcon.setBackgroundResource(state == 1 ? R.drawable.hide : R.drawable.hide_d);
        BadgeViewHelper.setTextColor(this, state, hideLabel);
        if (state == 0)
        {
            BadgeViewHelper.setBadgeCount(this, 0, hideContentText);
        }
        
    }
    
    /**
     * @Title: hideSelectedPhotos
     * @Description: 隐藏选中的图片
     * @return void 返回类型
     */
    private void hideSelectedPhotos()
    {
        // The package lookup and the screen switch both run inside ImageDbManager's callback, and
        // the bean found for packageId decides where to go.
        ImageDbManager.getInstance(this).execute(new DatabaseCallback()
        {
            @Override
            public void onDatabaseCreate(SQLiteDatabase db)
            {
                PackageDao dao = new PackageDao(db);
                ImageBean bean = dao.findById(packageId);
                Logger.logInfo(TAG, "图片处理完成");
                dismissDialog(PhotoAddActivity.this, loadingDialog);
                dismissDialog(PhotoAddActivity.this, processDialog);
                Intent intent = new Intent();
                // A package found with a positive id opens PhotoActivity with that bean and a flag
                // to show a dialog; otherwise EncyPhotoPackageActivity opens instead.
                if (bean != null && bean.getId() > 0) {
                    intent.setClass(PhotoAddActivity.this, com.lanvanor.hidefilelibrary.PhotoActivity.class);
                    intent.putExtra("show_dialog_intent_sign", true);
                    intent.putExtra("PackageObject", bean);
                } else {
                    intent.setClass(PhotoAddActivity.this, com.lanvanor.hidefilelibrary.EncyPhotoPackageActivity.class);
                }
                if (fromNotification) {
                    // When started from a notification, the folder list that launched this screen
                    // is finished too, so it is not left behind in the stack.
                    ActivityStack.getInstance().finishActivity(PhotoPackageActivity.class);
                }
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target forward and
                // drops the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, false);
    }

    private void hideWithPackage(int id) {
        startHideTask(id);
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs; the back key itself is handled by the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.logInfo(TAG, "按下返回键");
        }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
        return super.onMenuItemSelected(featureId, item);
	}
    
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_photo_add;
    }
}
