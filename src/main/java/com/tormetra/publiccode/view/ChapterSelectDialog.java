/*
 * Shows the chapters' titles as a plain list dialog and hands the tapped entry back to the
 * listener.
 */
package com.tormetra.publiccode.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.tormetra.publiccode.bean.chapter.ChapterEntity;

import java.util.List;

/** Lets the user pick one of the catalogue's volume/page options. */
public class ChapterSelectDialog {

    public interface ChapterSelectListener {
        void onChapterSelected(ChapterEntity chapter);
    }

    public static AlertDialog show(Activity activity, final List<ChapterEntity> chapters, final ChapterSelectListener listener) {
        // Titles are built in list order, so the tapped row index maps straight back to the same
        // chapter; an empty list gives a dialog with no rows.
        String[] titles = new String[chapters.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = chapters.get(i).getTitle();
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(titles, (d, which) -> {
                    // The dialog closes before the listener runs; with a null listener a tap only
                    // closes it.
                    d.dismiss();
                    if (listener != null) {
                        listener.onChapterSelected(chapters.get(which));
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
