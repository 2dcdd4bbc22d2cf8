/*
 * Dialog-style activity for entering or renaming a name of at most 20 characters. It is started
 * with the extras title, content, newBo and changeNameId. It shows the title, pre-fills the old
 * name and opens the keyboard. OK validates the text and, if it passes, returns it with the
 * unchanged newBo and changeNameId under RESULT_OK. Cancel closes the dialog without returning
 * anything.
 */
package com.lanvanor.hidefilelibrary;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.hidefilelibrary.media.KeyboardUtils;

public class PackageNameDialogActivity extends RootActivity implements View.OnClickListener{
    private Button okButton;
    private Button cancelButton;
    private TextView titleView;
    public EditText nameInput;
    private String title;
    private String content;
    private boolean isNewName;
    private int changeNameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFinishOnTouchOutside exists only from API 11. Here it keeps a tap outside the dialog
        // from closing it, so the user must press OK or Cancel.
        if(AppPaths.sdkVersion >=  11)
        setFinishOnTouchOutside(false);

        title = this.getIntent().getStringExtra("title");
        content = this.getIntent().getStringExtra("content");
        // If the caller leaves these out, newBo defaults to true and changeNameId to 0. Both are
        // only carried through and sent back on OK.
        isNewName = this.getIntent().getBooleanExtra("newBo", true);
        changeNameId = this.getIntent().getIntExtra("changeNameId", 0);
        titleView = (TextView)findViewById(R.id.dialog_name_package_title);
        titleView.setText(title);
        cancelButton = (Button)findViewById(R.id.dialog_name_package_cancel);
        okButton = (Button)findViewById(R.id.dialog_name_package_ok);
        nameInput = (EditText)findViewById(R.id.dialog_name_package_et);
        // The filter stops typing or pasting past 20 characters. The length check in onClick is a
        // second guard on the same limit.
        nameInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)});//最长20个字符
        // content is null for a new name, so the field stays empty. Otherwise the cursor goes
        // after the old text: for "abc" the selection is 3.
        if(content != null) {
            nameInput.setText(content);
            nameInput.setSelection(content.length());
        }
        KeyboardUtils.showKeyboard(PackageNameDialogActivity.this, nameInput);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in order: empty, longer than 20, same as the old name. The first one that
        // fails shows a toast and leaves the dialog open.
        if (id == R.id.dialog_name_package_ok) {
                String string = nameInput.getText().toString();
                if(string.equals("")) {
                    Toast toast = Toast.makeText(PackageNameDialogActivity.this,
                            R.string.package_creat_null, Toast.LENGTH_SHORT);
                    toast.show();
                } else if(string.length() > 20) {
                    Toast toast = Toast.makeText(PackageNameDialogActivity.this,
                            R.string.package_name_lang_notice, Toast.LENGTH_SHORT);
                    toast.show();
                } else if(string.equals(content)) {
                    Toast toast = Toast.makeText(PackageNameDialogActivity.this,
                            R.string.package_name_not_change, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("content", string);
                    intent.putExtra("newBo", isNewName);
                    intent.putExtra("changeNameId", changeNameId);
                    // The caller gets the new text under "content", plus newBo and changeNameId so
                    // it can tell a create from a rename of that id.
                    setResult(RESULT_OK, intent);
                    finish();
                }
        } else if (id == R.id.dialog_name_package_cancel) {
                // No result is set, so the caller receives RESULT_CANCELED and no data.
                finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_name_package;
    }
}
