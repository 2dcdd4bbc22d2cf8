/*
 * Asks for a folder name in a centred full-screen dialog, empty when no original name is set and
 * prefilled otherwise. Callers set the title, original name and listener before the views are
 * built, and initViews copies the title and name into them. Confirm checks the text before passing
 * it to onNameConfirmed and dismissing. Cancel calls onNameCancelled and dismisses.
 */
package com.lanvanor.hidefilelibrary.dialog;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.hidefilelibrary.R;

public class PackageNameDialog extends BaseDialog implements View.OnClickListener{//创建文件夹弹框
    private Activity activity;
    private TextView titleView;//文件夹重命名时修订标题
    private Button cancelButton;//取消
    private Button confirmButton;//确认
    /**
     * Public, and null until initViews assigns it.
     */
    public EditText nameInput;
    private PackageNameListener listener;
    /**
     * Text prefilled on open. Confirming with exactly this text is refused, so a rename has to
     * change the name; when null, nothing is prefilled and no text equals it.
     */
    private String originalName;
    private String titleText;
    private boolean autoDismiss = true;
    private int mode = 0;

    public PackageNameDialog(Activity activity) {
        super(activity, R.style.DialogTransparent2);
        this.activity = activity;
    }
    private void configureWindow() {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Checks run in order: empty text, more than 20 characters, unchanged name. Confirming
        // "Photos" when renaming "Photos" shows package_name_not_change and keeps the dialog open.
        // Text is not trimmed, so a single space passes the empty check.
        if (view.getId() == R.id.dialog_name_package_ok) {
            String folderName = nameInput.getText().toString();
            if(folderName.equals("")){
                Toast.makeText(activity, R.string.package_creat_null, Toast.LENGTH_SHORT).show();
                return;
            }else if (folderName.length() > 20){
                Toast.makeText(activity, R.string.package_name_lang_notice, Toast.LENGTH_SHORT).show();
                return;
            } else if (folderName.equals(originalName)) {
                Toast.makeText(activity, R.string.package_name_not_change, Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener must be set before either button is tapped. It runs before dismiss, so
            // it can still read nameInput.
            listener.onNameConfirmed(folderName);
            dismiss();

        } else if (view.getId() == R.id.dialog_name_package_cancel) {
            listener.onNameCancelled();
            dismiss();

        }
    }



    @Override
    public void show() {
        super.show();
    }

    @Override
    protected AnimatorSet getShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getDismissAnimator() {
        return null;
    }

    @Override
    protected void initViews() {
        configureWindow();

        titleView = findViewById(R.id.dialog_name_package_title);
        titleView.setText(titleText);

        cancelButton = findViewById(R.id.dialog_name_package_cancel);
        confirmButton = findViewById(R.id.dialog_name_package_ok);

        nameInput = findViewById(R.id.dialog_name_package_et);
        // The filter stops input past 20 characters, the same limit the confirm check enforces.
        nameInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)
        });

        // The cursor goes after the prefilled name, so typing adds to its end.
        if (originalName != null) {
            nameInput.setText(originalName);
            nameInput.setSelection(originalName.length());
        }

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_name_package;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    /**
     * Read in initViews and onClick, so a value set after the views are built changes the
     * unchanged-name check but not the prefilled text.
     */
    public void setOriginalName(String name) {
        this.originalName = name;
    }
    /**
     * Copied into titleView only in initViews, so it must be set before the views are built.
     */
    public void setTitleText(String text) {
        this.titleText = text;
    }
    public void setAutoDismiss(Boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }
    public void setListener(PackageNameListener listener) {
        this.listener = listener;
    }
    public interface PackageNameListener {
        void onNameConfirmed(String name);
        void onNameCancelled();
    }
}
