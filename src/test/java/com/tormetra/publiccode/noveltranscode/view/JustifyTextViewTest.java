/*
 * Draws a JustifyTextView onto a canvas whose drawText only appends each string it is given. The
 * pieces joined together must equal the text that was set, two leading spaces included.
 */
package com.tormetra.publiccode.noveltranscode.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Justified novel text: a paragraph's first line keeps every character after its two-space indent. */
@RunWith(RobolectricTestRunner.class)
public class JustifyTextViewTest {

    @Test
    public void indentedLineKeepsItsThirdCharacter() {
        final StringBuilder drawn = new StringBuilder();
        // Nothing is painted; the bitmap only backs the canvas, and drawn collects the text of
        // every drawText call in order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        };
        JustifyTextView view = new JustifyTextView(RuntimeEnvironment.getApplication(), null);
        view.setText("  天下大势");
        // An exact 800 by 200 measure and layout give onDraw a width to lay the line into.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 200);
        view.onDraw(canvas);
        assertEquals("  天下大势", drawn.toString());
    }
}
