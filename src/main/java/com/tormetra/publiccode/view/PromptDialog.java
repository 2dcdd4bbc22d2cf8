/*
 * A Builder collects context, type and login type and passes them to the private constructor.
 * onCreate then fills the prompt layout with texts for the type and wires both buttons to onClick.
 * Any type other than 3 gets the login-blocked text and a single confirm button. onClick acts only
 * on confirm for type 3, and every tap closes the dialog.
 */
package com.tormetra.publiccode.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jx.privatebrowser.R;
import com.tormetra.publiccode.util.UserManager;

/**
 * Account prompts of the user centre. Type 3: the account is pending cancellation; confirming
 * asks to restore it (UserManager's callback gets 1 while this dialog still shows). Type 2: the
 * WeChat (login type 1) or QQ account cannot be used to log in; one button closes it.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {
    private final int type;
    private final int loginType;

    private PromptDialog(Context context, int type, int loginType) {
        // Uses the app's dialog style from resources.
        super(context, R.style.dialog);
        this.type = type;
        this.loginType = loginType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        TextView message = findViewById(R.id.prompt_message);
        TextView cancel = findViewById(R.id.prompt_cancel);
        TextView confirm = findViewById(R.id.prompt_confirm);
        if (type == 3) {
            message.setText(R.string.prompt_account_closing);
            confirm.setText(R.string.prompt_account_keep);
        } else {
            // Login type 1 fills the placeholder with the WeChat label; every other value gives
            // "QQ".
            message.setText(getContext().getString(R.string.prompt_login_blocked,
                    loginType == 1 ? getContext().getString(R.string.dialog_share_tv_weixin) : "QQ"));
            confirm.setText(R.string.public_known);
            // The cancel button is hidden, so confirm is the only way out on this branch.
            cancel.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // Back is turned off, so a button tap is the only way the dialog ends.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Cancel on type 3, and either tap on other types, only close the dialog.
        if (v.getId() == R.id.prompt_confirm && type == 3) {
            UserManager.getInstance().notifyCallback(1);
        }
        // Checked so that a tap arriving after the dialog has closed does nothing more.
        if (isShowing()) {
            dismiss();
        }
    }

    public static class Builder {
        private Context context;
        private int type;
        private int loginType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /** The dialog is shown over this activity. */
        public Builder setActivity(Activity activity) {
            // Replaces the context given to the Builder constructor; whichever is set last wins.
            this.context = activity;
            return this;
        }

        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public PromptDialog build() {
            // Builds without showing; onCreate runs when the caller first calls show().
            return new PromptDialog(context, type, loginType);
        }
    }
}
