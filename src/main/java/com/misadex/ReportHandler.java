/*
 * One static entry point for reporting: report passes its five arguments unchanged to
 * CommonUtils.reportWithUserId.
 */
package com.misadex;

import android.app.Activity;

import com.obdario.chat.entity.ChatMessage;

/**
 * Reports a chat-room message of another user.
 */
public final class ReportHandler {

    private ReportHandler() {
    }

    public static void report(String userId, String reportScene, ChatMessage message, String familyId, Activity activity) {
        CommonUtils.reportWithUserId(userId, reportScene, message, familyId, activity);
    }
}
