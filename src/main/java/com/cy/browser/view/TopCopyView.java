/*
 * Shows the current clipboard text as a one-line action, labelled either as a URL to visit or as
 * text to search. updateContent reads the clipboard and hides the button for blank text, and for
 * non-URL text that is long or judged a strong password; otherwise it sets the labelled text.
 * Tapping the button passes the labelled string to the listener, then clears
 * ClipboardUtil.lastText and the clipboard.
 */
package com.cy.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.browser.R;
import com.cy.browser.utils.BrowserUtils;
import com.tormetra.publiccode.util.ClipboardUtil;
import com.tormetra.publiccode.util.CommonUtils;

/**
 * description ：剪贴板内容展示
 */
public class TopCopyView extends RelativeLayout {

    /**
     * Kept for clipboard reads in updateContent.
     */
    private Context context;

    private TextView contentText;

    private RelativeLayout copyLayout;

    private OnCopyClickListener listener;

    /**
     * Holds the raw clipboard text while updateContent checks it, then the labelled string that
     * clicks pass on.
     */
    private String copyText = "";

    public TopCopyView(Context context) {
        super(context);
        initView(context);
    }

    public TopCopyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopCopyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs , defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.top_copy_item, this);
        contentText = (TextView) findViewById(R.id.top_copy_title);
        copyLayout = (RelativeLayout) findViewById(R.id.top_copy_button);
        copyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the clipboard is left as it is.
                if (listener != null) {
                    listener.onCopyClick(copyText);
                    ClipboardUtil.lastText = "";
                    ClipboardUtil.clearClipboardContent(context, "");
                }
            }
        });
    }

    public void setOnButtonClickListener(OnCopyClickListener listener) {
        this.listener = listener;
    }


    /**
     * 刷新剪贴板数据
     *
     * @return true - 有内容可展示，false - 无内容可展示或出错
     */
    public boolean updateContent() {
        try {
            // Shows the whole view even when the button ends up hidden; hide() hides the view
            // again.
            setVisibility(VISIBLE);
            copyText = ClipboardUtil.getClipboardContent(context);
            // A null clipboard string would throw here and fall through to the catch, which also
            // returns false.
            if (copyText.trim().isEmpty()) {
                copyLayout.setVisibility(GONE);
                return false;
            } else {
                // Non-URL text is offered only if its trimmed length is under 30 and
                // isStrongPassword returns false; URLs skip both checks.
                if (!CommonUtils.isUrl(copyText.trim())) {
                    if (copyText.trim().length() >= 30 || CommonUtils.isStrongPassword(copyText.trim())) {
                        copyLayout.setVisibility(GONE);
                        return false;
                    }
                }
            }

            String tmp = "";
            if (copyText.length() > 0) {
                // A second URL check, BrowserUtils.isValidUrl, picks the label, and the untrimmed
                // text follows the prefix.
                if (BrowserUtils.isValidUrl(copyText)) {
                    tmp = "访问:" +copyText;
                } else {
                    tmp = "搜索:" +copyText;
                }
            }
            // The listener receives this labelled string, not the raw clipboard text.
            copyText = tmp;
            contentText.setText(tmp);
            copyLayout.setVisibility(VISIBLE);
            return true;
        } catch (Exception ex) {
            copyLayout.setVisibility(GONE);
            ex.printStackTrace();
        }
        return false;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public interface OnCopyClickListener {

        void onCopyClick(String text);
    }
}
