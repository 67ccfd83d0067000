/*
 * Carries a server send result from the service's worker thread back to the UI; the service posts
 * it through runOnMainThread. For code 105 with a live foreground activity it shows a two-button
 * dialog whose choice DialogListener handles; every other case goes straight to onSendResult.
 */
package com.obdario.chat.asynctask;

import android.app.Activity;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.user.model.UserInfo;
import com.misadex.ActivityTracker;
import com.misadex.CustomObdarioDialog;

public class ResultRunnable implements Runnable {
    public final SendGiftIntentService service;
    public final int code;
    public final UserInfo.MessageTips tips;
    public final String content;

    public ResultRunnable(SendGiftIntentService service, int code, UserInfo.MessageTips tips, String content) {
        this.service = service;
        this.code = code;
        this.tips = tips;
        this.content = content;
    }

    @Override
    public void run() {
        // Stays true unless the dialog is shown, so each result leads to either the dialog or
        // onSendResult, never both.
        boolean e = true;
        // Code 105 falls through to onSendResult if no activity is tracked or its reference was
        // already cleared, and there it gets the generic failure toast.
        if (this.code == 105 && ActivityTracker.getInstance().getCurrentActivity() != null && ActivityTracker.getInstance().getCurrentActivity().get() != null) {
            e = false;
            Activity currentAct = ActivityTracker.getInstance().getCurrentActivity().get();
            CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(currentAct);
            customObdarioDialog.setButtons(DialogEnum.DialogType.ok_cancel, new DialogListener(this));
            // content is the top-level "content" text the service read from the code 105 response.
            customObdarioDialog.setMessageWithService(this.content);
            customObdarioDialog.setButtonTexts("继续赠送", "邀请Ta升级", null);
            customObdarioDialog.show();
        }
        if (e) {
            RecommendEntity recommendEntity = new RecommendEntity();
            recommendEntity.setUserid(SendGiftIntentService.getReceiverUserId(this.service));
            service.onSendResult(this.code, true, recommendEntity, false, this.tips);
        }
    }
}
