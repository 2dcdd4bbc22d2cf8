/*
 * Draws a short word centred over the button's image and uses the same word as the content
 * description. The word is looked up by resource name whenever an image or background resource is
 * set, through the layout attributes or the two overridden setters. onDraw reads it back from the
 * content description, so the drawn and spoken text always match.
 */
package com.cy.browser.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView of a button that shows only an image: it writes a short word over its image. The
 * word is the string "word_" + the drawable's name (its image, else its background), taken again
 * whenever the code sets another one, so a state pair (play/pause, torch on/off, ...) always says
 * what a tap does now; it is also the view's content description.
 */
public class WordImageView extends ImageView {
    /**
     * This is the Android XML namespace, used to read android:background and android:src from the
     * layout attributes.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(1.5f * sp, 0, 0, Color.BLACK);
        paint.setTextSize(10 * sp);
        if (attrs != null) {
            // src is read after background, so when both have a word, the image's word wins.
            setWordOf(attrs.getAttributeResourceValue(ANDROID, "background", 0));
            setWordOf(attrs.getAttributeResourceValue(ANDROID, "src", 0));
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setWordOf(resId);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        setWordOf(resId);
    }

    private void setWordOf(int resId) {
        if (resId == 0) return;
        Resources res = getResources();
        // For a drawable named ic_play, this looks up the string word_ic_play in the drawable's
        // own package. A result of 0 means there is no such string, and the description stays as
        // it was.
        int word = res.getIdentifier("word_" + res.getResourceEntryName(resId), "string", res.getResourcePackageName(resId));
        if (word != 0) setContentDescription(res.getText(word));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (TextUtils.isEmpty(word)) return;
        String text = word.toString();
        float size = paint.getTextSize();
        float width = paint.measureText(text);
        // Text wider than the view minus 2 px is shrunk in proportion. 60 px of text in a 42 px
        // view is drawn at 40/60 of the size.
        if (width > getWidth() - 2) paint.setTextSize(size * (getWidth() - 2) / width);
        // Subtracting ascent and descent centres the glyphs vertically instead of putting the
        // baseline at the middle.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        // The size is restored so the shrinking does not build up from frame to frame.
        paint.setTextSize(size);
    }
}
