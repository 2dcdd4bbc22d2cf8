/*
 * A process-wide singleton built once by init from the Application and then fetched with
 * getInstance, which returns null before init. The expected order is openDriver, startPreview,
 * then requestPreviewFrame or requestAutoFocus as often as needed, and finally stopPreview or
 * closeDriver. Requests made while no preview runs are dropped silently. Each request stores its
 * handler and message, the camera callback posts to that handler once and then clears it, and
 * stopPreview clears both handlers.
 */
package com.cy.browser.scan.camera;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The scanner's camera: opens it on the preview surface, runs the preview, hands preview frames
 * and auto-focus results to a handler, and switches the torch.
 */
public class CameraManager {

    private static CameraManager instance;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;
    private Point previewSize;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Application application) {
        if (instance == null) {
            instance = new CameraManager(application);
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    /**
     * Does nothing if a camera is already open, so repeated calls reuse it. Otherwise it opens the
     * default camera, attaches the surface, rotates the preview 90 degrees and records the preview
     * size that frame messages report.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            Camera.Size size = camera.getParameters().getPreviewSize();
            // Falls back to 1280 by 720 when the parameters report no preview size.
            previewSize = size == null ? new Point(1280, 720) : new Point(size.width, size.height);
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /** Sends the next preview frame (byte[] in obj, width and height in arg1/arg2) to handler. */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            // A one-shot callback fires for a single frame, so the caller must request again for
            // each decode attempt.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Handler target = previewHandler;
                if (target != null && previewSize != null) {
                    target.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
                    previewHandler = null;
                }
            });
        }
    }

    public synchronized void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            // autoFocus may throw a RuntimeException; it is only logged, and the handler then
            // receives no message.
            try {
                camera.autoFocus((success, cam) -> {
                    Handler target = autoFocusHandler;
                    if (target != null) {
                        // The result is posted 1.5 seconds later, so a caller that requests focus
                        // again on each message refocuses about every 1.5 seconds rather than
                        // continuously.
                        target.sendMessageDelayed(target.obtainMessage(autoFocusMessage, success), 1500L);
                        autoFocusHandler = null;
                    }
                });
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void turnOnTorch() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void turnOffTorch() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Does nothing without an open camera; a RuntimeException from reading or applying the
     * parameters is caught and logged, leaving the flash mode as it was.
     */
    private void setTorch(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The square of the screen the viewfinder frames: 5/8 of the screen width, centred. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // On a 1080x1920 screen, side = 675, left = 202 and top = 622, which gives Rect(202,
            // 622, 877, 1297). The rect is computed once and cached, so later size changes are not
            // picked up.
            int side = metrics.widthPixels * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The luminance of a preview frame (landscape YUV data). */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Uses the whole frame as the scan area, with no crop and no horizontal flip.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
