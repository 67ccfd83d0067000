/*
 * Copies text to the system clipboard as plain text labelled "text", storing an empty string when
 * given null.
 */
package com.misadex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Puts a text (a picture's address ...) on the clipboard. */
public class TextCopyUtil {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When no clipboard service comes back, nothing is copied.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
