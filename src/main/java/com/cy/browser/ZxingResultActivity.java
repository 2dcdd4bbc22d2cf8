/*
 * Shows scanned text that is not a web link and lets the user open it in the browser or copy it.
 * onCreate reads the text from the "qrcode_result" extra and displays it. onClick works on the
 * current selection, or on the whole text when nothing is selected. It either passes that text to
 * BrowserActivity as "zxing_result" or copies it to the clipboard.
 */
package com.cy.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.publiccode.util.ClipboardUtil;

/** 
 * ZxingResultActivity类，扫描结果显示页面
 */
public class ZxingResultActivity extends RootActivity {

    private String result;
    private String selectedText;
    private TextView resultText;

    /**
     * resultText is bound here, so onClick depends on onCreate having called this first.
     */
    private void showResult(){
        resultText = findViewById(R.id.result_text);
        resultText.setText(result);
    }

    public void onClick(View view) {
        // A TextView reports -1 for both ends when nothing is selected, and start can be larger
        // than end. min/max put them in order and clamp at 0: start 7, end 2 gives 2 to 7, and -1,
        // -1 gives 0 to 0. That empty string falls back to the whole result.
        int selStart = resultText.getSelectionStart();
        int selEnd = resultText.getSelectionEnd();
        int begin = Math.max(0, Math.min(selStart, selEnd));
        int end = Math.max(0, Math.max(selStart, selEnd));
        String selectedStr = result.substring(begin, end);
        if("".equals(selectedStr)){
            selectedText = result;
        }else{
            selectedText = selectedStr;
        }
        switch (view.getId()) {
            case R.id.go_browser:
                // The browser is started only for non-empty text, and this screen finishes before
                // the start call.
                if (selectedText != null && !"".equals(selectedText)) {
                    Intent intent = new Intent();
                    intent.setClass(this, BrowserActivity.class);
                    intent.putExtra("zxing_result", selectedText);
                    this.finish();
                    startActivity(intent);
                }
                break;
            case R.id.copy_txt:
                // Copies the selection, or the whole text when nothing is selected, then confirms
                // with a toast.
                ClipboardUtil.copyText(this, "Label", selectedText);
                Toast.makeText(this, getString(R.string.zxing_result_txt_copy), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zxing_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        result = intent.getStringExtra("qrcode_result");
        showResult();
        initTitleBar();
        setTitle(R.string.zxing_result);

        // 设置状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置导航栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

}
