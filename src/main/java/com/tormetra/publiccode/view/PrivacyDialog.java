/*
 * Inflates the consent layout, wires its two link texts to AgreementLauncher and its two buttons
 * to the listener, and blocks back and outside taps. The link taps open pages in day colours while
 * the dialog stays up; the buttons close the dialog and then report the choice. show() builds and
 * displays the dialog in one call.
 */
package com.tormetra.publiccode.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tormetra.publiccode.R;

/**
 * First-run consent dialog: explains the user agreement and privacy policy (each title opens its
 * page through {@link AgreementLauncher}) and asks the user to agree or refuse. It cannot be
 * cancelled by back or an outside tap; exactly one of the listener methods runs, then it closes.
 */
public class PrivacyDialog extends Dialog {

    public interface Listener {
        void onAgree();

        void onRefuse();
    }

    public static final String TITLE = "用户协议与隐私政策";
    public static final String AGREE = "同意";
    public static final String REFUSE = "不同意";

    private final Listener listener;
    private TextView agreeButton;
    private TextView refuseButton;
    private TextView userLink;
    private TextView privacyLink;

    public PrivacyDialog(Activity activity, Listener listener) {
        super(activity);
        this.listener = listener;
        // Requested before setContentView, which window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps are both turned off, so a button is the only way the user can end
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(buildContent(activity));
        if (getWindow() != null) {
            // A transparent window, so only the layout's own background shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the dialog over the activity and returns it. */
    public static PrivacyDialog show(Activity activity, Listener listener) {
        PrivacyDialog dialog = new PrivacyDialog(activity, listener);
        dialog.show();
        return dialog;
    }

    private View buildContent(final Activity activity) {
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null);
        agreeButton = root.findViewById(R.id.privacy_agree);
        refuseButton = root.findViewById(R.id.privacy_refuse);
        userLink = root.findViewById(R.id.privacy_user_link);
        privacyLink = root.findViewById(R.id.privacy_privacy_link);

        // The links pass the activity rather than the dialog's context, so AgreementLauncher
        // starts the page without a new-task flag.
        userLink.setOnClickListener(v -> AgreementLauncher.openAgreement(activity, AgreementLauncher.TYPE_USER, false));
        privacyLink.setOnClickListener(v -> AgreementLauncher.openAgreement(activity, AgreementLauncher.TYPE_PRIVACY, false));
        agreeButton.setOnClickListener(v -> {
            // The dialog is closed before the listener runs; with a null listener a tap still
            // closes it.
            dismiss();
            if (listener != null) listener.onAgree();
        });
        refuseButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onRefuse();
        });
        return root;
    }
}
