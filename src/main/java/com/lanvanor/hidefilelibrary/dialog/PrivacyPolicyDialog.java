/*
 * Shows a non-cancelable notice with an underlined link that opens the service details. Its cancel
 * and confirm buttons both report to the one listener supplied by the caller, who tells them apart
 * by view id (bt_cancel or bt_sure). The layout is set and bound in the constructor, so the dialog
 * is ready as soon as it exists.
 */
package com.lanvanor.hidefilelibrary.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tormetra.publiccode.view.AgreementLauncher;
import com.tormetra.publiccode.view.BaseDialog;
import com.lanvanor.hidefilelibrary.R;

public class PrivacyPolicyDialog extends BaseDialog {
    private TextView serviceDetailsView;
    private TextView cancelView;
    private TextView confirmView;
    private Context context;
    public PrivacyPolicyDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialog);
        this.context = context;
        // The no-title feature must be requested before setContentView adds content, or the
        // platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_member_privatebrowser);
        bindViews(clickListener);
        // The back key does not close the dialog, so the buttons' listener decides when it goes
        // away.
        setCancelable(false);
    }

    private void onDetailsClick(View v) {
        AgreementLauncher.openServiceDetails(context);
    }

    private void bindViews(View.OnClickListener clickListener) {
        serviceDetailsView = (TextView) this.findViewById(R.id.service_details);
        // setFlags replaces the paint's existing flags with the underline flag alone.
        serviceDetailsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        serviceDetailsView.setOnClickListener(v -> onDetailsClick(v));

        cancelView = (TextView) this.findViewById(R.id.bt_cancel);
        confirmView = (TextView) this.findViewById(R.id.bt_sure);
        cancelView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
    }


    public void dismiss() {
        super.dismiss();
    }
}
