/*
 * Screen that lists the device's videos, lets the user pick some and hides them into the vault. A
 * background thread loads the list from VideoManager and a HideTask moves the selection; both
 * report back only through the Handler, which makes every view change on the main thread. Message
 * 1 means videos were found, 2 none, 4 the selection changed, 11 hide progress, 5 not enough free
 * space and 3 the hide finished.
 */
package com.lanvanor.hidefilelibrary;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.hidefilelibrary.adapter.VideoAdapter;
import com.lanvanor.hidefilelibrary.core.VideoDao;
import com.lanvanor.hidefilelibrary.entity.SysVideoInfo;
import com.lanvanor.hidefilelibrary.media.BadgeViewHelper;
import com.lanvanor.hidefilelibrary.media.FileCipher;
import com.lanvanor.hidefilelibrary.media.FileDeleter;
import com.lanvanor.hidefilelibrary.media.FileScrambler;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.media.VideoUtils;
import com.lanvanor.hidefilelibrary.task.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class VideoAddActivity extends RootActivity {

    private final static String TAG = VideoAddActivity.class.getSimpleName();

    private VideoManager dataLoader;

    private ProgressDialog loadingDialog;
    private ProgressDialog encryptDialog;

    private LinearLayout noDataLayout, opLayout;
    private ListView videoList;
    private VideoAdapter adapter;

    private List<SysVideoInfo> videos = new ArrayList<SysVideoInfo>();

    /**
     * Created without a Looper argument during activity construction, so it is bound to the main
     * thread and runs handleMessage there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The adapter is rebuilt because loadVideos assigned a new list to videos, while
                // the adapter made in initViews still holds the first, empty list.
                case 1:
                    showOpTitle();
                    updateHideState(0);
                    adapter = new VideoAdapter(VideoAddActivity.this, videos,
                        handler);
                    videoList.setAdapter(adapter);
                    selectAllIcon.setImageResource(R.drawable.photo_item_select);
                    noDataLayout.setVisibility(View.GONE);
                    opLayout.setVisibility(View.VISIBLE);
                    loadingDialog.dismiss();
                    break;
                case 2:
                    hideOpTitle();
                    updateHideState(0);
                    loadingDialog.dismiss();
                    selectAllIcon.setImageResource(R.drawable.photo_item_select);
                    noDataLayout.setVisibility(View.VISIBLE);
                    opLayout.setVisibility(View.GONE);
                    break;
                // Sent when HideTask finishes; if the page was opened with the notification extra
                // it opens VideoActivity with CLEAR_TOP, otherwise it sets result 1212 for the
                // caller, and either way the page closes.
                case 3:
                    dismissDialog(VideoAddActivity.this, loadingDialog);
                    dismissDialog(VideoAddActivity.this, encryptDialog);
                    if (getIntent().getBooleanExtra("is_notification_sign_boolean", false)) {
                        Intent i = new Intent(VideoAddActivity.this, VideoActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } else {
                        setResult(1212);
                    }
                    closePage();
                    break;
                case 11:
                    // arg1 is the number of videos processed, counted against the maximum
                    // hideSelected set to the selection size.
                    encryptDialog.setProgress(msg.arg1);
                    break;
                // Reads the current selection from the adapter; with 3 of 5 videos selected the
                // badge shows 3 and allSelected is false, with all 5 the select-all icon is
                // highlighted, and with none the hide button is dimmed.
                case 4:
                    selectedVideos = adapter.getSelectImages();
                    if (selectedVideos.size() > 0) {
                        updateHideState(1);
                        BadgeViewHelper.setBadgeCount(VideoAddActivity.this, selectedVideos.size(),
                            hideContentText);
                        if (selectedVideos.size() == videos.size()) {
                            selectAllIcon.setImageResource(R.drawable.photo_item_select_h);
                            allSelected = true;
                        } else {
                            selectAllIcon.setImageResource(R.drawable.photo_item_select);
                            allSelected = false;

                        }
                    } else {
                        selectAllIcon.setImageResource(R.drawable.photo_item_select);
                        allSelected = false;
                        updateHideState(0);

                    }
                    break;

                // HideTask returns before creating folders or moving anything when this is sent,
                // so only the dialogs need closing.
                case 5:
                    dismissDialog(VideoAddActivity.this, loadingDialog);
                    dismissDialog(VideoAddActivity.this, encryptDialog);
                    Toast.makeText(ImageLoaderConfig.appContext, "存储空间不足, 请清理", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };
    private LinearLayout cancelLayout;
    private TextView hideOpText;
    private ImageView selectAllIcon;
    private boolean allSelected = false;
    private List<SysVideoInfo> selectedVideos;
    private TextView hideContentText;
    private ImageView hideImage;
    private RelativeLayout hideOpLayout;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.title_op_select) {
                // The icon, the adapter's selection and allSelected are switched together so
                // message 4 and this toggle agree.
                if (!allSelected) {
                    selectAllIcon.setImageResource(R.drawable.photo_item_select_h);
                    adapter.setAllSetlect(videos);
                    adapter.notifyDataSetChanged();
                    allSelected = true;
                } else {
                    selectAllIcon.setImageResource(R.drawable.photo_item_select);
                    adapter.setAllUnselect();
                    adapter.notifyDataSetChanged();
                    allSelected = false;
                }
            } else if (id == R.id.relative_add_op_hide) {// 添加
                hideSelected();
            } else if (id == R.id.linear_add_op_cancle) {
                closePage();
            }
        }
    };

    /**
     * State 1 shows the active hide icon and text colour; state 0 dims them and also resets the
     * badge to 0, since state is passed as the count.
     */
    private void updateHideState(int state) {
        hideImage.setBackgroundResource(state == 1 ? R.drawable.hide : R.drawable.hide_d);
        BadgeViewHelper.setTextColor(this, state, hideOpText);
        if (state == 0) {
            BadgeViewHelper.setBadgeCount(this, state, hideContentText);
        }
    }

    /**
     * 加载视频
     */
    private void loadVideos() {
        // Loading runs off the main thread; videos is assigned here and read on the main thread
        // only after message 1 or 2 arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                videos = dataLoader.getVideos();
                if (videos.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

        }).start();
    }

    /**
     * 隐藏选择
     */
    private void hideSelected() {
        // selectedVideos stays null until the first message 4, so a hide tap before any selection
        // does nothing; an empty non-null list starts a task that moves nothing and sends 3 at
        // once.
        if (selectedVideos == null) {
            return;
        }

        encryptDialog.show();
        // The maximum equals the selection size so the progress value j + 1 reaches it on the last
        // video.
        encryptDialog.setMax(selectedVideos.size());
        new HideTask(VideoAddActivity.this, selectedVideos).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_add;
    }

    private void initViews() {
        this.setTitleText(this.getResources().getString(R.string.video_add_title));
        this.showBackButton();
        showOpTitle();

        selectAllIcon = (ImageView) findViewById(R.id.title_op_select);
        selectAllIcon.setOnClickListener(clickListener);
        hideOpText = (TextView) findViewById(R.id.tv_add_op_hide);
        noDataLayout = (LinearLayout) findViewById(R.id.linear_add_no_data);
        opLayout = (LinearLayout) findViewById(R.id.video_add_op);
        cancelLayout = (LinearLayout) findViewById(R.id.linear_add_op_cancle);
        cancelLayout.setOnClickListener(clickListener);
        hideOpLayout = (RelativeLayout) findViewById(R.id.relative_add_op_hide);
        hideImage = (ImageView) findViewById(R.id.image_hid);
        hideContentText = (TextView) findViewById(R.id.tv_hid_content);
        hideContentText.setOnClickListener(clickListener);
        hideOpLayout.setOnClickListener(clickListener);
        videoList = (ListView) findViewById(R.id.video_add_list);
        // Starts over the empty list; message 1 replaces it once loading finishes.
        adapter = new VideoAdapter(this, videos, handler);

        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoAdapter.VideoViewHolder holder = (VideoAdapter.VideoViewHolder) view.getTag();
                // The row's tag holds its VideoViewHolder, so a tap anywhere on the row toggles
                // its checkbox.
                holder.checkBox.toggle();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideSelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FileDeleter.showStorageErrorIfAny(this)) {
            this.finish();
        }
        dataLoader = new VideoManager(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.common_loading));

        encryptDialog = new ProgressDialog(this);
        encryptDialog.setMessage(getResources().getString(R.string.common_enc_ing));
        //设置进度条风格，风格为长形
        encryptDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        initViews();

        // Shown before loading starts and dismissed by message 1 or 2.
        loadingDialog.show();
        loadVideos();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs; the default back handling still runs through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.logInfo(TAG, "按下返回键");

        }
        return super.onKeyDown(keyCode, event);
    }

    private class HideTask extends BaseTask {

        private List<SysVideoInfo> files;

        public HideTask(Context context, List<SysVideoInfo> files) {
            super(true, context);
            this.files = files;
        }

        @Override
        public void process(SQLiteDatabase db) {
            // Sums the selection's sizes, stored as strings; a size that fails to parse is logged
            // and adds nothing.
            long fileSize = 0;
            for (int i = 0; i < files.size(); i++) {
                try {
                    fileSize += Long.parseLong(files.get(i).size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String sizeInfo = "fileSize:" + fileSize;

            // Nothing is moved when the total exceeds the free bytes FileDeleter reports; message
            // 5 tells the user instead.
            if (fileSize > FileDeleter.getAvailableBytes()) {
                handler.sendEmptyMessage(5);
                return;
            }

            // Folders are created first because the thumbnail is written beside the new path
            // before the move.
            AppPaths.makeDirs();
            VideoDao dao = new VideoDao(db);
            // 倒序处理，i 为下标，j 为已处理数量
            for (int i = files.size() - 1, j = 0; i >= 0; i--, j++) {
                SysVideoInfo file = files.get(i);
                // 获取保存的文件名信息
                if (file.filePathFrom != null && file.filePathNew != null) {
                    // Strips the extension, turning ".../abc.mp4" into ".../abc"; filePathNew must
                    // contain a dot, since lastIndexOf returns -1 and substring(0, -1) throws.
                    String fileName = file.filePathNew.substring(0,
                            file.filePathNew.lastIndexOf("."));
                    // The thumbnail is taken from the original file, which must still exist, so
                    // this comes before the move.
                    VideoUtils.ensureThumbnailFile(VideoAddActivity.this, fileName,
                            file.filePathFrom);
                    // Scrambling, the database insert and deleting the source happen only after a
                    // successful move. A failed move leaves the source in place with no record; a
                    // failed scramble or insert moves the file back.
                    if (FileDeleter.moveFile(file.filePathFrom, file.filePathNew)) {
                        boolean scrambled = FileScrambler.scramblePath(file.filePathNew);
                        boolean inserted = false;
                        try {
                            if (scrambled) {
                                // 添加数据库记录
                                dao.insert(file);
                                inserted = true;
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        if (inserted) {
                            // 删除源文件
                            VideoUtils.deleteVideoFile(VideoAddActivity.this, file.filePathFrom);
                        } else {
                            // Unscrambles before moving back so the original path gets the file's
                            // readable content again.
                            if (scrambled) {
                                FileCipher.decryptFile(file.filePathNew);
                            }
                            // The result of moving back is ignored; if it fails the file stays at
                            // its new path with no record.
                            FileDeleter.moveFile(file.filePathNew, file.filePathFrom);
                        }
                    }
                }
                Message msg = handler.obtainMessage();
                msg.what = 11;
                msg.arg1 = j + 1;
                handler.sendMessage(msg);
            }
            // Sent after every entry is processed, whether or not each hide succeeded.
            handler.sendEmptyMessage(3);
        }
    }
}
