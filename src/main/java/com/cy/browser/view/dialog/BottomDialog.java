/*
 * A dismissible bar, built on RelativeLayout rather than Dialog, that invites the user to make the
 * app the default browser. The set-default button hides the bar and opens SetDefaultActivity
 * through CommonUtils.startActivitySafely. The close area only hides the bar.
 */
package com.cy.browser.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.SetDefaultActivity;
import com.jx.privatebrowser.R;
import com.tormetra.publiccode.util.CommonUtils;

public class BottomDialog extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private RelativeLayout closeLayout;
    private TextView messageView;
    private TextView setDefaultButton;

    public BottomDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(2131558621, this);
        // The bar listens to itself, so taps on its background are absorbed and hit the default
        // case of onClick, which does nothing.
        setOnClickListener(this);
        messageView = findViewById(2131364389);
        setDefaultButton = findViewById(R.id.tv_set_default);
        setDefaultButton.setOnClickListener(this);
        closeLayout = findViewById(R.id.close_layout);
        closeLayout.setOnClickListener(this);
        messageView.setText("设为默认浏览器打开网页会更快哦");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.tv_set_default:
                // Hiding first means the bar is gone whether or not the activity then starts.
                setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(this.context, SetDefaultActivity.class);
                CommonUtils.startActivitySafely(this.context, intent);
                return;
            case R.id.close_layout:
                setVisibility(View.GONE);
                return;
        }
    }
}
