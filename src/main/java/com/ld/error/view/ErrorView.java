/*
 * Inflates the error layout into itself, forwards taps on the refresh button to the registered
 * listener, and picks the message text from the device's connectivity at the moment showError is
 * called.
 */
package com.ld.error.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.error.view.network.NetworkUtils;
import com.ld.errorlibrary.R;

/**
 * The page shown in place of a web page that failed to load, with a refresh button that asks the
 * listener to reload.
 */
public class ErrorView extends LinearLayout {
    private OnErrorListener errorListener;
    private TextView errorText;

    public interface OnErrorListener {
        void refresh();
    }

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.error_view, this);
        errorText = findViewById(R.id.error_text);
        // The listener is read when the tap happens, so setErrorListener may be called before or
        // after construction; with no listener set, a tap does nothing.
        findViewById(R.id.error_refresh).setOnClickListener(v -> {
            if (errorListener != null) errorListener.refresh();
        });
    }

    public void setErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    /** Shows why the page failed: no network at all, or the WebView error code. */
    public void showError(Activity activity, int errorCode) {
        // Either Wi-Fi or mobile data counts as online; only when both checks fail is the offline
        // text shown instead of the failure text formatted with errorCode.
        boolean online = NetworkUtils.isWifiConnected(activity) || NetworkUtils.isMobileConnected(activity);
        errorText.setText(online ? activity.getString(R.string.error_view_failed, errorCode) : activity.getString(R.string.error_view_offline));
    }
}
