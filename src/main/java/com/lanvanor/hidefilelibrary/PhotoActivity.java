package com.lanvanor.hidefilelibrary;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.lanvanor.hidefilelibrary.adapter.EncyPhotoAdapter;
import com.lanvanor.hidefilelibrary.core.ImageDao;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;
import com.lanvanor.hidefilelibrary.entity.ImageBean;
import com.lanvanor.hidefilelibrary.media.DisplayUtils;
import com.lanvanor.hidefilelibrary.task.BaseTask;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * One album of hidden photos (extra "PackageObject", an ImageBean). The grid (EncyPhotoAdapter)
 * shows them decrypted on the fly; a tap opens the viewer (the adapter sends 9, and the album's
 * path list is posted to it as a sticky event), a long press offers details, restore (5) and
 * delete (8). "Add photos" picks a device folder (PhotoPackageActivity) for this album.
 */
public class PhotoActivity extends RootActivity {
    private static final int MSG_LOADED = 1;
    private static final int MSG_SELECTED = 4;
    private static final int MSG_RESTORE = 5;
    private static final int MSG_DONE = 6;
    private static final int MSG_DELETE = 8;
    private static final int MSG_SEND_LIST = 9;

    private ImageBean album;
    private GridView gridView;
    private View noDataView;
    private EncyPhotoAdapter adapter;
    private ArrayList<String> paths = new ArrayList<>();
    private FileHider fileHider;
    private ProgressDialog loadingDialog;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADED:
                    @SuppressWarnings("unchecked")
                    ArrayList<String> loaded = (ArrayList<String>) msg.obj;
                    paths = loaded;
                    adapter.setData(paths);
                    adapter.notifyDataSetChanged();
                    noDataView.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
                    gridView.setVisibility(paths.isEmpty() ? View.GONE : View.VISIBLE);
                    break;
                case MSG_SELECTED:
                    break;
                case MSG_RESTORE: {
                    String path = msg.getData().getString("photoPath");
                    loadingDialog.setMessage(getString(R.string.common_recovery_ing));
                    loadingDialog.show();
                    new PhotoTask(PhotoActivity.this, path, false).start();
                    break;
                }
                case MSG_DELETE: {
                    String path = msg.getData().getString("photoDeletePath");
                    loadingDialog.setMessage(getString(R.string.common_delete_ing));
                    loadingDialog.show();
                    new PhotoTask(PhotoActivity.this, path, true).start();
                    break;
                }
                case MSG_DONE:
                    dismissDialog(PhotoActivity.this, loadingDialog);
                    loadPhotos();
                    break;
                case MSG_SEND_LIST:
                    // The viewer opened by the tap reads this list (sticky, so it also reaches
                    // a viewer that registers later).
                    EventBus.getDefault().postSticky(new ArrayList<>(paths));
                    break;
                default:
                    break;
            }
        }
    };

    /** Restores (moves back) or deletes one hidden photo, then reloads the grid. */
    class PhotoTask extends BaseTask {
        private final String path;
        private final boolean delete;

        PhotoTask(Context context, String path, boolean delete) {
            super(true, context);
            this.path = path;
            this.delete = delete;
        }

        @Override
        public void process(SQLiteDatabase db) {
            if (delete) {
                fileHider.delFile(path, new ImageDao(db));
            } else {
                fileHider.restoreFile(path, new ImageDao(db));
            }
            handler.sendEmptyMessage(MSG_DONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        album = (ImageBean) getIntent().getSerializableExtra("PackageObject");
        if (album == null) {
            finish();
            return;
        }
        fileHider = new FileHider(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.common_loading));
        showBackButton();
        setTitleText(album.getFolderName() != null ? album.getFolderName() : getString(R.string.photo_title_album));
        gridView = findViewById(R.id.photo_grid);
        noDataView = findViewById(R.id.photo_no_data);
        adapter = new EncyPhotoAdapter(this, paths, gridView, handler, DisplayUtils.getScreenWidth(this));
        gridView.setAdapter(adapter);
        findViewById(R.id.photo_add_home).setOnClickListener(v -> {
            Intent intent = new Intent(PhotoActivity.this, PhotoPackageActivity.class);
            intent.putExtra("packageId", album.getId());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (album != null) {
            loadPhotos();
        }
    }

    private void loadPhotos() {
        final int packageId = album.getId();
        ImageDbManager.getInstance(this).executeAsync(db -> {
            ArrayList<String> list = new ArrayList<>(new ImageDao(db).queryPathsByPackage(packageId));
            handler.obtainMessage(MSG_LOADED, list).sendToTarget();
        }, false);
    }
}
