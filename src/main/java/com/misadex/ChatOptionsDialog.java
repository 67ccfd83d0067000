package com.misadex;

import android.content.Context;

/**
 * The chat screen's options list (clear history, profile, block): the list of actions under the
 * name the chat screen uses; the chosen row's menu id goes to its action listener.
 */
public class ChatOptionsDialog extends ListActionDialog {
    public ChatOptionsDialog(Context context) {
        super(context);
    }
}
