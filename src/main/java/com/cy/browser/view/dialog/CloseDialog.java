/*
 * Shows a title-less exit dialog from the dialog_exit layout, themed with PublicShareTheme; its
 * single button only dismisses it.
 */
package com.cy.browser.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cy.browser.R;
import com.tormetra.publiccode.view.BaseDialog;

public class CloseDialog extends BaseDialog {

    private Context context;

    public CloseDialog(Context context) {
        super(context, R.style.PublicShareTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置对话框无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);

        Button captureBtn = (Button) this.findViewById(R.id.bt_pd_holiday_mine_capture);
        View.OnClickListener listener = new View.OnClickListener() {
            /**
             * 点击监听
             */
            @Override
            public void onClick(View v) {
                // 关闭对话框
                dismiss();
            }
        };
        // The listener is attached in onCreate, so it exists only once the dialog has been created
        // on its first show.
        captureBtn.setOnClickListener(listener);
    }
}
