/*
 * Puts one clickable, non-underlined blue span over a piece of a message; a tap goes to the
 * caller's listener or to AgreementLauncher.
 */
package com.tormetra.publiccode.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** Turns a part of a message into a link to an agreement page. */
public class TextLinkHelper {

    /**
     * Makes the first occurrence of linkText in message (the text of span) a blue link. A tap
     * runs the listener if one is given, else opens agreement page type (1 privacy policy,
     * 2 user/service agreement) through {@link AgreementLauncher}. Nothing happens when the
     * message does not contain linkText.
     */
    public static void addLink(final Context context, Spannable span, String message, String linkText,
                               final int type, final View.OnClickListener listener) {
        // The position is found in message but applied to span, so span must hold the same text;
        // e.g. message 请阅读《用户协议》 with link 《用户协议》 gives start 3 and end 9.
        int start = message.indexOf(linkText);
        if (start < 0) {
            return;
        }
        // The TextView showing span needs a link movement method before taps reach onClick.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                } else {
                    // Opens the page in day colours.
                    AgreementLauncher.openAgreement(context, type, false);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3A7BFF"));
                // With the underline removed, colour is the only mark of the link.
                ds.setUnderlineText(false);
            }
        }, start, start + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
