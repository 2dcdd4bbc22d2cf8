/*
 * Scans QR codes either live from the camera or from a picture picked in the gallery, then routes
 * the decoded text. onResume and surfaceCreated open the camera on background threads under
 * cameraLock; a successful open posts message 1001, and the main-thread resultHandler then creates
 * the CaptureActivityHandler. A picked picture is decoded on a pool thread, which posts 300 with
 * the text or 303 on failure. handleScanText, also reached through the public handleDecode,
 * returns web links to the caller as the activity result and opens ZxingResultActivity for any
 * other text. Gallery access first passes a storage permission check, using a runtime request or
 * the all-files settings page depending on the platform release.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cy.browser.scan.source.BitmapLuminanceSource;
import com.cy.browser.scan.camera.CameraManager;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.LogUtil;
import com.cy.browser.utils.ThreadPoolUtil;
import com.cy.browser.view.dialog.CloseDialog;
import com.cy.browser.view.dialog.PermissionDialog;
import com.cy.browser.view.dialog.StorageRationaleDialog;
import com.cy.browser.zxing.decoding.CaptureActivityHandler;
import com.cy.browser.zxing.decoding.InactivityTimer;
import com.cy.browser.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.PermissionGroups;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.adblockplus.libadblockplus.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * ZxingCaptureActivity类，扫描二维码页面
 */
public class ZxingCaptureActivity extends RootActivity implements EasyPermissions.PermissionCallbacks, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * One request code shared by the runtime permission request, the all-files settings page and
     * the app details settings page; onActivityResult rechecks permissions whenever it comes back.
     */
    private static final int REQUEST_CODE_STORAGE_SETTINGS = 5000;

    private final String tag = ZxingCaptureActivity.class.getSimpleName();
    /**
     * Created on the main thread by message 1001 after the camera opens. onPause stops it and sets
     * it back to null, so the next successful open builds a new one.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView; //扫描区域
    private boolean hasSurface;    //surface是否已创建
    /**
     * Both this and characterSet are reset to null by startCamera and passed as they stand when
     * the capture handler is created.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private boolean torchOn;    //闪光灯
    private ImageView torchButton;   //闪光灯
    private ImageView albumButton;
    private String characterSet; //字符集
    private MediaPlayer beepPlayer; //界面动作音
    private boolean playBeep; //是否响
    private boolean cameraReady;
    /**
     * initCamera, running on worker threads, and onPause both take this lock. A close in onPause
     * therefore can't interleave with an open, and an open that starts after the pause sees paused
     * and skips.
     */
    private final Object cameraLock = new Object();
    private boolean paused; // guarded by cameraLock
    private InactivityTimer inactivityTimer;
    private LinearLayout hintLayout; //提示信息
    private ImageView topImage;
    private ImageView bottomImage;
    private AnimatorSet animatorSet;
    /**
     * Written on the main thread in onActivityResult and read by the pool thread that decodes it;
     * it is null when the lookup failed.
     */
    private String picturePath;
    private ProgressDialog progressDialog;
    /**
     * Holds the last gallery image loaded by decodeImage; message 300 passes it to handleScanText
     * along with the text.
     */
    private Bitmap scanBitmap;
    /**
     * Built on the first 303 message and reused for every later failure.
     */
    private CloseDialog scanFailDialog;
    private PermissionDialog permissionDialog;

    /**
     * The default constructor binds this handler to the looper of the thread that builds the
     * activity, the main thread. Each message first dismisses any scanning progress dialog, then
     * 300 routes the decoded text, 303 shows the failure dialog and 1001 creates the capture
     * handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (msg.what) {
                case 300:
                    String result = (String) msg.obj;
                    handleScanText(result, scanBitmap);
                    break;
                case 303:
                    if (scanFailDialog == null) {
                        scanFailDialog = new CloseDialog(ZxingCaptureActivity.this);
                    }
                    scanFailDialog.show();
                    break;
                case 1001:
                    // The null check stops a repeated 1001 from replacing a capture handler that
                    // already exists.
                    if (handler == null) {
                        handler = new CaptureActivityHandler(ZxingCaptureActivity.this, decodeFormats, characterSet);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_xzing_capture;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CameraManager is set up here, before onResume, onPause, initCamera and the torch button
        // call getInstance.
        CameraManager.init(getApplication());
        viewfinderView = findViewById(R.id.viewfinder_view);
        hintLayout = findViewById(R.id.hintLay);
        topImage = findViewById(R.id.top_image);
        bottomImage = findViewById(R.id.bottom_image);
        findViewById(R.id.backLay).setOnClickListener(this);
        // Starting false makes the first onResume register the surface callback and leave the
        // camera open to surfaceCreated.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        torchButton = findViewById(R.id.torch_button);
        torchButton.setOnClickListener(this);
        albumButton = findViewById(R.id.album_button);
        albumButton.setOnClickListener(this);
        // animatorSet is always assigned here, which onDestroy relies on when it cancels it
        // without a null check.
        playHintHideAnimation();
        // 设置状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置导航栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void onDestroy() {

        inactivityTimer.shutdown();
        animatorSet.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes without setting a result, so the caller gets no scan. Every other key
        // returns false without calling super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onPause() {

        super.onPause();
        // The capture handler is stopped and dropped before the camera closes; after the next
        // successful open, message 1001 builds a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // Setting paused under the lock means a worker still in initCamera either finishes opening
        // before this close runs, or sees paused afterwards and does not open.
        synchronized (cameraLock) {
            paused = true;
            // 关闭闪光灯
            CameraManager.getInstance().turnOffTorch();
            CameraManager.getInstance().closeDriver();
        }
        // A 1001 still pending would build a capture handler for the camera that was just closed,
        // so it is removed.
        resultHandler.removeMessages(1001);
        // Matches the explicit turnOffTorch above, so the next tap on the torch button turns the
        // light on.
        torchOn = false;
        torchButton.setImageResource(R.drawable.torch_off);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Dismisses the progress dialog that checkStoragePermission showed with the request.
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied.
        if (BrowserUtils.getShowingProgressDialog() != null) {
            BrowserUtils.getShowingProgressDialog().dismiss();
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {

        super.onResume();
        synchronized (cameraLock) {
            // Cleared before the worker thread starts, so its initCamera is not skipped.
            paused = false;
        }
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // hasSurface is copied into a final local so the worker thread acts on the value seen
        // here. When it is false, the callback added below opens the camera later through
        // surfaceCreated.
        final boolean surfaceReady = hasSurface;
        if (!surfaceReady) {
            // 等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Opening the camera runs off the main thread. startCamera runs on the same worker after
        // the open attempt, even when no open was made.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (surfaceReady) {
                    // surface已存在，直接初始化camera
                    initCamera(surfaceHolder);
                }
                startCamera();
            }
        }).start();
    }

    private void startCamera() {
        // Clears the decode hints and decides on the beep: playBeep stays true only in normal
        // ringer mode, so silent or vibrate turns it off. The beep player is then prepared if
        // still needed.
        try {
            decodeFormats = null;
            characterSet = null;
            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            initBeepSound();
            cameraReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag limits the camera open to once per surface; surfaceDestroyed clears it, and the
        // next surfaceCreated opens again.
        if (!hasSurface) {
            hasSurface = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initCamera(holder);
                }
            }).start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface instead of opening the camera on
        // this one.
        hasSurface = false;
    }

    /**
     * 处理返回、闪光灯开关和相册按钮的点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLay:
                finish();
                break;
            case R.id.torch_button:
                // The toggle follows the stored flag rather than asking the camera; onPause resets
                // the flag to off.
                if (torchOn) {
                    CameraManager.getInstance().turnOffTorch();
                    torchButton.setImageResource(R.drawable.torch_off);
                } else {
                    CameraManager.getInstance().turnOnTorch();
                    torchButton.setImageResource(R.drawable.torch_on);
                }
                torchOn = !torchOn;
                break;
            case R.id.album_button:
                // The gallery opens only after storage access is confirmed, either here or through
                // the permission and settings callbacks.
                checkStoragePermission();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化Camera
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Runs on a worker thread. It returns without opening when paused. When openDriver throws
        // an IOException or RuntimeException, it returns without posting, so no capture handler is
        // made. On success it posts 1001 while still holding the lock.
        synchronized (cameraLock) {
            if (paused) {
                return;
            }
            try {
                CameraManager.getInstance().openDriver(surfaceHolder);
            } catch (IOException | RuntimeException ioe) {
                return;
            }
            resultHandler.sendEmptyMessage(1001);
        }
    }

    public void refreshViewfinder() {
        viewfinderView.refresh();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void handleDecode(Result obj, Bitmap bmp) {
        // Records activity on the inactivity timer, then sends the text through the same
        // handleScanText used for gallery results.
        inactivityTimer.onActivity();
        handleScanText(obj.getText(), bmp);
    }

    private void handleScanText(String text, Bitmap bitmap) {

        // Empty or null text shows a toast and keeps the scanner open.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(ZxingCaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.d(tag, "扫描结果: " + text);
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        if (BrowserUtils.isValidUrl(text)) {
            if (!text.toLowerCase().startsWith("http")) {
                text = "http://" + text;
            }
        }
        bundle.putString("result", text);
        resultIntent.putExtras(bundle);
        if (text.toLowerCase().startsWith("http://") || text.toLowerCase().startsWith("https://")) {
            // For this one link prefix, the app with the checked package is opened when it is
            // installed, and no result is set. When it is missing, the link is returned like any
            // other.
            if (text.toLowerCase().startsWith("http://weixin.qq.com/r/")) {
                if (BrowserUtils.isPackageInstalled(this, "com.tencent.mm")) {
                    BrowserUtils.openWeChat(this);
                } else {
                    setResult(0x5A, resultIntent);
                }
            } else {
                setResult(0x5A, resultIntent);
            }
            finish();
        } else {
            // Any text that is not a web link goes to ZxingResultActivity under "qrcode_result",
            // and this scanner stays open underneath.
            Intent qrCodeIntent = new Intent();
            qrCodeIntent.setClass(this, ZxingResultActivity.class);
            qrCodeIntent.putExtra("qrcode_result", text);
            startActivity(qrCodeIntent);
        }
    }

    private void playHintHideAnimation() {
        // Both hint images fade out while the top one moves up and the bottom one moves down by a
        // quarter of the screen height; a 2000 px tall screen gives 500 px. All four run together
        // for 1500 ms after a 600 ms delay (1000 / 10 * 6), and the end of the bottom animator
        // hides the whole hint layout.
        animatorSet = new AnimatorSet();
        ObjectAnimator topOa = ObjectAnimator.ofFloat(topImage, "alpha", 1f, 0f);
        ObjectAnimator topOa1 = ObjectAnimator.ofFloat(topImage, "translationY", 0, -(CommonUtils
                        .getScreenHeight(this) / 4));
        ObjectAnimator bottomOa = ObjectAnimator.ofFloat(bottomImage, "alpha", 1f, 0f);
        ObjectAnimator bottomOa1 = ObjectAnimator.ofFloat(bottomImage, "translationY", 0,
                CommonUtils.getScreenHeight(this) / 4);
        bottomOa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hintLayout.setVisibility(View.GONE);
            }
        });
        animatorSet.setDuration(1500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(topOa, topOa1, bottomOa, bottomOa1);
        animatorSet.setStartDelay(DateUtils.SECOND_IN_MILLIS / 10 * 6);
        animatorSet.start();
    }

    /***
     * 读取相册进行扫描
     */
    private void openAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        // onActivityResult matches request code 100 to start decoding the picked picture.
        startActivityForResult(albumIntent, 100);
    }

    private void initBeepSound() {
        // The player is created at most once, and only when beeping is allowed; volume keys then
        // control the music stream it plays on.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC); // 修改音量控制流
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // On an IOException the player is dropped, so no beep plays; because beepPlayer is
                // null again, the next startCamera tries once more.
                beepPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.seekTo(0);
        }
    };

    /***
     * Translate picture to text
     */
    public Result decodeImage(String path) {

        // Returns null for an empty path or any failure, including no QR code found, and the
        // decoded Result otherwise.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            Result result = null;
            Map<DecodeHintType, Object> hints = new Hashtable<>();
            hints.put(DecodeHintType.CHARACTER_SET, "UTF8");

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outHeight without loading pixels. The real decode then
            // samples the image down to a height near 400 px: 1200 px tall gives sampleSize 3, and
            // anything under 400 px gives 0, which becomes 1. The decoder may round the sample
            // size down to a power of two.
            options.inJustDecodeBounds = true;
            scanBitmap = BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            int sampleSize = (int) (options.outHeight / (float) 400);
            if (sampleSize <= 0)
                sampleSize = 1;
            options.inSampleSize = sampleSize;
            scanBitmap = BitmapFactory.decodeFile(path, options);
            Bitmap b = scanBitmap;
            // The downsampled bitmap passes through a hybrid binarizer into the QR reader with a
            // UTF8 charset hint. scanBitmap keeps the bitmap for the 300 message.
            BitmapLuminanceSource source = new BitmapLuminanceSource(b);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            result = reader.decode(bitmap1, hints);
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void checkStoragePermission() {
        // Before M the gallery opens directly. From M on it opens when the storage permissions are
        // held. Otherwise, from R on, a rationale dialog leads to the all-files settings page;
        // between M and R, a progress dialog is shown and EasyPermissions asks at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (BrowserUtils.hasPermissions(ZxingCaptureActivity.this,
                    PermissionGroups.STORAGE_PERMISSIONS)) {
                openAlbum();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                StorageRationaleDialog.show(ZxingCaptureActivity.this, this::openManageStorageSettings);
            } else {
                BrowserUtils.getProgressDialog(ZxingCaptureActivity.this,
                        REQUEST_CODE_STORAGE_SETTINGS).show();
                EasyPermissions.requestPermissions(ZxingCaptureActivity.this, "需要存储的权限", REQUEST_CODE_STORAGE_SETTINGS,
                        PermissionGroups.STORAGE_PERMISSIONS);
            }
        } else {
            openAlbum();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode,
                                     List<String> perms) {
        // Clears the stored denial flag and opens the gallery. hasSurface is reset, so the next
        // onResume waits for surfaceCreated before opening the camera.
        AppPreferences.setStoragePermissionState(ZxingCaptureActivity.this, false);
        hasSurface = false;
        openAlbum();
    }

    private void openManageStorageSettings() {
        // 打开“所有文件访问权限”设置页
        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_CODE_STORAGE_SETTINGS);
    }

    @Override
    public void onPermissionsDenied(int requestCode,
                                    List<String> perms) {

        // If a permanent denial was recorded earlier, a dialog offering the app settings is shown.
        // Otherwise the flag is stored only when the system will no longer show a rationale for
        // the first storage permission, so the next denial shows that dialog.
        if (AppPreferences.isStoragePermissionState(ZxingCaptureActivity.this)) {
            showPermissionDialog();
        } else if (!ZxingCaptureActivity.this.shouldShowRequestPermissionRationale
                (PermissionGroups.STORAGE_PERMISSIONS[0])) {
            // 用户选择了“禁止并且不再询问”
            AppPreferences.setStoragePermissionState(ZxingCaptureActivity.this, true);
        }
    }

    private void showPermissionDialog() {
        try {

            // Built once and reused. Only continue acts, opening the app details settings with the
            // shared request code; cancel and exit do nothing. Any failure while showing the
            // dialog is logged and swallowed.
            if (permissionDialog == null) {
                permissionDialog = new PermissionDialog(ZxingCaptureActivity.this, new PermissionDialog
                        .PermissionListener() {
                    @Override
                    public void onContinue() {
                        BrowserUtils.openAppDetailsSettings(ZxingCaptureActivity.this,
                                REQUEST_CODE_STORAGE_SETTINGS);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onExit() {

                    }
                }, 3);

            }
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
            permissionDialog.setCancelable(false);
            permissionDialog.setMessage(BrowserUtils.getAppName(ZxingCaptureActivity.this) +
                    "需要存储权限为您提供服务，是否去设置？");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 with RESULT_OK means a picture was picked. Its file path comes from the
        // media DATA column, or from the Uri path when the query returns no cursor. A failed
        // lookup leaves picturePath null, which decodeImage turns into a 303.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 100)) {

            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                // 获得用户选择的图片的Uri
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null) {
                    // 返回游标第一行记录
                    cursor.moveToFirst();
                    // 获得索引值
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    // 返回索引出的值
                    picturePath = cursor.getString(columnIndex);
                    // 关闭游标
                    cursor.close();
                } else {
                    picturePath = uri.getPath();
                }

            } catch (Exception e) {
                e.printStackTrace();
                picturePath = null;
            }

            // 初始化进度条
            progressDialog = new ProgressDialog(ZxingCaptureActivity.this);
            progressDialog.setMessage("正在扫描...");
            progressDialog.setCancelable(false);
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Decoding runs on the shared thread pool, and the outcome returns to the main thread
            // through resultHandler: 300 carries the text, 303 a failure.
            ThreadPoolUtil.getInstance().getExecutor().execute(new Runnable() {

                @Override
                public void run() {

                    // 解码选中的图片
                    Result result = decodeImage(picturePath);

                    if (result != null) {
                        Message m = resultHandler.obtainMessage();
                        m.what = 300;
                        m.obj = result.getText();
                        resultHandler.sendMessage(m);
                    } else {
                        Message m = resultHandler.obtainMessage();
                        m.what = 303;
                        m.obj = "Scan failed!";
                        resultHandler.sendMessage(m);
                    }
                }

            });

        }

        // This check runs for every result on the shared request code, whatever the result code.
        // The gallery opens only if the storage permissions are held now; otherwise nothing
        // happens.
        if (requestCode == REQUEST_CODE_STORAGE_SETTINGS) {
            if (BrowserUtils.hasPermissions(ZxingCaptureActivity.this, PermissionGroups.STORAGE_PERMISSIONS)) {
                AppPreferences.setStoragePermissionState(ZxingCaptureActivity.this, false);
                hasSurface = false;
                openAlbum();
            }
        }
    }
}
