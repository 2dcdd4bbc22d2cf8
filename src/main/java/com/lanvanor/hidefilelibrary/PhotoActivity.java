/*
 * Every change to this screen funnels through one Handler. The album query posts MSG_LOADED, the
 * adapter posts selection, restore, delete and list requests, and a PhotoTask posts MSG_DONE when
 * its file work ends. MSG_DONE closes the progress dialog, leaves edit mode and queries the album
 * again, so after any restore or delete the grid is rebuilt from the database. The paths field is
 * the one list that the grid, select-all and the viewer share; each load replaces it.
 */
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
import com.lanvanor.hidefilelibrary.media.BadgeViewHelper;
import com.lanvanor.hidefilelibrary.media.DisplayUtils;
import com.lanvanor.hidefilelibrary.media.PopupDialog;
import com.lanvanor.hidefilelibrary.task.BaseTask;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One album of hidden photos (extra "PackageObject", an ImageBean). The grid (EncyPhotoAdapter)
 * shows them decrypted on the fly; a tap opens the viewer (the adapter sends 9, and the album's
 * path list is posted to it as a sticky event), a long press offers details, restore (5) and
 * delete (8). "Add photos" picks a device folder (PhotoPackageActivity) for this album. The edit
 * button turns on the adapter's edit mode: the photos picked (the adapter sends 4) are restored or
 * deleted together, as the album list does with albums.
 */
public class PhotoActivity extends RootActivity {
    /**
     * These message codes are shared with the adapter, so their values must match what it sends.
     */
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
    /**
     * Replaced as a whole by each load. The adapter, select-all and MSG_SEND_LIST all work from
     * the current list.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private FileHider fileHider;
    private ProgressDialog loadingDialog;
    private boolean editMode;
    private boolean allSelected;
    private View addHome;
    private View editHome;
    private View opBar;
    private android.widget.ImageView selectIcon;
    private View restoreIcon;
    private View trashIcon;
    private android.widget.TextView restoreContent;
    private android.widget.TextView recoveryText;
    private android.widget.TextView deleteText;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADED:
                    @SuppressWarnings("unchecked")
                    ArrayList<String> loaded = (ArrayList<String>) msg.obj;
                    // The adapter gets the new list, so its positions line up with the paths that
                    // select-all and the viewer use.
                    paths = loaded;
                    adapter.setData(paths);
                    adapter.notifyDataSetChanged();
                    noDataView.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
                    gridView.setVisibility(paths.isEmpty() ? View.GONE : View.VISIBLE);
                    break;
                case MSG_SELECTED:
                    updateSelection();
                    break;
                case MSG_RESTORE:
                    // A single restore or delete from the long-press menu reuses the batch task
                    // with a one-item list. The path arrives in the message data.
                    runTask(Collections.singletonList(msg.getData().getString("photoPath")), false);
                    break;
                case MSG_DELETE:
                    runTask(Collections.singletonList(msg.getData().getString("photoDeletePath")), true);
                    break;
                case MSG_DONE:
                    dismissDialog(PhotoActivity.this, loadingDialog);
                    // Leaving edit mode clears the adapter's selection, and the reload rebuilds
                    // the grid from the database.
                    setEditMode(false);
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

    /** Restores (moves back) or deletes hidden photos, then reloads the grid. */
    class PhotoTask extends BaseTask {
        /**
         * The task's own list, separate from the activity's paths field, fixed when the task is
         * built.
         */
        private final List<String> paths;
        private final boolean delete;

        PhotoTask(Context context, List<String> paths, boolean delete) {
            super(true, context);
            this.paths = paths;
            this.delete = delete;
        }

        @Override
        public void process(SQLiteDatabase db) {
            // Each path gets a fresh ImageDao on the same database. MSG_DONE is sent once, after
            // the whole batch.
            for (String path : paths) {
                if (delete) {
                    fileHider.delFile(path, new ImageDao(db));
                } else {
                    fileHider.restoreFile(path, new ImageDao(db));
                }
            }
            handler.sendEmptyMessage(MSG_DONE);
        }
    }

    private void runTask(List<String> chosen, boolean delete) {
        // The dialog text names the operation and is shown before the task starts, so it stays up
        // while the files are processed.
        loadingDialog.setMessage(getString(delete ? R.string.common_delete_ing : R.string.common_recovery_ing));
        loadingDialog.show();
        new PhotoTask(this, chosen, delete).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the album extra the screen has nothing to show, so it closes at once.
        album = (ImageBean) getIntent().getSerializableExtra("PackageObject");
        if (album == null) {
            finish();
            return;
        }
        fileHider = new FileHider(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.common_loading));
        setBackClickListener(v -> onBackPressed());
        setTitleText(albumTitle());
        gridView = findViewById(R.id.photo_grid);
        noDataView = findViewById(R.id.photo_no_data);
        // The adapter starts with the still-empty paths list and reports back through the handler.
        adapter = new EncyPhotoAdapter(this, paths, gridView, handler, DisplayUtils.getScreenWidth(this));
        gridView.setAdapter(adapter);
        addHome = findViewById(R.id.photo_add_home);
        addHome.setOnClickListener(v -> {
            Intent intent = new Intent(PhotoActivity.this, PhotoPackageActivity.class);
            // The folder picker gets this album's id, so the photos chosen there go into this
            // album.
            intent.putExtra("packageId", album.getId());
            startActivity(intent);
        });
        editHome = findViewById(R.id.linear_photo_edit_home);
        editHome.setOnClickListener(v -> setEditMode(true));
        opBar = findViewById(R.id.photo_add_op);
        selectIcon = findViewById(R.id.title_op_select);
        selectIcon.setOnClickListener(v -> {
            allSelected = !allSelected;
            selectIcon.setImageResource(allSelected ? R.drawable.photo_item_select_h : R.drawable.photo_item_select);
            if (allSelected) {
                adapter.setAllSetlect(paths);
            } else {
                adapter.setAllUnselect(paths);
            }
            adapter.notifyDataSetChanged();
        });
        restoreIcon = findViewById(R.id.iamge_edit_recovery);
        trashIcon = findViewById(R.id.image_op_delete);
        restoreContent = findViewById(R.id.tv_edit_restore_content);
        recoveryText = findViewById(R.id.tv_recovery);
        deleteText = findViewById(R.id.tv_edit_delete);
        findViewById(R.id.linear_edit_cancle).setOnClickListener(v -> setEditMode(false));
        findViewById(R.id.linear_edit_restore).setOnClickListener(v -> {
            // The selection is read at click time, and nothing happens when no photos are picked.
            if (!adapter.getSelectImages().isEmpty()) {
                runTask(adapter.getSelectImages(), false);
            }
        });
        findViewById(R.id.relative_edit_delect).setOnClickListener(v -> {
            if (adapter.getSelectImages().isEmpty()) {
                return;
            }
            PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(this);
            builder.setType(5);
            // A one-element array lets the listener reach the dialog, which is only built after
            // the listener. Any button dismisses it, but only the yes button deletes.
            PopupDialog[] confirm = new PopupDialog[1];
            builder.setConfirmListener(view -> {
                if (view.getId() == R.id.tv_iamge_delect_y) {
                    runTask(adapter.getSelectImages(), true);
                }
                confirm[0].dismiss();
            });
            confirm[0] = builder.build();
            confirm[0].show();
        });
    }

    private String albumTitle() {
        // Falls back to the generic album title when the folder has no name.
        return album.getFolderName() != null ? album.getFolderName() : getString(R.string.photo_title_album);
    }

    /** Edit mode: the photos get check boxes, the title offers select-all, the bottom bar restore and delete. */
    private void setEditMode(boolean on) {
        editMode = on;
        if (on) {
            showOpTitle();
        } else {
            hideOpTitle();
        }
        editHome.setVisibility(on ? View.GONE : View.VISIBLE);
        addHome.setVisibility(on ? View.GONE : View.VISIBLE);
        opBar.setVisibility(on ? View.VISIBLE : View.GONE);
        setTitleText(on ? getString(R.string.photo_edit_title) : albumTitle());
        adapter.setEdit(on);
        // Clearing on every switch means picks never carry over between edit sessions.
        // updateSelection then resets the bar and badge to zero.
        adapter.clearSelect();
        adapter.notifyDataSetChanged();
        updateSelection();
    }

    /** The bottom bar's buttons are drawn enabled, with the count, while photos are picked. */
    private void updateSelection() {
        int count = adapter.getSelectItems().size();
        // BadgeViewHelper takes the enabled state as 1 or 0.
        int on = count > 0 ? 1 : 0;
        restoreIcon.setBackgroundResource(on == 1 ? R.drawable.restore : R.drawable.restore_d);
        trashIcon.setBackgroundResource(on == 1 ? R.drawable.trash_can : R.drawable.trash_can_d);
        BadgeViewHelper.setTextColors(this, on, recoveryText, deleteText);
        BadgeViewHelper.setBadgeCount(this, count, restoreContent);
        // Recomputed from the count, so the select-all icon also reflects photos picked one by
        // one. Example: 3 of 3 picked turns it on, while an empty album gives 0 of 0 and leaves it
        // off.
        allSelected = count > 0 && count == paths.size();
        selectIcon.setImageResource(allSelected ? R.drawable.photo_item_select_h : R.drawable.photo_item_select);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and closes the screen only when not editing.
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (album != null) {
            // Rebuilds the grid every time the screen comes back, for example after the folder
            // picker closes.
            loadPhotos();
        }
    }

    private void loadPhotos() {
        final int packageId = album.getId();
        ImageDbManager.getInstance(this).executeAsync(db -> {
            // The query runs in executeAsync's callback, and the list is handed to the handler,
            // which applies it on the main thread.
            ArrayList<String> list = new ArrayList<>(new ImageDao(db).queryPathsByPackage(packageId));
            handler.obtainMessage(MSG_LOADED, list).sendToTarget();
        }, false);
    }
}
