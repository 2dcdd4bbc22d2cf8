/*
 * Shows a dialog titled with the file name and showing its path, with three buttons that copy the
 * path, share the file or delete it. The chosen button is reported to the listener as 1, 2 or 3
 * after its action has run.
 */
package com.tormetra.publiccode.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.tormetra.publiccode.util.CommonUtils;

import java.io.File;

import com.tormetra.publiccode.R;

/**
 * "Open file location" of a downloaded file: shows where it is stored and offers to copy the path
 * (option 1), share the file (option 2) or delete it (option 3, after which the caller reloads).
 */
public class DownloadOptionsMenu {

    public interface OptionListener {
        void onOptionSelected(int option);
    }

    public void showOptions(final Activity activity, final String path, final String name, final String url,
                            final OptionListener listener) {
        // A missing or finishing activity gets no dialog and no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setMessage(path)
                .setPositiveButton(R.string.download_copy_path, (d, w) -> {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is fixed; the clip text is the full path.
                    cm.setPrimaryClip(ClipData.newPlainText("path", path));
                    Toast.makeText(activity, R.string.download_path_copied, Toast.LENGTH_SHORT).show();
                    if (listener != null) listener.onOptionSelected(1);
                })
                .setNeutralButton(R.string.three_dots_download_files_poupup_menu_action_share, (d, w) -> {
                    // The first name passed is the last part of the path, not the display name.
                    CommonUtils.shareFile(activity, new File(path).getName(), path, name);
                    if (listener != null) listener.onOptionSelected(2);
                })
                .setNegativeButton(R.string.common_delete, (d, w) -> {
                    // The file is removed before the listener hears 3, so a reload sees the new
                    // state.
                    new File(path).delete();
                    if (listener != null) listener.onOptionSelected(3);
                })
                .show();
    }
}
