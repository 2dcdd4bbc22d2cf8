/*
 * Static helpers over the system ClipboardManager, plus two shared static fields.
 * getClipboardContent reads the first clip item as text and compares it with lastText, so a given
 * text is handed out only once. copyText writes a plain-text clip, and clearClipboardContent
 * reuses it with an empty label.
 */
package com.tormetra.publiccode.util;

/**
 * Clipboard state shared by the browser screens. One field per value: {@link #folderPath} is the
 * app folder on the current storage root (reached in the code also as savePath / cacheDir /
 * dirPath / clipDir: use folderPath).
 */
public class ClipboardUtil {

    /** The clipboard text last offered to the user; cleared when the app goes to the background. */
    public static String lastText;

    /** rootPath + folder name + "/", set with the other storage paths. */
    public static String folderPath = "";

    /** Puts the text on the system clipboard under the label. */
    public static void copyText(android.content.Context context, String label, String text) {
        // getSystemService may return null, in which case the copy is skipped without notice.
        android.content.ClipboardManager cm =
                (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(android.content.ClipData.newPlainText(label, text));
        }
    }

    /**
     * The text now on the system clipboard, or "" when it is empty or is the text already offered
     * ({@link #lastText}); a new text becomes the offered one.
     */
    public static String getClipboardContent(android.content.Context context) {
        android.content.ClipboardManager cm =
                (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The item-count test keeps getItemAt(0) from being called on a clip with no items.
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null
                || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a URI or intent item into text, which is why it needs the
        // context.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        String content = text == null ? "" : text.toString();
        // Example: with "abc" on the clipboard, the first call returns "abc" and stores it; later
        // calls return "" until different text is copied or lastText is cleared.
        if (content.isEmpty() || content.equals(lastText)) {
            return "";
        }
        lastText = content;
        return content;
    }

    /** Replaces the system clipboard content with the given text ("" empties it). */
    public static void clearClipboardContent(android.content.Context context, String text) {
        // Passing "" leaves an empty plain-text clip on the clipboard rather than removing it.
        copyText(context, "", text);
    }
}
