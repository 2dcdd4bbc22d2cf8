/*
 * Shows DialogHelper in two modes inside a live activity and answers them as a user would. In type
 * 1, the image-mode choice, the option views pass themselves to the click listener, so the test
 * collects their ids in tap order. In type 3, the rename dialog, the given content appears in an
 * edit field, and confirming passes a button code and the edited text to the confirm listener.
 * Both dialogs are found through ShadowDialog.getLatestDialog.
 */
package com.tormetra.publiccode.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.tormetra.publiccode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The image-mode choice reports which option was tapped; the rename dialog hands back the typed name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogHelperTest {

    @Test
    public void imageModeChoiceAndRenameReportTheUsersAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> taps = new ArrayList<>();
        // The listener receives the tapped view, so two taps must arrive as their two ids, in
        // order.
        DialogHelper choice = new DialogHelper.Builder(activity).setType(1).setOnClickListener(v -> taps.add(v.getId())).build();
        choice.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.tv_bottom_image_no).performClick();
        shown.findViewById(R.id.tv_bottom_image_4g).performClick();
        assertEquals(List.of(R.id.tv_bottom_image_no, R.id.tv_bottom_image_4g), taps);

        List<String> answers = new ArrayList<>();
        // setContent prefills the edit field. The confirm listener gets a code and the text, and
        // confirming reports code 1.
        DialogHelper rename = new DialogHelper.Builder(activity).setType(3).setContent("movie.mp4")
                .setOnConfirmListener((which, text) -> answers.add(which + ":" + text)).build();
        rename.show();
        assertTrue(rename.isShowing());
        Dialog renameDialog = ShadowDialog.getLatestDialog();
        // The edit field and the confirm button are found by walking the window's view tree rather
        // than by id.
        EditText input = findEditText(renameDialog.getWindow().getDecorView());
        assertEquals("movie.mp4", input.getText().toString());
        input.setText("film.mp4");
        findByText(renameDialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals(List.of("1:film.mp4"), answers);
    }

    /**
     * Depth-first search that returns the first EditText it meets, or null when the tree has none.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals the given
     * string exactly; returns null if none matches.
     */
    private static android.view.View findByText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
