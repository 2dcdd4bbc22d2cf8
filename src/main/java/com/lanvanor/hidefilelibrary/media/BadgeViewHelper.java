/*
 * Styles tab labels and count badges: label text is white for tab index 1 and grey for any other
 * index. A badge shows its count on a rounded purple background, capped at "99+", or is hidden
 * when there is nothing to count.
 */
package com.lanvanor.hidefilelibrary.media;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.publiccode.util.CommonUtils;
import com.lanvanor.hidefilelibrary.R;

public class BadgeViewHelper {

    public static void setTextColor(Context context, int tabIndex, TextView textView) {

        // Passing null as the second view means only this one is colored, because setTextColors
        // skips null views.
        setTextColors(context, tabIndex, textView, null);

    }

    public static void setTextColors(Context context, int tabIndex, TextView textView1, TextView textView2) {
        if (textView1 != null) {
            textView1.setTextColor(context.getResources().getColor(tabIndex == 1 ? R.color.color_ffffff : R.color.color_666666));
        }
        if(textView2 != null){
            textView2.setTextColor(context.getResources().getColor(tabIndex == 1 ? R.color.color_ffffff : R.color.color_666666));
        }
    }

    public static void setBadgeCount(Context context, int boardCount, TextView badge) {
        // A zero or negative count hides the badge with GONE, so it takes no layout space.
        // Example: 5 uses the round background, 42 the wider round9 one, and 150 shows "99+" with
        // 4dp horizontal and 1dp vertical padding.
        if (boardCount > 0) {
            int verticalPadding = CommonUtils.dpToPx(context, 1);
            int horizontalPadding = CommonUtils.dpToPx(context, 4);

            badge.setVisibility(View.VISIBLE);
            badge.setText(boardCount + "");
            if (boardCount > 99) {
                badge.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                badge.setText("99+");
                badge.setBackgroundResource(R.drawable.solid_9f42a8_round9);
            } else if (boardCount > 9) {
                badge.setBackgroundResource(R.drawable.solid_9f42a8_round9);
            } else {
                badge.setBackgroundResource(R.drawable.solid_9f42a8_round);
            }

        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
