/*
 * Runs a scan loop between the main thread and a decode thread. The constructor starts the decode
 * thread and the preview. Each preview frame goes to the decode thread's handler, and the outcome
 * comes back here as decode_succeeded or decode_failed. A failure asks for the next frame. A
 * success halts the loop until restart_preview, and quitSynchronously ends both threads.
 */
package com.cy.browser.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cy.browser.ZxingCaptureActivity;
import com.cy.browser.scan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.adblockplus.libadblockplus.R;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Runs the camera scan: previews, decodes frames on a decode thread and hands a found code to
 * the scanner screen (handleDecode); a frame without a code asks for the next one.
 */
public final class CaptureActivityHandler extends Handler {

    private enum State { PREVIEW, SUCCESS, DONE }

    private final ZxingCaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * PREVIEW while frames are being decoded, SUCCESS after a code was found, DONE after quitting.
     * It decides whether autofocus and restarts go ahead.
     */
    private State state;

    public CaptureActivityHandler(ZxingCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // When no formats are requested, the reader is limited to QR, Data Matrix, EAN-13 and Code
        // 128. An empty vector from the caller is replaced, not filled.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
            decodeFormats.add(BarcodeFormat.DATA_MATRIX);
            decodeFormats.add(BarcodeFormat.EAN_13);
            decodeFormats.add(BarcodeFormat.CODE_128);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(hints);
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode pass its guard and issue the first
        // frame request.
        state = State.SUCCESS;
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // A new focus request is made only while still previewing, so autofocus stops once a
            // code is found or the scan is shut down.
            if (state == State.PREVIEW) {
                CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            // The state is set to SUCCESS before the result is handed over. From then on autofocus
            // messages are ignored, and a restart_preview can begin a new scan.
            activity.handleDecode((Result) message.obj, null);
        } else if (message.what == R.id.decode_failed) {
            state = State.PREVIEW;
            // A frame without a code leads straight to the next frame request, which is aimed at
            // the decode thread's handler.
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.getInstance().stopPreview();
        // The quit message ends the decode thread's looper. The join waits at most 500 ms and then
        // carries on either way.
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results the decode thread has already queued, so they never reach handleDecode
        // after quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // The guard turns a restart into a no-op while a scan is already running or after
        // quitting.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
            activity.refreshViewfinder();
        }
    }

    /** The thread that decodes preview frames. */
    private final class DecodeThread extends Thread {

        private final Map<DecodeHintType, Object> hints;
        /**
         * Released once the thread has built its handler. getHandler waits on it, so callers don't
         * get the field before run has set it.
         */
        private final CountDownLatch ready = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(Map<DecodeHintType, Object> hints) {
            this.hints = hints;
        }

        Handler getHandler() {
            try {
                ready.await();
            } catch (InterruptedException e) {
                // continue
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            // The reader is created on this thread and used only by this handler, so decoding
            // needs no locking.
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == R.id.decode) {
                        decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                    } else if (message.what == R.id.quit) {
                        Looper.myLooper().quit();
                    }
                }
            };
            ready.countDown();
            Looper.loop();
        }

        private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
            Result result = null;
            try {
                PlanarYUVLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(data, width, height);
                // Any exception, including the reader finding nothing, counts as a frame with no
                // code.
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (Exception e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
            Message message = Message.obtain(CaptureActivityHandler.this, result != null ? R.id.decode_succeeded : R.id.decode_failed, result);
            message.sendToTarget();
        }
    }
}
