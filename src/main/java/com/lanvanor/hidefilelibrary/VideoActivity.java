/*
 * Shows the videos hidden by the app, lets the user play, restore or delete them, and offers an
 * edit mode with multi-select. Database work runs off the main thread through ImageDbManager
 * callbacks and task threads, which report back by posting numbered messages to one Handler that
 * does every UI update. loadVideos posts 1 or 2 depending on whether rows exist. The restore and
 * delete paths post 6 or 7 when done, and those cases call loadVideos again, so each change ends
 * in a full reload. Playing a video saves a play record, and reencryptIfNeeded acts on that record
 * when the screen resumes, before it reloads.
 */
package com.lanvanor.hidefilelibrary;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormetra.publiccode.view.BaseDialog;
import com.lanvanor.hidefilelibrary.adapter.EncyVideoAdapter;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;
import com.lanvanor.hidefilelibrary.core.VideoDao;
import com.lanvanor.hidefilelibrary.entity.VideoInfo;
import com.lanvanor.hidefilelibrary.media.BadgeViewHelper;
import com.lanvanor.hidefilelibrary.media.DisplayUtils;
import com.lanvanor.hidefilelibrary.media.FastClickUtils;
import com.lanvanor.hidefilelibrary.media.FileCipher;
import com.lanvanor.hidefilelibrary.media.FileDeleter;
import com.lanvanor.hidefilelibrary.media.FileScrambler;
import com.cy.browser.utils.FileUriHelper;
import com.lanvanor.hidefilelibrary.media.Logger;
import com.lanvanor.hidefilelibrary.media.PopupDialog;
import com.lanvanor.hidefilelibrary.media.UserPrefs;
import com.lanvanor.hidefilelibrary.media.VideoUtils;
import com.lanvanor.hidefilelibrary.payment.MemberInfo;
import com.lanvanor.hidefilelibrary.purchase.PurchaseManager;
import com.lanvanor.hidefilelibrary.task.BaseTask;
import com.lanvanor.hidefilelibrary.task.DeleteTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends RootActivity{
	private static final String TAG = VideoActivity.class.getSimpleName();

	/**
	 * loadingDialog is shared by loading, single restore and delete, so its message is reset
	 * before each show; restoreDialog is a horizontal bar used only for the batch restore.
	 */
	private ProgressDialog loadingDialog, restoreDialog;

	private VideoManager videoManager;

	// 恢复、还原控件
	private TextView noDataText, deleteText, restoreText, restoreContent,loginTips;
	private LinearLayout titleVideoTitle, noDataLayout, editBar, addHome, loginBtn, editHome;
	private RelativeLayout deleteBtn;

	// 编辑控件
	private LinearLayout restoreBtn, cancelBtn;

	// 视频列表
	private ListView videoList;

	// 图标
	private ImageView selectAllIcon, recoveryIcon, deleteIcon, addIcon, editIcon;

	private EncyVideoAdapter adapter;
	private DeleteTask deleteTask;

	/**
	 * allVideos is replaced wholesale inside loadVideos on the database callback and reaches the
	 * adapter only through setData in messages 1 and 2; selectedVideos is re-read from the adapter
	 * on message 4 and on the restore click.
	 */
	private List<VideoInfo> allVideos = new ArrayList<VideoInfo>();
	private List<VideoInfo> selectedVideos = new ArrayList<VideoInfo>();

	/**
	 * Cleared by messages 2 and 6 and by the add-notice confirmation; only message 2 reads it.
	 */
	boolean firstEnter = true;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Besides showing the list, it greys out delete and restore and leaves edit mode,
				// so a reload never keeps a stale selection or stale button states.
				case 1:// 有视频数据
					Logger.logDebug(TAG, "scan_ok");
					adapter.setData(allVideos);
					Logger.logDebug(TAG, "data notify");

					noDataLayout.setVisibility(View.GONE);
					deleteIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.trash_can_d));
					deleteText.setTextColor(getResources().getColor(R.color.color_999999));
					recoveryIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.restore_d));
					setRestoreEnabled(0);
					exitEditMode();
					dismissDialog(VideoActivity.this, loadingDialog);
					break;
				// The empty state also calls setDeleteEnabled(0), which case 1 does not; both end
				// by closing the loading dialog.
				case 2:// 没有视频数据
					Logger.logDebug(TAG, "no pic");
					adapter.setData(allVideos);

					noDataLayout.setVisibility(View.VISIBLE);
					exitEditMode();
					editIcon.setBackgroundResource(R.drawable.top_edit_icon_enable);
					deleteIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.trash_can_d));
					setDeleteEnabled(0);
					recoveryIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.restore_d));
					setRestoreEnabled(0);
					dismissDialog(VideoActivity.this, loadingDialog);
					if (firstEnter) {
						Logger.logInfo(TAG, "直接进入video添加界面");
						firstEnter = false;
					}
					break;
				case 3:
					dismissDialog(VideoActivity.this, loadingDialog);
					break;
				// Progress is reset before dismissing so the next batch restore starts its bar
				// from zero, then the list is reloaded to drop the restored rows.
				case 6:// 还原完成
					dismissDialog(VideoActivity.this, loadingDialog);
					//恢复进度置0
					restoreDialog.setProgress(0);
					dismissDialog(VideoActivity.this, restoreDialog);
					firstEnter = false;
					loadVideos();
					break;
				// arg1 goes straight to the bar, whose max was set to the selection size before
				// the batch started.
				case 11:// 还原进度
					restoreDialog.setProgress(msg.arg1);
					break;
				case 7:// 删除完成，刷新界面
					dismissDialog(VideoActivity.this, loadingDialog);
					loadVideos();
					break;
				// With 3 videos listed, selecting all 3 highlights the select-all icon and sets
				// allSelected; selecting 2 shows the plain icon and clears it; selecting none also
				// disables both buttons and zeroes the badge.
				case 4:// 选中项变化
					selectedVideos = adapter.getSelectVideos();
					if (selectedVideos.size() > 0) {
						deleteText.setClickable(true);
						deleteIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.trash_can));
						setDeleteEnabled(1);
						recoveryIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.restore));
						setRestoreEnabled(1);
						DisplayUtils.setCountText(restoreText, getResources().getString(R.string.common_recovery), 0);
						BadgeViewHelper.setBadgeCount(VideoActivity.this, selectedVideos.size(), restoreContent);
						if (selectedVideos.size() == allVideos.size()) {
							selectAllIcon.setImageResource(R.drawable.photo_item_select_h);
							allSelected = true;
						} else {
							selectAllIcon.setImageResource(R.drawable.photo_item_select);
							allSelected = false;
						}
					} else {
						selectAllIcon.setImageResource(R.drawable.photo_item_select);
						allSelected=false;
						DisplayUtils.setCountText(restoreText, getResources().getString(R.string.common_recovery), 0);
						deleteIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.trash_can_d));
						setDeleteEnabled(0);
						recoveryIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.restore_d));
						setRestoreEnabled(0);
						deleteText.setClickable(false);
					}
					break;
				// The path comes from the "videoDeletePath" bundle key written by the long-press
				// delete confirmation; DeleteTask runs on a new thread and is handed this handler.
				case 8:// 删除单个视频
					Logger.logInfo(TAG, "删除");
					Bundle bundle = msg.getData();
					String videoDeletePath = bundle.getString("videoDeletePath");
					loadingDialog.setMessage(getResources().getString(R.string.common_delete_ing));
					loadingDialog.show();
					deleteTask = new DeleteTask(VideoActivity.this, videoManager, handler, videoDeletePath);
					new Thread(deleteTask).start();
					break;
			}
		}

	};
	private ObjectAnimator tipsAnimator;

	/**
	 * Restores one video within a database session supplied by BaseTask, then posts 6 to close the
	 * dialogs and reload.
	 */
	class RestoreTask extends BaseTask {
		private VideoInfo videoInfo;

		public RestoreTask(Context context, VideoInfo videoInfo) {
			super(true, context);
			this.videoInfo = videoInfo;
		}

		@Override
		public void process(SQLiteDatabase db) {
			videoManager.restoreVideo(videoInfo, new VideoDao(db));
			handler.sendEmptyMessage(6);
		}
	}

	/**
	 * A plain thread that prepares a Looper on itself before running the database call;
	 * restoreVideos gets the handler, and 6 is posted once the whole list is processed.
	 */
	class RestoreAllTask extends Thread implements DatabaseCallback {
		private List<VideoInfo> videos;

		public RestoreAllTask(List<VideoInfo> videos) {
			this.videos = videos;
		}

		@Override
		public void run() {
			Looper.prepare();
			ImageDbManager.getInstance(VideoActivity.this).execute(this, true);
		}

		@Override
		public void onDatabaseCreate(SQLiteDatabase db) {
			videoManager.restoreVideos(handler, videos, new VideoDao(db));
			handler.sendEmptyMessage(6);
		}
	}

	/**
	 * Deletes every given video inside one database session, then posts 7 to close the loading
	 * dialog and reload.
	 */
	class DeleteAllTask extends BaseTask {
		private List<VideoInfo> videos;

		public DeleteAllTask(Context context, List<VideoInfo> videos) {
			super(true, context);
			this.videos = videos;
		}

		@Override
		public void process(SQLiteDatabase db) {
			videoManager.deleteVideos(videos, new VideoDao(db));
			handler.sendEmptyMessage(7);
		}
	}

	private PopupDialog currentDialog;

	/**
	 * Tracks the select-all icon state; toggled by its click and recomputed from the selection
	 * count in message 4.
	 */
	private boolean allSelected = false;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			// Toggles between selecting every row in allVideos and clearing the selection,
			// redrawing the list each time.
			if (viewId == R.id.title_op_select) {
				if (!allSelected) {
					selectAllIcon.setImageResource(R.drawable.photo_item_select_h);
					adapter.setAllSetlect(allVideos);
					adapter.notifyDataSetChanged();
					allSelected = true;
				} else {
					selectAllIcon.setImageResource(R.drawable.photo_item_select);
					adapter.setAllUnselect();
					adapter.notifyDataSetChanged();
					allSelected = false;
				}

			} else if (viewId == R.id.linear_video_add_home) {// 跳转的添加页面
				Logger.logInfo(TAG, "添加视频");
				// The camera directory is scanned before the add screen opens; request code 1212
				// is the one onActivityResult checks.
				VideoUtils.scanDirectory(VideoActivity.this, AppPaths.cameraPath);
				Intent intent = new Intent(VideoActivity.this, VideoAddActivity.class);
				startActivityForResult(intent, 1212);

			} else if (viewId == R.id.linearvideo_edit_home) {//编辑模式
				Logger.logDebug(TAG, "编辑视频--进入编辑模式");
				enterEditMode();
			} else if (viewId == R.id.linear_edit_cancle) {//退出编辑模式
				Logger.logDebug(TAG, "退出编辑模式");
				exitEditMode();
			} else if (viewId == R.id.relative_edit_delect) {//删除选中的视频
				Logger.logDebug(TAG, "删除视频");
				PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(VideoActivity.this);
				builder.setDialogType(3);
				builder.setClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadingDialog.setMessage(getResources().getString(R.string.common_delete_ing));
						loadingDialog.show();
						new DeleteAllTask(VideoActivity.this, selectedVideos).start();
					}

				});
				currentDialog = builder.build();
				currentDialog.show();
			} else if (viewId == R.id.linear_edit_restore) {//恢复选中的视频
				//显示恢复进度框
				restoreDialog.show();
				// selectedVideos is emptied and replaced by the adapter's current selection; with
				// 4 videos selected the bar runs from 0 to 4.
				selectedVideos.clear();
				selectedVideos = adapter.getSelectVideos();
				restoreDialog.setMax(selectedVideos.size());
				new RestoreAllTask(selectedVideos).start();
			} else if (viewId == R.id.login_btn) {
				loginTips.setVisibility(View.GONE);
				if (tipsAnimator != null) {
					tipsAnimator.cancel();
					tipsAnimator = null;
				}
				PurchaseManager.getInstance().showPromotionDialog(VideoActivity.this);
			}
		}
	};

	/**
	 * Only 1 enables; any other value makes the button unclickable and greys the text.
	 */
	private void setDeleteEnabled(int enabled){
		deleteBtn.setClickable(enabled == 1);
		deleteText.setTextColor(enabled == 1 ? getResources().getColor(R.color.color_ffffff) : getResources().getColor(R.color.color_666666));
	}

	/**
	 * 添加界面说明弹框
	 * @param dialog
	 * @param v
	 */
	private void onAddNoticeConfirmed(BaseDialog dialog,View v){
		// Runs when the first-visit notice is confirmed: closes it and opens the add screen with
		// the same 1212 request code as the add button.
		dialog.dismiss();
		firstEnter = false;
		Logger.logInfo(TAG, "直接进入video添加界面");
		startActivityForResult(new Intent(VideoActivity.this, VideoAddActivity.class), 1212);
	}


	/**
	 * Shakes the tip 15 pixels each way over 2000 ms; a repeat count of 5 plays it 6 times, about
	 * 12 seconds in total.
	 */
	private void startTipsAnimation(){
		tipsAnimator = ObjectAnimator.ofFloat(
				loginTips,
				"translationX",
				0f,
				15f,
				-15f,
				0f
		);
		tipsAnimator.setInterpolator(new DecelerateInterpolator());
		tipsAnimator.setDuration(2000);
		tipsAnimator.setRepeatCount(5);
		tipsAnimator.start();
	}

	/**
	 * Disabling also resets the restore badge to 0, so callers never leave a count on a disabled
	 * button.
	 */
	private void setRestoreEnabled(int enabled){
		restoreBtn.setClickable(enabled == 1);
		restoreText.setTextColor(enabled == 1 ? getResources().getColor(R.color.color_ffffff) : getResources().getColor(R.color.color_666666));
		if (enabled == 0){
			BadgeViewHelper.setBadgeCount(this,0,restoreContent);
		}
	}


	/**
	 * Finds the views and wires click listeners, but attaches no row listeners; exitEditMode, run
	 * after every load, is what first sets them.
	 */
	@SuppressLint("CutPasteId")
	private void initViews() {
		Logger.logInfo(TAG,"video");
		// 重置标题栏文字
		setTitleText(getResources().getString(R.string.video_title));
		// Back from the title bar first leaves edit mode, and only closes the screen when not
		// editing.
		setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editMode){
					exitEditMode();
				}else {
					VideoActivity.this.finish();
				}

			}
		});

		// 右边icon
		selectAllIcon = (ImageView) findViewById(R.id.title_op_select);
		selectAllIcon.setOnClickListener(clickListener);
		titleVideoTitle = (LinearLayout) findViewById(R.id.title_video_title);
		titleVideoTitle.setVisibility(View.VISIBLE);

		// 编辑栏
		editBar = (LinearLayout) findViewById(R.id.linear_edit_home);// 编辑工具栏

		// 编辑模式删除
		deleteIcon = (ImageView) findViewById(R.id.image_op_delete);
		deleteBtn = (RelativeLayout) findViewById(R.id.relative_edit_delect);// 编辑删除
		deleteBtn.setOnClickListener(clickListener);
		deleteText = (TextView) findViewById(R.id.tv_edit_delete);// 编辑删除文字
		cancelBtn = (LinearLayout) findViewById(R.id.linear_edit_cancle);// 编辑取消
		cancelBtn.setOnClickListener(clickListener);
		// 编辑模式还原
		restoreText = (TextView) findViewById(R.id.tv_recovery);
		restoreBtn = (LinearLayout) findViewById(R.id.linear_edit_restore);// 编辑还原
		restoreBtn.setOnClickListener(clickListener);
		recoveryIcon = (ImageView) findViewById(R.id.iamge_edit_recovery);// 编辑还原图标
		restoreContent = (TextView) findViewById(R.id.tv_edit_restore_content);

		// 视频添加界面
		addHome = (LinearLayout) findViewById(R.id.linear_video_add_home);// 跳转到添加界面的按钮
		addHome.setOnClickListener(clickListener);
		loginBtn = (LinearLayout) findViewById(R.id.login_btn);
		loginTips = (TextView) findViewById(R.id.login_tips);
		MemberInfo memberInfo = new MemberInfo(this);
		// The shaking login tip is shown only when the stored member has no phone number.
		if (TextUtils.isEmpty(memberInfo.getMobilePhone())){
			loginTips.setVisibility(View.VISIBLE);
			startTipsAnimation();
		}

		loginBtn.setOnClickListener(clickListener);
		addIcon = (ImageView) findViewById(R.id.title_video_add);
		editHome = (LinearLayout) findViewById(R.id.linearvideo_edit_home);
		editHome.setOnClickListener(clickListener);
		editIcon = (ImageView) findViewById(R.id.title_video_edit);
		noDataLayout = (LinearLayout) findViewById(R.id.linear_no_data);
		noDataText = (TextView) findViewById(R.id.video_no_data);
		videoList = (ListView) findViewById(R.id.video_list);
		// The adapter starts with the still-empty list and receives the handler it may post to.
		adapter = new EncyVideoAdapter(this, allVideos, handler);
		videoList.setAdapter(adapter);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialogs are built before initViews; the restore dialog cannot be cancelled, so it stays
		// up until message 6 closes it.
		videoManager = new VideoManager(this);
		//loadingDialog
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.common_loading));
		restoreDialog = new ProgressDialog(this);
		restoreDialog.setMessage(getResources().getString(R.string.common_recovery_ing));
		restoreDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		restoreDialog.setCancelable(false);
		initViews();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the tip animation so it does not run on after the screen is gone.
		if (tipsAnimator != null) {
			tipsAnimator.cancel();
			tipsAnimator = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode the back key only leaves edit mode, and returning true consumes it.
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {// 监控/拦截/屏蔽返回键
			exitEditMode();
			return true;
		} else {
			Logger.logInfo(TAG, "按下返回键");
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While the first-visit flag is still set, the loading dialog is left alone on pause.
		if (!UserPrefs.isFirstVideo(this)) {
			dismissDialog(VideoActivity.this, loadingDialog);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		// playedVideo is reset on every return to this screen.
		super.onResume();
		playedVideo = false;
		// On the first visit the flag is cleared and a notice is shown instead of loading; its
		// confirm button opens the add screen. Otherwise the last played file is handled and the
		// list reloaded.
		if (UserPrefs.isFirstVideo(this)) {
			UserPrefs.clearFirstVideo(this);
			final BaseDialog dialog = new BaseDialog(this, R.style.dialog);
			dialog.setCancelable(false);
			dialog.show();
			Window window = dialog.getWindow();
			window.setGravity(Gravity.CENTER);
			window.setContentView(R.layout.dialog_browsersecret);
			TextView dialogTitle = (TextView) window
					.findViewById(R.id.dialog_title);
			dialogTitle.setText(getResources().getString(
					R.string.video_add_notice_content));
			TextView dialogOk = (TextView) window.findViewById(R.id.dialog_ok);
			dialogOk.setText(getResources().getString(
					R.string.video_add_notice_start));
			dialogOk.setOnClickListener(v -> onAddNoticeConfirmed(dialog, v));

		} else {
			reencryptIfNeeded();
			loadVideos();
		}


	}

	/**
	 * 是否正在播放视频标识
	 */
	private boolean playedVideo = false;

	/**
	 * Acts only when the saved play record has both filePathNew and fileNameFrom. It scrambles dir
	 * plus fileNameFrom and calls prepareFile with the name and key in the opposite order to the
	 * play path. It then clears the record so later resumes skip this.
	 */
	private void reencryptIfNeeded(){
		VideoInfo video = VideoUtils.getLastPlayRecord(this);
		if (video.filePathNew != null && video.fileNameFrom != null){
			Logger.logInfo(TAG, "重新加密视频");
			String filePathDir = FileDeleter.getFileDir(video.filePathNew);
			FileScrambler.scramblePath(filePathDir + video.fileNameFrom);
			FileDeleter.prepareFile(filePathDir, video.fileNameFrom, FileDeleter.getFileKey(video.filePathNew));
			VideoUtils.clearPlayRecord(this, video);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only logs; nothing is done here besides the flag check.
		if (playedVideo) {
			Logger.logDebug(TAG, "是否正在播放：" + playedVideo);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 1212 from the add screen reapplies immersive display.
		if (requestCode == 1212) {
			if (resultCode == 1212) {
				DisplayUtils.setImmersive(this);

			}
		}
	}

	// 进入编辑模式界面
	private boolean editMode = false;

	/**
	 * Row taps switch to checkbox toggling and long-press is removed; the selection is cleared so
	 * the badge and counts start at 0.
	 */
	public void enterEditMode() {
		Logger.logInfo(TAG, "进入编辑模式");
		addHome.setVisibility(View.GONE);
		loginBtn.setVisibility(View.GONE);
		editMode = true;
		editIcon.setBackgroundResource(R.drawable.top_edit_icon_enable);
		titleVideoTitle.setVisibility(View.GONE);
		editBar.setVisibility(View.VISIBLE);
		setTitleText(getResources().getString(
				R.string.video_edit_title));
		hideOpTitle();

		deleteText.setClickable(false);
		selectAllIcon.setImageResource(R.drawable.photo_item_select);

		DisplayUtils.setCountText(restoreText,getResources().getString(R.string.common_recovery),0);
		BadgeViewHelper.setBadgeCount(VideoActivity.this, 0, restoreContent);

		videoList.setOnItemClickListener(editItemClickListener);
		videoList.setOnItemLongClickListener(null);

		adapter.setEdit(true);
		adapter.clearSelect();
		adapter.notifyDataSetChanged();

	}

	/**
	 * Also called from messages 1 and 2, so the normal tap-to-play and long-press listeners are
	 * attached after every load.
	 */
	public void exitEditMode() {
		Logger.logInfo(TAG, "退出编辑模式");
		addHome.setVisibility(View.VISIBLE);
		loginBtn.setVisibility(View.VISIBLE);
		editMode = false;
		editIcon.setBackgroundResource(R.drawable.top_edit_icon);
		showOpTitle();
		selectAllIcon.setImageResource(R.drawable.photo_item_select);
		titleVideoTitle.setVisibility(View.VISIBLE);
		editBar.setVisibility(View.GONE);
		setTitleText(getResources().getString(R.string.video_title));

		// 取消界面刷新
		DisplayUtils.setCountText(restoreText,getResources().getString(R.string.common_recovery),0);
		BadgeViewHelper.setBadgeCount(VideoActivity.this, 0, restoreContent);

		videoList.setOnItemClickListener(itemClickListener);
		videoList.setOnItemLongClickListener(itemLongClickListener);

		adapter.setEdit(false);
		adapter.clearSelect();
		adapter.notifyDataSetChanged();

	}

	/**
	 * Tapping anywhere on the row toggles its checkbox through the view holder stored as the row's
	 * tag.
	 */
	AdapterView.OnItemClickListener editItemClickListener = new
			AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					EncyVideoAdapter.VideoViewHolder vh = (EncyVideoAdapter.VideoViewHolder) view.getTag();
					vh.checkBox.toggle();
				}
			};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// Rapid repeat taps on the list are dropped, using the list id as the throttle key.
			if (FastClickUtils.isFastClick(R.id.video_list)){
				return;
			}
			// position indexes allVideos, which matches the adapter's data only because both come
			// from the same load.
			VideoInfo videoInfo = allVideos.get(position);
			// Rows lacking an original name or whose stored path gives no key cannot be played, so
			// the tap is ignored.
			if (videoInfo.fileNameFrom == null
					|| FileDeleter.getFileKey(videoInfo.filePathNew) == null){
				//不点击
				return;
			}
			String decryptPath = videoInfo.filePathNew;

			// Order matters: decrypt the stored file, save the play record for reencryptIfNeeded,
			// then prepareFile(dir, key, original name) so dir plus the original name can be
			// opened.
			FileCipher.decryptFileLogged(decryptPath);

			VideoUtils.savePlayRecord(VideoActivity.this, videoInfo);

			String filePathDir = FileDeleter.getFileDir(videoInfo.filePathNew);

			FileDeleter.prepareFile(filePathDir, FileDeleter.getFileKey(videoInfo.filePathNew), videoInfo.fileNameFrom);

			File file = new File(filePathDir + videoInfo.fileNameFrom);
			// An external viewer is tried first with a landscape extra; if starting it throws, the
			// built-in full-screen player gets the same file.
			try {
				Intent videoIntent = new Intent(Intent.ACTION_VIEW);
				videoIntent.putExtra("android.intent.extra.screenOrientation",
						android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				startActivity(FileUriHelper.setFileIntentData(VideoActivity.this, videoIntent, "video/*",file,false));
			} catch (Exception e) {
				e.printStackTrace();
				VideoFullScreenActivity.start(VideoActivity.this, file.getAbsolutePath(), videoInfo.fileNameFrom);
			}

			// Set after launching; onResume resets it, and onStop only logs it.
			playedVideo = true;

		}
	};

	/**
	 * Shows a menu (dialog type 1) with details, restore, delete and cancel; dialog holds the open
	 * menu so its click handler can close it.
	 */
	AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		private PopupDialog dialog;

		@SuppressLint("NewApi")
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			Resources resources = getResources();
			String detailsStr = resources.getString(R.string.common_file_info);
			String deleteStr = resources.getString(R.string.common_delete);
			String restoreStr = resources.getString(R.string.common_recovery);
			String cancelStr = resources.getString(R.string.common_cancle);

			PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(VideoActivity.this);
			builder.setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					int viewId = v.getId();
					if (viewId == R.id.relative_file_details) {
						VideoInfo videoInfo = allVideos.get(position);
						PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(VideoActivity.this);
						builder.setDialogType(2);
						builder.setFileInfo(videoInfo);
						builder.build().show();
					} else if (viewId == R.id.relative_file_restore) {
						Logger.logInfo(TAG, "还原：" + allVideos.get(position).toString());
						loadingDialog.setMessage(getResources().getString(R.string.common_recovery_ing));
						loadingDialog.show();
						// A single restore uses the shared loading dialog, which message 6 later
						// dismisses along with the bar.
						new RestoreTask(VideoActivity.this, allVideos.get(position)).start();
					} else if (viewId == R.id.relative_file_delect) {
						// Delete asks for confirmation, then posts message 8 with the row's stored
						// path rather than deleting here.
						PopupDialog.DialogBuilder builder1 = new PopupDialog.DialogBuilder(VideoActivity.this);
						builder1.setDialogType(3);
						builder1.setClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								currentDialog.dismiss();
								Message msg = handler.obtainMessage();
								msg.what = 8;
								Bundle bundle = new Bundle();
								bundle.putString("videoDeletePath", allVideos.get(position).filePathNew);
								msg.setData(bundle);
								handler.sendMessage(msg);

							}
						});
						currentDialog = builder1.build();
						currentDialog.show();

					} else if (viewId == R.id.relative_file_cancle) {
						dialog.dismiss();
					}
				}

			});
			builder.setDialogType(1);
			dialog = builder.build();
			dialog.show();
			return true;
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_video;
	}

	/**
	 * Runs the query asynchronously; allVideos is reassigned on the callback, then 1 or 2 is
	 * posted so the adapter and views change only on the main thread.
	 */
	public void loadVideos() {
		ImageDbManager.getInstance(this).executeAsync(
				new DatabaseCallback() {
					// 获取数据完之后进行的操作
					@Override
					public void onDatabaseCreate(SQLiteDatabase db) {
						allVideos = new VideoDao(db).queryVideos();
						if (allVideos.size() > 0) {
							handler.sendEmptyMessage(1);
						} else {
							// 没有数据时通知handler显示空界面
							handler.sendEmptyMessage(2);
						}
					}
				}, false);
	}
}
