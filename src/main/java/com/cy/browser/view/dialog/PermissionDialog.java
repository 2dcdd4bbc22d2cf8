/*
 * A permission and consent dialog that shows one of several sections of a single layout, chosen by
 * the type given at construction. onCreate hides the other sections and wires only the chosen
 * section's buttons to this listener. Every click dismisses first, then maps known buttons to
 * onExit, onCancel or onContinue on the PermissionListener. Types 0 and 3 share a home section, 1
 * and 4 a takeover section, and 2 and 5 a guide section, while 6 shows a privacy-consent section.
 */
package com.cy.browser.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.browser.utils.BrowserUtils;
import com.tormetra.publiccode.view.BaseDialog;
import com.tormetra.publiccode.view.TextLinkHelper;

import com.jx.privatebrowser.R;

public class PermissionDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private PermissionListener listener;
    private Button cancelButton;
    private Button continueButton;
    private Button allowButton;
    private TextView messageView;
    /**
     * Selects the section. Any value outside 0 to 6 leaves the privacy section hidden, the other
     * sections as the layout declares them, and no buttons wired.
     */
    private int permissionType;

    public PermissionDialog(@NonNull Context context, PermissionListener listener, int type) {
        super(context, 2131821165);
        this.context = context;
        this.listener = listener;
        this.permissionType = type;
    }

    @Override
    public void onClick(View view) {
        // Dismisses for every view, including ones that match no case, before the listener is
        // told.
        dismiss();
        switch (view.getId()) {
            default:
                return;
            // Several ids share each callback because each section has its own exit, cancel and
            // continue controls. Only the chosen section's views are wired, so clicks from the
            // others never arrive here.
            case R.id.dialog_request_permission_bt_exit:
            case 2131362585:
            case R.id.dialog_request_permission_tv_exit:
                listener.onExit();
                break;
            case 2131362567:
                listener.onCancel();
                break;
            case 2131362563:
            case R.id.dialog_request_permission_bt_sure_continue:
            case 2131362580:
            case R.id.positive_button_2:
            case R.id.dialog_request_permission_tv_continue:
                listener.onContinue();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558679);

        LinearLayout parentLayout2 = (LinearLayout) findViewById(R.id.linear_permission_home);
        RelativeLayout parentLayout3 = (RelativeLayout) findViewById(R.id.linear_permission_takeover);
        RelativeLayout parentLayout4 = (RelativeLayout) findViewById(R.id.linear_permission_guide);
        String appName = BrowserUtils.getAppName(this.context);

        View extraPermission2 = findViewById(R.id.linear_permission_privacy_home);
        // The privacy section starts hidden, and only type 6 shows it again.
        extraPermission2.setVisibility(View.GONE);
        if (permissionType == 0 || permissionType == 3) {
            parentLayout2.setVisibility(View.VISIBLE);
            parentLayout3.setVisibility(View.GONE);
            parentLayout4.setVisibility(View.GONE);

            messageView = findViewById(R.id.dialog_request_permission_content);
            LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.dialog_request_permission_bt);
            cancelButton = findViewById(2131362567);
            continueButton = findViewById(2131362563);
            allowButton = findViewById(2131362580);
            View line = findViewById(R.id.dialog_request_permission_line_3);
            cancelButton.setOnClickListener(this);
            continueButton.setOnClickListener(this);
            allowButton.setOnClickListener(this);

            // Type 0 shows the single allow button and its divider instead of the two-button row.
            // Type 3 shows the row and hides both.
            if (permissionType == 0) {
                buttonsLayout.setVisibility(View.GONE);
                allowButton.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                buttonsLayout.setVisibility(View.VISIBLE);
                allowButton.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        } else if (permissionType == 1 || permissionType == 4) {
            parentLayout2.setVisibility(View.GONE);
            parentLayout3.setVisibility(View.VISIBLE);
            parentLayout4.setVisibility(View.GONE);
            {
                TextView textView2 = findViewById(R.id.dialog_request_permission_tv2);
                ImageView imageView2 = findViewById(R.id.dialog_request_permission_iv2);
                String msg = this.context.getString(2131755689, appName);
                imageView2.setVisibility(View.VISIBLE);
                // Type 4 swaps in a different message and hides the image. Type 1 keeps the image
                // and the first message, and both messages are formatted with appName.
                if (permissionType == 4) {
                    msg = this.context.getString(2131755692, appName);
                    imageView2.setVisibility(View.GONE);
                }

                textView2.setText(msg);
                Button continueButton2 = findViewById(R.id.positive_button_2);
                continueButton2.setOnClickListener(this);
                View exitView = findViewById(2131362585);
                exitView.setOnClickListener(this);
            }
        } else if (permissionType == 2 || permissionType == 5) {
            parentLayout2.setVisibility(View.GONE);
            parentLayout3.setVisibility(View.GONE);
            parentLayout4.setVisibility(View.VISIBLE);
            {

                TextView textView2 = findViewById(R.id.dialog_request_permission_guide_title);
                textView2.setText(appName);

                TextView textView3 = findViewById(R.id.dialog_request_permission_guide_msg1);
                textView3.setText(this.context.getString(2131755690, appName));
                TextView textView4 = findViewById(R.id.dialog_request_permission_guide_msg2);
                textView4.setText(this.context.getString(2131755691, appName));

                TextView textViewRequestPermission = findViewById(R.id.dialog_request_permission_guide_location);
                // Html.fromHtml renders the 权限管理 label in a darker font colour.
                textViewRequestPermission.setText(Html.fromHtml("请在 <font color='#2A2A2A'>权限管理</font> 中设置开启"));
                View textViewExit = findViewById(R.id.dialog_request_permission_tv_exit);
                textViewExit.setOnClickListener(this);
                View textViewContinue = findViewById(R.id.dialog_request_permission_tv_continue);
                textViewContinue.setOnClickListener(this);

                ImageView imageView = findViewById(R.id.dialog_request_permission_guide_image);
                // Types 5 and 2 differ only in this guide image.
                if (permissionType == 5) {
                    imageView.setImageResource(2131232248);
                } else {
                    imageView.setImageResource(2131232247);
                }
            }
        } else if (permissionType == 6) {
            extraPermission2.setVisibility(View.VISIBLE);
            parentLayout2.setVisibility(View.GONE);
            parentLayout3.setVisibility(View.GONE);
            parentLayout4.setVisibility(View.GONE);
            {
                TextView textView2 = findViewById(R.id.dialog_request_permission_content2);
                View exitButton = findViewById(R.id.dialog_request_permission_bt_exit);
                exitButton.setOnClickListener(this);
                View sureContinueButton = findViewById(R.id.dialog_request_permission_bt_sure_continue);
                sureContinueButton.setOnClickListener(this);

                String msg = this.context.getString(2131755693, appName);
                SpannableString spanMsg = new SpannableString(msg);
                // Marks 《隐私政策》 with kind 1 and 《服务协议》 with kind 2 inside the span built from msg.
                TextLinkHelper.addLink(context, spanMsg, msg, "《隐私政策》", 1, null);
                TextLinkHelper.addLink(context, spanMsg, msg, "《服务协议》", 2, null);
                textView2.setText(spanMsg);
                textView2.setMovementMethod(LinkMovementMethod.getInstance());//响应链接事件
                // A transparent highlight keeps a tapped link from flashing a coloured background.
                textView2.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            }
        }
    }

    /**
     * Takes effect only for types 0 and 3, after onCreate, because messageView is found only
     * there. Otherwise the call does nothing.
     */
    public void setMessage(String message) {
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
    }

    /**
     * Each callback runs after the dialog has already been dismissed.
     */
    public interface PermissionListener {
        void onContinue();

        void onCancel();

        void onExit();
    }

}
