/*
 * Shows the user's hidden image albums as a list and lets them create, rename, open, restore and
 * delete albums. Database work is handed to BaseTask subclasses, an ImageDbManager.executeAsync
 * call or Runnables started on new threads, and each reports back by posting a numbered message to
 * the single handler, which dismisses dialogs, shows toasts and usually calls loadPackages again.
 * loadPackages replaces the packages list and answers with message 1 or 2, whose showScanResult
 * hands the list to the adapter and always leaves edit mode. The handler is also given to the
 * adapter and to the delete and hide tasks, so its message numbers form a protocol shared with
 * them.
 */
package com.lanvanor.hidefilelibrary;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvanor.hidefilelibrary.adapter.EncyGroupAdapter;
import com.lanvanor.hidefilelibrary.entity.FileInfo;
import com.lanvanor.hidefilelibrary.entity.ImageBean;
import com.lanvanor.hidefilelibrary.media.BadgeViewHelper;
import com.lanvanor.hidefilelibrary.media.DisplayUtils;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.media.PopupDialog;
import com.lanvanor.hidefilelibrary.dialog.PackageNameDialog;
import com.lanvanor.hidefilelibrary.core.ImageDao;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;
import com.lanvanor.hidefilelibrary.core.PackageDao;
import com.lanvanor.hidefilelibrary.payment.MemberInfo;
import com.lanvanor.hidefilelibrary.purchase.PurchaseManager;
import com.lanvanor.hidefilelibrary.task.BaseTask;
import com.lanvanor.hidefilelibrary.task.DeleteImagesTask;
import com.lanvanor.hidefilelibrary.task.DeletePackageTask;
import com.lanvanor.hidefilelibrary.task.ImageHideTask;
import com.lanvanor.hidefilelibrary.loader.AppState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EncyPhotoPackageActivity extends RootActivity {
	private static final String TAG = EncyPhotoPackageActivity.class.getSimpleName();

	private ObjectAnimator shakeAnimator;
	private ListView listView;
	private LinearLayout titleLayout;
	private LinearLayout addOpLayout;
	private LinearLayout addHomeLayout;
	private LinearLayout editHomeLayout;
	private TextView deleteText;
	private TextView recoveryText;
	protected ImageView editIcon;
	private ImageView addIcon;
	private TextView restoreContent;
	private ImageView restoreIcon;
	private ImageView trashIcon;
	private PackageNameDialog nameDialog;
	private PopupDialog deleteDialog;
	private EncyGroupAdapter groupAdapter;
	private FileHider packageManager;
	private ImageView selectIcon;
	private RelativeLayout deleteLayout;
	private LinearLayout restoreLayout;
	private ProgressDialog progressDialog;
	private LinearLayout editCancelLayout;
	private LinearLayout loginBtn;
	private ProgressDialog loadingDialog;
	private TextView tipsText;
	/**
	 * Kept so a second back press on the progress dialog can cancel a running restore; null until
	 * the first restore starts.
	 */
	private ImageHideTask restoreTask;

	private DeleteImagesTask deleteWorker;
	private DeletePackageTask deleteTask;
	/**
	 * Set only by a successful create (result 23) and consumed by message 1, so the reload that
	 * follows opens the new album once.
	 */
	private boolean openAfterCreate;
	/**
	 * Replaced wholesale by each loadPackages call and shared with the adapter through setData, so
	 * the list and the adapter change together on every reload.
	 */
	private List<ImageBean> packages = new ArrayList<>();
	/**
	 * Overwritten on each selection update with the adapter's list of selected rows.
	 */
	private List<Integer> selectedPositions = new ArrayList<>();
	private List<ImageBean> selectedImages = new ArrayList<>();

	/**
	 * Created as a field during construction, so it runs on the main looper; every background task
	 * posts here instead of touching views itself.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Non-empty album list after a reload.
			case 1:
				showScanResult(true);
				if (openAfterCreate) {
					openAfterCreate = false;
					Intent intent = new Intent(EncyPhotoPackageActivity.this, PhotoActivity.class);
					// Takes the last entry of the reloaded list as the album just created and
					// passes it to PhotoActivity as a Serializable extra.
					intent.putExtra("PackageObject", (Serializable) packages.get(packages.size() - 1));
					startActivity(intent);
				}
				break;
			case 2: {
				showScanResult(false);
				break;
			}
			case 3:
				Logger.logInfo(TAG,"图片处理完成");
				dismissDialog(EncyPhotoPackageActivity.this,loadingDialog);
				break;
			case 4:
				updateSelection();
				break;
			// Recover one whole album by id; the loading dialog is shown first and message 6 from
			// RecoverPackageTask closes it.
			case 5:
				int packageId = msg.getData().getInt("packageId");
				loadingDialog.setMessage(getResources().getString(R.string.common_recovery_ing));
				loadingDialog.show();
				new RecoverPackageTask(EncyPhotoPackageActivity.this,packageId).start();
				break;

			// Restore finished or was cancelled: both dialogs close and the progress bar is reset
			// to 0 so the next restore starts empty.
			case 6:
				dismissDialog(EncyPhotoPackageActivity.this,loadingDialog);
				progressDialog.setProgress(0);
				dismissDialog(EncyPhotoPackageActivity.this,progressDialog);
				// 重新获取加密文件夹列表 刷新界面
				loadPackages();
				break;
			case 7:
				Logger.logInfo(TAG,"删除完成");
				// 刷新界面
				Logger.logInfo(TAG, "刷新界面");
				dismissDialog(EncyPhotoPackageActivity.this, loadingDialog);
				loadPackages();
				break;
			case 8:
				Logger.logInfo(TAG,"删除失败");
				dismissDialog(EncyPhotoPackageActivity.this,loadingDialog);
				DisplayUtils.showToast(EncyPhotoPackageActivity.this,R.string.package_delete_failed);
				loadPackages();
				break;

			// Rename request: the dialog opens in rename mode with the current name filled in.
			case 9:
				int id = msg.getData().getInt("packageId");
				String name = msg.getData().getString("packageName");
				showNameDialog(false, getString(R.string.dialog_album_name_change),name,id);
				break;
			case 10:
				Logger.logInfo(TAG,"重命名成功");
				dismissDialog(EncyPhotoPackageActivity.this,loadingDialog);
				DisplayUtils.showToast(EncyPhotoPackageActivity.this,R.string.package_change_name_success);
				loadPackages();
				break;
			// arg1 is the running count; with max set to the selection size, e.g. 2 of 4 images
			// shows half the bar.
			case 11:
				// 更新进度
				progressDialog.setProgress(msg.arg1);
				break;
			// Create result from CreatePackageTask; the loading dialog closes before
			// onCreateResult may reopen the name dialog.
			case 20:
				Bundle data = msg.getData();
				dismissDialog(EncyPhotoPackageActivity.this, loadingDialog);
				int result = data.getInt("result");
				int resultId = data.getInt("packageId");
				String packageName = data.getString("name");
				onCreateResult(result, resultId, packageName);
				break;
			// Posted 2000 ms after the first back press on the progress dialog, ending the window
			// in which a second press cancels.
			case 100:
				exitPending = false;
				break;
			// Delete one album by the id in "DeleteId"; DeletePackageTask runs on a new thread and
			// answers through the same handler.
			case 1111:
				Logger.logInfo(TAG,"删除");
				Bundle imageData = msg.getData();
				int DeleteId = imageData.getInt("DeleteId");
				loadingDialog.setMessage(getResources().getString(R.string.common_recovery_ing));
				loadingDialog.show();
				deleteTask = new DeletePackageTask(EncyPhotoPackageActivity.this,packageManager, handler, DeleteId);
				new Thread(deleteTask).start();
				break;
			// Restore failed: progress is reset and the list reloaded so it shows the state the
			// database is left in.
			case 2222:
				dismissDialog(EncyPhotoPackageActivity.this,loadingDialog);
				progressDialog.setProgress(0);
				DisplayUtils.showToast(EncyPhotoPackageActivity.this,R.string.package_recovery_failed);
				loadPackages();
				break;
			// Rename failed because the name is taken: the dialog reopens empty for the same album
			// id.
			case 3333: {
				Logger.logInfo(TAG,"重命名失败");
				int id2 = msg.getData().getInt("packageId");
				dismissDialog(EncyPhotoPackageActivity.this,loadingDialog);
				DisplayUtils.showToast(EncyPhotoPackageActivity.this,R.string.package_change_name_is_exist);
				showNameDialog(false, getString(R.string.dialog_album_name_change), "", id2);
				break;
			}
			}
		}
	};
	boolean exitPending;

	/**
	 * Ensures a default image album exists before reading, so a first run shows one album instead
	 * of the empty layout.
	 */
	private void loadPackages() {

		ImageDbManager manager = ImageDbManager.getInstance(this);
		manager.executeAsync(database -> {
			PackageDao dao = new PackageDao(database);
			if (!dao.existsByFileType("image")) {
				dao.createImagePackage(getString(R.string.default_album));
			}
			packages = dao.queryImagePackages(EncyPhotoPackageActivity.this);
			// Only the size decides between 1 and 2; the list itself is read on the handler side.
			if (packages.size() > 0) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}, true);

	}

	/**
	 * Inserts a new image album unless one with the same name exists, then reports 21 (insert not
	 * found afterwards), 22 (name taken) or 23 (created) as message 20.
	 */
	class CreatePackageTask extends BaseTask {
		private String packageName;

		public CreatePackageTask(Context context, String packageName) {
			super(true, context);
			this.packageName = packageName;
		}

		@Override
		public void process(SQLiteDatabase connection) {
			PackageDao dao = new PackageDao(connection);
			FileInfo info = dao.queryByName(packageName);
			int result;
			// The album name goes into the file path field and the type "image" into the file name
			// field, matching what existsByFileType("image") looks for.
			if (info == null) {
				info = new FileInfo();
				info.setFilePath(packageName);
				info.setTime(System.currentTimeMillis());
				info.setFileName("image");
				dao.insert(info);

				// Re-reading by name after insert is how success is decided; the insert's own
				// outcome is not checked.
				info = dao.queryByName(packageName);
				if (info == null) {
					result = 21;
				} else {
					result = 23;
				}

			} else {
                result = 22;
			}

			// Data goes in a Bundle under "result", "packageId" and "name", the keys message 20
			// reads back.
			Message message = EncyPhotoPackageActivity.this.handler.obtainMessage();
			message.what = 20;
			Bundle date = new Bundle();
			date.putInt("result", result);
			date.putInt("packageId", info != null ? info.getCount() : 0);
			date.putString("name", packageName);
			message.setData(date);
			EncyPhotoPackageActivity.this.handler.sendMessage(message);
		}
	}

	/**
	 * Restores every file of one album through FileHider and then sends message 6, which reloads
	 * the list.
	 */
	class RecoverPackageTask extends BaseTask {
		private int packageId;

		public RecoverPackageTask(Context context, int packageId) {
			super(true, context);
			this.packageId = packageId;
		}

		@Override
		public void process(SQLiteDatabase connection) {
			EncyPhotoPackageActivity.this.packageManager.restoreGroup(packageId, new ImageDao(connection));
			handler.sendEmptyMessage(6);
		}
	}

	/**
	 * Renames one album and answers 10 on success or 3333 on failure, carrying the id so a failed
	 * rename can reopen the dialog for the same album.
	 */
	class RenamePackageTask extends BaseTask {
		private int packageId;
		private String packageName;

		public RenamePackageTask(Context context, int packageId, String packageName) {
			super(true, context);
			this.packageId = packageId;
			this.packageName = packageName;
		}

		@Override
		public void process(SQLiteDatabase connection) {
			boolean success = EncyPhotoPackageActivity.this.packageManager.renamePackage(packageId, packageName, new PackageDao(connection));
			Message message = EncyPhotoPackageActivity.this.handler.obtainMessage();
			message.what = success ? 10 : 3333;
			Bundle data = new Bundle();
			data.putInt("packageId", packageId);
			data.putString("name", packageName);
			message.setData(data);
			EncyPhotoPackageActivity.this.handler.sendMessage(message);
		}
	}

	/**
	 * Attached to the restore progress dialog: the first back press only warns, a second one
	 * within 2000 ms cancels the restore.
	 */
	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
				if (!exitPending) {
					exitPending = true;
					DisplayUtils.showToast(EncyPhotoPackageActivity.this,R.string.common_op_cancle);
					handler.sendEmptyMessageDelayed(100,2000);
				} else if (restoreTask != null) {
					Logger.logInfo(TAG, "终止恢复操作----------------");
					restoreTask.cancel();
					dismissDialog(EncyPhotoPackageActivity.this, progressDialog);
					handler.sendEmptyMessage(6);
				}

			}
			// Returns false so the key is not consumed; the dialog still stays open because it is
			// not cancelable.
			return false;
		}
	};

	private boolean allSelected = false;
	boolean editMode = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both dialogs and FileHider must exist before initViews, since the adapter and click
		// handlers built there use them.
		packageManager = new FileHider(this);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.common_loading));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.common_recovery_ing));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		// Not cancelable, so back presses reach keyListener and cannot dismiss the dialog while a
		// restore runs.
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(keyListener);
		initViews();

	}

	/**
	 * Looks up the views, wires each clickable one to clickListener and builds the adapter over
	 * the shared packages list.
	 */
	protected void initViews() {
		Logger.logInfo(TAG, "photo activity");
		this.setTitleText(getTitleText());
		setBackClickListener(new BackClick());
		selectIcon = findViewById(R.id.title_op_select);
		selectIcon.setOnClickListener(clickListener);

		// 图片主页标题
		titleLayout = findViewById(R.id.title_photo_title);
		titleLayout.setVisibility(View.VISIBLE);
		// 图片加密列表
		listView = findViewById(R.id.photo_add_list);

		// 操作标题
		addOpLayout = findViewById(R.id.photo_add_op);
		// 编辑操作布局
		deleteLayout = findViewById(R.id.relative_edit_delect);
		deleteLayout.setOnClickListener(clickListener);
		// 取消
		editCancelLayout = findViewById(R.id.linear_edit_cancle);
		editCancelLayout.setOnClickListener(clickListener);
		// 删除与恢复标签
		deleteText = findViewById(R.id.tv_edit_delete);
		recoveryText = findViewById(R.id.tv_recovery);

		addOpLayout.setVisibility(View.GONE);

		addHomeLayout = findViewById(R.id.linear_photo_add_home);
		addIcon = findViewById(R.id.title_photo_add);
		addIcon.setBackgroundResource(R.drawable.package_creat_btn);

		// 登录按钮
		loginBtn = this.findViewById(R.id.login_btn);
		// 登录提示
		tipsText = this.findViewById(R.id.login_tips);
		loginBtn.setOnClickListener(clickListener);
		editHomeLayout = findViewById(R.id.linear_photo_edit_home);
		editHomeLayout.setOnClickListener(clickListener);
		// 登录
		MemberInfo memberInfo = new MemberInfo(this);
		// The login tip is shown and shaken only when no phone number is stored.
		if (TextUtils.isEmpty(memberInfo.getMobilePhone())) {
			tipsText.setVisibility(View.VISIBLE);
			// 晃动动画
			shakeTips();
		}

		editIcon = findViewById(R.id.title_photo_edit);
		addHomeLayout.setOnClickListener(clickListener);

		// The adapter gets the handler, so selection changes and row actions can come back as
		// handler messages.
		groupAdapter = new EncyGroupAdapter(this, this.packages, listView, handler,isSingleSelect());

		listView.setAdapter(groupAdapter);
		Logger.logInfo(TAG, "EncyPhotoPackageActivity initview end");

		restoreIcon = findViewById(R.id.iamge_edit_recovery);
		restoreContent = findViewById(R.id.tv_edit_restore_content);
		restoreLayout = findViewById(R.id.linear_edit_restore);
		restoreLayout.setOnClickListener(clickListener);
		trashIcon = findViewById(R.id.image_op_delete);
	}

	/**
	 * Back in the title bar leaves edit mode first; it finishes the activity only when not
	 * editing.
	 */
	private class BackClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (editMode) {
				exitEditMode();// 退出编辑模式
			} else {
				finish();
			}
		}
	}

	/**
	 * 22 reopens the dialog empty because the name is taken; 21 keeps the typed name so the user
	 * can retry it.
	 */
	protected void onCreateResult(int result, int packageId, String name) {
		switch (result) {
		case 23:
			DisplayUtils.showToast(EncyPhotoPackageActivity.this,R.string.package_creat_success);
			// Must be set before refreshPackages so message 1 of that reload sees it.
			openAfterCreate = true;
			refreshPackages();
			break;
		case 22: {
			DisplayUtils.showToast(EncyPhotoPackageActivity.this,R.string.package_creat_is_exist);
			showNameDialog(true, getString(R.string.dialog_creat_album),"",0);
			break;
		}
		case 21: {
			DisplayUtils.showToast(EncyPhotoPackageActivity.this,R.string.package_creat_failed);
			showNameDialog(true, getString(R.string.dialog_creat_album),name,0);
			break;
		}
		}

	}

	protected String getTitleText() {
		return getResources().getString(R.string.hidephoto_title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shakeAnimator != null) {
			shakeAnimator.cancel();
			shakeAnimator = null;
		}
	}

	/**
	 * Restores the normal title and layouts, disables the operation buttons and clears the
	 * adapter's selection so no stale rows stay marked.
	 */
	public void exitEditMode() {
		addHomeLayout.setVisibility(View.VISIBLE);
		loginBtn.setVisibility(View.VISIBLE);
		editMode = false;
		editIcon.setBackgroundResource(R.drawable.top_edit_icon);
		hideOpTitle();
		titleLayout.setVisibility(View.VISIBLE);
		addOpLayout.setVisibility(View.GONE);
		this.setTitleText(getTitleText());
		updateOperationButtons(0);
		groupAdapter.setEdit(false);
		groupAdapter.clearSelect();
		groupAdapter.notifyDataSetChanged();
	}

	/**
	 * Used as a flag: only 1 shows the enabled restore and trash icons, any other value shows the
	 * disabled ones.
	 */
	private void updateOperationButtons(int selectNum) {
		restoreIcon.setBackgroundResource(selectNum == 1 ? R.drawable.restore : R.drawable.restore_d);
		trashIcon.setBackgroundResource(selectNum == 1 ? R.drawable.trash_can : R.drawable.trash_can_d);
		BadgeViewHelper.setTextColors(this,selectNum, recoveryText, deleteText);
		// The badge is reset only for 0; with 1 the caller has already set the selected count.
		if (selectNum == 0) {
			BadgeViewHelper.setBadgeCount(this, 0, restoreContent);
		}
	}

	/**
	 * Passed to the adapter when it is built; protected so a subclass can return a different
	 * value.
	 */
	protected boolean isSingleSelect() {
		return false;
	}

	/**
	 * Hides create and login, switches to the edit title and operation bar and starts with no
	 * selection and disabled buttons.
	 */
	public void enterEditMode() {
		addHomeLayout.setVisibility(View.GONE);
		loginBtn.setVisibility(View.GONE);
		editMode = true;
		editIcon.setBackgroundResource(R.drawable.top_edit_icon_enable);
		titleLayout.setVisibility(View.GONE);
		addOpLayout.setVisibility(View.VISIBLE);
		this.setTitleText(getResources().getString(R.string.photo_edit_title));
		updateOperationButtons(0);
		showOpTitle();
		groupAdapter.setEdit(true);
		groupAdapter.clearSelect();
		groupAdapter.notifyDataSetChanged();

	}

	private void onRenameDismiss(DialogInterface dialog) {
		nameDialog = null;
	}

	/**
	 * Moves the tip right 15, left 15 and back over 2000 ms; a repeat count of 5 plays it six
	 * times, about 12 seconds. Cancelled on destroy and when login is tapped.
	 */
	private void shakeTips() {
		float toX = 15;
		shakeAnimator = ObjectAnimator.ofFloat(tipsText, "translationX",
				0f, toX, -toX, 0);
		// 设置动画插值器（可选，增加晃动效果）
		shakeAnimator.setInterpolator(new DecelerateInterpolator());
		// 设置动画持续时间
		shakeAnimator.setDuration(2000);
		shakeAnimator.setRepeatCount(5);
		// 启动动画
		shakeAnimator.start();
	}

	/**
	 * Shared by both load results: with no albums the list is hidden and the edit icon shows its
	 * enabled image.
	 */
	private void showScanResult(boolean success) {
		Logger.logDebug(TAG, success ? "scan_ok" : "scan no package");
		groupAdapter.setData(packages);
		Logger.logDebug(TAG, "data notify");
		listView.setVisibility(success ? View.VISIBLE : View.GONE);
		updateOperationButtons(0);
		// Any reload ends edit mode, so a selection never outlives the list it was made on.
		exitEditMode();
		editIcon.setBackgroundResource(success ? R.drawable.top_edit_icon : R.drawable.top_edit_icon_enable);
		dismissDialog(EncyPhotoPackageActivity.this, loadingDialog);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_photo_package;
	}

	/**
	 * Back while editing only exits edit mode and consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
			exitEditMode();
			return true;
		}
		Logger.logInfo(TAG,"按下返回键");
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One listener for all clickable views, told apart by view id.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.title_op_select) {
				// Toggles between selecting and clearing every album; updateSelection later
				// resyncs allSelected from the adapter's real selection.
				if (!allSelected) {
					selectIcon.setImageResource(R.drawable.photo_item_select_h);
					groupAdapter.setAllSetlect(packages);
					groupAdapter.notifyDataSetChanged();
					allSelected = true;
				} else {
					selectIcon.setImageResource(R.drawable.photo_item_select);
					groupAdapter.setAllUnselect(packages);
					groupAdapter.notifyDataSetChanged();
					allSelected = false;
				}
			} else if (id == R.id.linear_photo_add_home) {
				Logger.logInfo(TAG,"添加新文件夹");
				groupAdapter.clearSelect();
				showNameDialog(true, getString(R.string.dialog_creat_album), "", 0);
			} else if (id == R.id.linear_photo_edit_home) {
				Logger.logInfo(TAG,"进入编辑模式");
				enterEditMode();
			} else if (id == R.id.linear_edit_cancle) {
				Logger.logInfo(TAG,"取消-退出编辑模式");
				exitEditMode();
			} else if (id == R.id.relative_edit_delect) {
				// Deletion asks first; the popup dismisses on any of its buttons but starts
				// DeleteImagesTask only for the confirm id.
				PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(EncyPhotoPackageActivity.this);
				builder.setType(5);
				builder.setConfirmListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (view.getId() == R.id.tv_iamge_delect_y) {
							loadingDialog.setMessage(getResources().getString(R.string.common_delete_ing));
							loadingDialog.show();
							selectedImages = groupAdapter.getSelectImages();
							deleteWorker = new DeleteImagesTask(EncyPhotoPackageActivity.this, packageManager, handler, selectedImages);
							new Thread(deleteWorker).start();
						}
						deleteDialog.dismiss();
					}
				});
				deleteDialog = builder.build();
				deleteDialog.show();
				Logger.logDebug(TAG,"删除");
			} else if (id == R.id.linear_edit_restore) {
				Logger.logInfo(TAG,"恢复");
				// selectedImages is replaced by the adapter's selection; the progress maximum is
				// its size, so message 11 counts images.
				selectedImages.clear();
				selectedImages = groupAdapter.getSelectImages();
				Logger.logInfo(TAG, "恢复数目：" + selectedImages.size());
				progressDialog.setMax(selectedImages.size());
				progressDialog.show();
				restoreTask = new ImageHideTask(EncyPhotoPackageActivity.this, packageManager, handler, selectedImages);
				new Thread(restoreTask).start();
			} else if (id == R.id.login_btn) {
				tipsText.setVisibility(View.GONE);
				if (shakeAnimator != null) {
					shakeAnimator.cancel();
					shakeAnimator = null;
				}
				PurchaseManager.getInstance().showPromotionDialog(EncyPhotoPackageActivity.this);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads, the return from an album too: its count may have changed. The name
		// dialog is a Dialog and pauses nothing, so no resume follows it alone.
		refreshPackages();

	}

	/**
	 * Resets the shared AppState load flags before reloading so image loading starts again from
	 * state 0.
	 */
	private void refreshPackages() {
		AppState.imageLoadEnabled = true;
		AppState.loadState = 0;
		loadPackages();
	}

	/**
	 * show true means create mode, false rename; packageId is 0 for create and the album id for
	 * rename.
	 */
	private void showNameDialog(boolean show,String title,String existName,int packageId) {
		nameDialog = new PackageNameDialog(this);
		nameDialog.setCancelable(false);
		nameDialog.setTitleText(title);
		nameDialog.setAutoDismiss(show);
		nameDialog.setOriginalName(existName);
		nameDialog.setMode(packageId);
		nameDialog.show();
		// The dialog reference is dropped on confirm, cancel and dismiss alike, so only an open
		// dialog is ever held.
		nameDialog.setListener(new PackageNameDialog.PackageNameListener() {

			@Override
			public void onNameConfirmed(String name) {
				EncyPhotoPackageActivity.this.nameDialog = null;
				// Create starts its task before showing the loading dialog; rename shows it first;
				// either way the result arrives later as a handler message.
				if(show){
					new CreatePackageTask(EncyPhotoPackageActivity.this, name).start();
					loadingDialog.setMessage(getResources().getString(R.string.package_creat_ing));
					loadingDialog.show();
				}else{
					// 保存文件夹名字
					loadingDialog.setMessage(getResources().getString(R.string.package_name_change_ing));
					loadingDialog.show();
					new RenamePackageTask(EncyPhotoPackageActivity.this,packageId,name).start();
				}

			}

			@Override
			public void onNameCancelled() {
				EncyPhotoPackageActivity.this.nameDialog = null;
			}
		});
		nameDialog.setOnDismissListener(dialog -> EncyPhotoPackageActivity.this.onRenameDismiss(dialog));
	}

	/**
	 * Runs on message 4: the badge shows the selected count and the select-all icon follows
	 * whether every row is chosen.
	 */
	private void updateSelection() {
		Logger.logInfo(TAG,"选中图片，更新底部按钮");
		selectedPositions.clear();
		selectedPositions = groupAdapter.getSelectItems();
		if (selectedPositions.size() > 0) {
			// 显示数量并可按压
			BadgeViewHelper.setBadgeCount(this,selectedPositions.size(),restoreContent);
			updateOperationButtons(1);
			// E.g. 3 albums with 3 selected marks all selected; with 2 selected the icon and flag
			// go back to partial.
			if(selectedPositions.size() == packages.size()){
			    selectIcon.setImageResource(R.drawable.photo_item_select_h);
			    allSelected = true;
			}else {
			    selectIcon.setImageResource(R.drawable.photo_item_select);
			    allSelected = false;
			}
		} else {
			selectIcon.setImageResource(R.drawable.photo_item_select);
			allSelected = false;
			updateOperationButtons(0);
		}
	}
}
