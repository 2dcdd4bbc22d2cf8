/*
 * Lists the device's photo folders as a grid of ImageBean cards so that one can be opened for
 * adding. onCreate shows a loading dialog and starts a background scan, whose FileHider result is
 * turned into beans. The UI-thread handler then gets message 1 when folders are found, which
 * builds the GroupAdapter, or message 2 when there are none, which hides the grid. Tapping a
 * folder opens PhotoAddActivity with its grid position, plus the packageId and notification flag
 * this screen was started with.
 */
package com.lanvanor.hidefilelibrary;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvanor.hidefilelibrary.adapter.GroupAdapter;
import com.lanvanor.hidefilelibrary.entity.ImageBean;
import com.lanvanor.hidefilelibrary.media.FileDeleter;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.loader.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * @ClassName: PhotoPackageActivity
 * @Description: 相册文件夹列表
 */
@SuppressLint("HandlerLeak")
public class PhotoPackageActivity extends RootActivity
{
    private static final String TAG = PhotoPackageActivity.class.getSimpleName();
    private ListView photoList;
    
    private GridView photoGrid;
    
    private ImageView selectIcon;
    
    private LinearLayout homeLayout;
    
    private LinearLayout loginButton;
    
    private GroupAdapter groupAdapter;
    
    private List<ImageBean> imageBeans = new ArrayList<ImageBean>();
    
    /**
     * Scan result mapping each folder path to its image paths; each load on the worker thread
     * replaces it as a whole.
     */
    private HashMap<String, List<String>> folderMap = new HashMap<String, List<String>>();
    
    private ProgressDialog loadingDialog;
    
    private Context context;
    
    /**
     * Passed on unchanged to PhotoAddActivity when a folder is tapped.
     */
    private int packageId;
    
    /**
     * @Fields fromNotification
     */
    private boolean fromNotification = false;
    
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The handler is created on the main thread, so the worker's messages are handled on
            // the UI thread.
            switch (msg.what)
            {
                case 1:
                {
                    PhotoPackageActivity.this.showOpTitle();
                    photoGrid.setVisibility(View.VISIBLE);
                    groupAdapter = new GroupAdapter(PhotoPackageActivity.this,
                        imageBeans);
                    // imageBeans was assigned on the worker thread before this message was sent.
                    photoGrid.setAdapter(groupAdapter);
                    dismissDialog(PhotoPackageActivity.this, loadingDialog);
                }
                    break;
                case 2:
                {
                    PhotoPackageActivity.this.hideOpTitle();
                    dismissDialog(PhotoPackageActivity.this, loadingDialog);
                    photoGrid.setVisibility(View.GONE);
                }
                    break;
                default:
                    break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // finish() only schedules the close; the rest of onCreate still runs.
        if(FileDeleter.isBlocked(PhotoPackageActivity.this))
        {
            finish();
        }
        packageId = getIntent().getIntExtra("packageId", 0);
        fromNotification = getIntent().getBooleanExtra("is_notification_sign_boolean", false);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.common_loading));
        initViews();
        // Assigned before loadFolders, so the worker's null check passes and FileHider receives
        // this activity.
        context = this;
        AppState.imageLoadEnabled = false;
        loadingDialog.show();
        loadFolders();
    }
    
    /**
     * @Title: loadFolders
     * @Description: 加载文件夹
     * @return void 返回类型
     */
    private void loadFolders()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Gives the worker a Looper so that anything built here that needs one can be
                // created; loop() is never called.
                Looper.prepare();
                if (context == null) {
                    return;
                }
                folderMap = new FileHider(context).scanFolders();
                // imageBeans is replaced on this thread and read by the handler after message 1.
                imageBeans = buildImageBeans(folderMap);
                if (imageBeans.size() > 0)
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
     * @Title: initViews
     * @Description: 初始化界面
     * @return void 返回类型
     */
    private void initViews()
    {
        setTitleText(getString(R.string.photo_add_title));
        showBackButton();
        showOpTitle();
        selectIcon = (ImageView)findViewById(R.id.title_op_select);
        photoList = (ListView)findViewById(R.id.photo_add_list);
        photoGrid = (GridView)findViewById(R.id.photo_add_grid);
        homeLayout = (LinearLayout)findViewById(R.id.linear_photo_add_home);
        loginButton = (LinearLayout)findViewById(R.id.login_btn);
        // The layout also holds a list, a home area and a login button; here only the grid is
        // shown, and the select icon is hidden.
        homeLayout.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        photoList.setVisibility(View.GONE);
        photoGrid.setVisibility(View.VISIBLE);
        selectIcon.setVisibility(View.GONE);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
            {
                Intent intent = new Intent(PhotoPackageActivity.this,
                    PhotoAddActivity.class);
                // position is the tapped index in imageBeans; PhotoAddActivity uses it to pick a
                // folder from its own scan.
                intent.putExtra("position", position);
                intent.putExtra("packageId", packageId);
                intent.putExtra("is_notification_sign_boolean", fromNotification);
                startActivity(intent);
            }
        });
    }
    
    /**
     * @Title: buildImageBeans
     * @Description: 构建相册池
     * @return List<ImageBean> 返回类型
     */
    private List<ImageBean> buildImageBeans(HashMap<String, List<String>> folderMap)
    {
        // Builds one ImageBean per folder entry: the name is the last path segment, the count is
        // the list size and the cover is the first path. The order follows the HashMap's iteration
        // order.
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
            imageBean.setFolderName(areaFile.getName());
            imageBean.setImageCounts(imagePaths.size());
            // Requires every list to be non-empty, because get(0) on an empty list throws
            // IndexOutOfBoundsException.
            imageBean.setTopImagePath(imagePaths.get(0));
            imageBeans.add(imageBean);
        }
        return imageBeans;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs; the superclass handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.logInfo(TAG, "按下返回键");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_photo_package;
    }
}
