package com.misadex;

import android.content.Context;

/**
 * The chat screen's options list (clear history, profile, block): the list dialog under the name
 * the chat screen uses.
 */
public class ChatOptionsDialog extends ListDialog {
    public ChatOptionsDialog(Context context) {
        super(context);
    }
}
