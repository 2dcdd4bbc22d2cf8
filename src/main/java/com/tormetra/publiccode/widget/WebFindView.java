/*
 * Builds a horizontal find bar in code: a single-line input that fills the spare width, a result
 * label, then three text buttons. Every edit goes to the FindListener as onFindText, except that
 * clearing the field sends onFindAction(3). The buttons send actions 1, 2 and 4. The caller shows
 * the outcome through updateResult.
 */
package com.tormetra.publiccode.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.publiccode.callback.FindListener;

import com.tormetra.publiccode.R;

/**
 * The find-in-page bar: a text field, the match count, and previous / next / close buttons,
 * all reported to the listener.
 */
public class WebFindView extends LinearLayout {
    public final EditText inputView;
    private final TextView resultView;
    private final FindListener listener;

    public WebFindView(Context context, FindListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        // Converts 8 dp to pixels for the side padding; at density 2.75 that is (int) 22.0 = 22
        // px.
        setPadding((int) (8 * density), 0, (int) (8 * density), 0);
        inputView = new EditText(context);
        inputView.setSingleLine();
        inputView.setHint(R.string.find_hint);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each typed character starts a search with the full
                // text. An empty field sends action 3 instead of searching for an empty string.
                if (s.length() == 0) listener.onFindAction(3);
                else listener.onFindText(s.toString());
            }
        });
        // A width of 0 with weight 1 lets the field take whatever space the label and buttons
        // leave; the height is 48 dp.
        addView(inputView, new LayoutParams(0, (int) (48 * density), 1));
        resultView = new TextView(context);
        addView(resultView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The buttons appear in the order previous, next, close; the third argument is the code
        // passed to onFindAction.
        addButton(context, R.string.find_previous, 1);
        addButton(context, R.string.find_next, 2);
        addButton(context, R.string.find_close, 4);
    }

    private void addButton(Context context, int text, int action) {
        TextView button = new TextView(context);
        button.setText(text);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        // The lambda captures its own action, so each button reports its own code.
        button.setOnClickListener(v -> listener.onFindAction(action));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the match count text; found false marks no match. */
    public void updateResult(boolean found, String text) {
        resultView.setText(text);
        // Shows the text dark grey when found is true and red when there is no match.
        resultView.setTextColor(found ? Color.DKGRAY : Color.RED);
    }
}
