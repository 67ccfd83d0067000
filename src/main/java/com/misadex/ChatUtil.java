package com.misadex;

import android.text.TextUtils;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.constants.UserConstants;

/**
 * Helpers of the floating recent-message preview: whose avatar it may show, a message's state as
 * its recent entry copies it, the recent entry built from a message, and the message's peer.
 */
public class ChatUtil {
    /** Real users only: an empty id or a system account (the secretaries) gets no floating avatar. */
    public static boolean canShowAvatar(String userId) {
        return !TextUtils.isEmpty(userId) && !UserConstants.secretaryID.contains(userId);
    }

    /**
     * The message must not be null.
     */
    public static int getRecentState(ChatMessage message) {
        return message.getState();
    }

    public static RecentMessage toRecentMessage(ChatMessage message, boolean countNew) {
        return CommonUtils.buildRecentMessage(message, countNew);
    }

    public static String getPeerUserId(ChatMessage message) {
        return CommonUtils.getChatPeerId(message);
    }
}
