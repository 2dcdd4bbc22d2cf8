/*
 * Builds a PopupDialog from a few int switches. create checks style 4, then the delete-confirm
 * conditions, then style 10, then the details conditions, and otherwise falls back to the file
 * menu, so the earliest match wins. Each branch sets one layout and wires its buttons through
 * bindRows or bindConfirm, and both read the single listener that any of the four listener setters
 * stores. Only the two menus get a bottom, full-width, animated window.
 */
package com.lanvanor.hidefilelibrary.media;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvanor.hidefilelibrary.R;
import com.lanvanor.hidefilelibrary.entity.ImageInfo;
import com.lanvanor.hidefilelibrary.entity.VideoInfo;

/**
 * The vault's small dialogs, made by DialogBuilder. What it shows is chosen by the builder's
 * style, then type, then dialogType:
 * <ul>
 * <li>style 4: album menu (type 1 = default album: restore / delete / cancel; type 2 adds
 * rename), rows relative_image_details (restore), relative_change_name, relative_image_delect;</li>
 * <li>style 5, type 5 or 8, dialogType 3: delete confirm; tv_iamge_delect_y reports to the
 * listener, cancel only closes;</li>
 * <li>style 10: the membership offer; its confirm button reports to the listener;</li>
 * <li>type 9 / dialogType 2: details of a hidden photo / video;</li>
 * <li>type 1 / dialogType 1: file menu, rows relative_file_details / _restore / _delect /
 * _cancle.</li>
 * </ul>
 * In the menus every row reports to the listener, which dismisses the dialog itself.
 */
public class PopupDialog extends Dialog {

    /**
     * Every dialog uses the R.style.dialog theme.
     */
    public PopupDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Fields are read only when create runs, so setters may be called in any order, and each
     * create call makes a new dialog from the current values.
     */
    public static class DialogBuilder {
        private final Context context;
        private int style;
        private int type;
        private int dialogType;
        private View.OnClickListener listener;
        private ImageInfo imageInfo;
        private VideoInfo videoInfo;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public DialogBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public DialogBuilder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public DialogBuilder setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * setClickListener, setOnButtonClickListener and setConfirmListener all store the same
         * single listener, so the last call wins.
         */
        public DialogBuilder setClickListener(View.OnClickListener listener) {
            return setOnClickListener(listener);
        }

        public DialogBuilder setOnButtonClickListener(View.OnClickListener listener) {
            return setOnClickListener(listener);
        }

        public DialogBuilder setConfirmListener(View.OnClickListener listener) {
            return setOnClickListener(listener);
        }

        public DialogBuilder setImageInfo(ImageInfo imageInfo) {
            this.imageInfo = imageInfo;
            return this;
        }

        /**
         * Despite its name, this takes the video whose details the dialogType 2 dialog shows.
         */
        public DialogBuilder setFileInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
            return this;
        }

        public PopupDialog build() {
            // Same as create.
            return create();
        }

        public PopupDialog create() {
            final PopupDialog dialog = new PopupDialog(context);
            // The title feature has to be requested before setContentView, which every branch
            // below calls.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            boolean menu = false;
            if (style == 4) {
                dialog.setContentView(R.layout.popup_album_menu);
                // Only type 2 keeps the rename row; the hidden row still gets a click handler from
                // bindRows.
                if (type != 2) {
                    dialog.findViewById(R.id.relative_change_name).setVisibility(View.GONE);
                }
                bindRows(dialog, R.id.relative_image_details, R.id.relative_change_name,
                        R.id.relative_image_delect, R.id.relative_image_cancle);
                menu = true;
            } else if (style == 5 || type == 5 || type == 8 || dialogType == 3) {
                dialog.setContentView(R.layout.popup_delete_confirm);
                bindConfirm(dialog, R.id.tv_iamge_delect_y, R.id.tv_iamge_delect_n);
            } else if (style == 10) {
                dialog.setContentView(R.layout.popup_promotion);
                bindConfirm(dialog, R.id.popup_ok, R.id.popup_cancel);
            } else if (type == 9 || dialogType == 2) {
                // type 9 shows imageInfo and any other value here shows videoInfo; a null info
                // gives empty text.
                dialog.setContentView(R.layout.popup_details);
                ((TextView) dialog.findViewById(R.id.popup_message)).setText(
                        type == 9 ? describe(imageInfo) : describe(videoInfo));
                dialog.findViewById(R.id.popup_details_spacer).setVisibility(View.INVISIBLE);
                // The details dialog never calls the listener; OK only closes it.
                dialog.findViewById(R.id.popup_ok).setOnClickListener(v -> dialog.dismiss());
            } else {
                dialog.setContentView(R.layout.popup_file_menu);
                bindRows(dialog, R.id.relative_file_details, R.id.relative_file_restore,
                        R.id.relative_file_delect, R.id.relative_file_cancle);
                menu = true;
            }
            Window window = dialog.getWindow();
            // The delete confirm, the offer and the details dialog keep the theme's default window
            // placement and size.
            if (window != null && menu) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.main_menu_animStyle);
            }
            return dialog;
        }

        private void bindRows(final PopupDialog dialog, int... ids) {
            for (int id : ids) {
                // With a listener set, a menu click never dismisses on its own, so the listener
                // has to. Without one, every row, cancel included, just closes the dialog.
                dialog.findViewById(id).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(v);
                    } else {
                        dialog.dismiss();
                    }
                });
            }
        }

        private void bindConfirm(final PopupDialog dialog, int okId, int cancelId) {
            dialog.findViewById(okId).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The listener may already have dismissed the dialog; this check skips a second
                // dismiss.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
            // Cancel never reaches the listener, even when one is set.
            dialog.findViewById(cancelId).setOnClickListener(v -> dialog.dismiss());
        }

        private String describe(ImageInfo info) {
            if (info == null) {
                return "";
            }
            // Each line comes from a format string resource; the size text goes through
            // VideoUtils.formatSizeString and the time through formatTime.
            return context.getString(R.string.photo_details_name, info.fileNameFrom) + "\n"
                    + context.getString(R.string.photo_details_path, info.filePathFrom) + "\n"
                    + context.getString(R.string.photo_details_size, VideoUtils.formatSizeString(info.size)) + "\n"
                    + context.getString(R.string.photo_details_resolution, info.resolution) + "\n"
                    + context.getString(R.string.photo_details_time, formatTime(info.time));
        }

        private String describe(VideoInfo info) {
            if (info == null) {
                return "";
            }
            return context.getString(R.string.photo_details_name, info.fileNameFrom) + "\n"
                    + context.getString(R.string.photo_details_path, info.filePathFrom) + "\n"
                    + context.getString(R.string.photo_details_size, VideoUtils.formatSizeString(info.size)) + "\n"
                    + context.getString(R.string.photo_details_time, formatTime(info.time));
        }

        private String formatTime(String time) {
            try {
                long t = Long.parseLong(time);
                // MediaStore gives seconds, File.lastModified milliseconds.
                if (t < 100000000000L) {
                    // Example: 1600000000 is below 1e11, so it becomes 1600000000000 ms; current
                    // millisecond values are already above the limit and stay as they are.
                    t *= 1000;
                }
                // Formatted in the device's default time zone.
                return DateFormat.format("yyyy-MM-dd HH:mm", t).toString();
            } catch (Exception e) {
                // Null or non-numeric text makes parseLong throw; the raw text is shown instead,
                // or "" when it is null.
                return time == null ? "" : time;
            }
        }
    }
}
