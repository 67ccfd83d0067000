package com.misadex;

import android.app.Activity;
import android.content.Intent;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.me.view.activity.FriendsActivity;

/**
 * Forwarding a chat message: the friend list opens in forward mode with the message, and the
 * friend picked there receives it (FriendsActivity and its ForwardDialog).
 */
public final class MessageForwarder {

    private MessageForwarder() {
    }

    /**
     * A null activity or message opens nothing.
     */
    public static void forwardMessage(Activity activity, ChatMessage message) {
        if (activity == null || message == null) {
            return;
        }
        Intent intent = new Intent(activity, FriendsActivity.class);
        // These extra keys must match the ones FriendsActivity reads in forward mode.
        intent.putExtra("MODE_FORWARD", true);
        intent.putExtra("SEND_MSG_DATA", message);
        // Starting from an activity needs no new-task flag.
        activity.startActivity(intent);
    }
}
