/*
 * Handles the choice made on the dialog that ResultRunnable shows for send code 105. The OK choice
 * finishes the send locally as a success through the service's onSendResult; any other choice
 * starts an InviteUpgradeTask for the same receiver.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.model.entity.RecommendEntity;
import com.misadex.CustomObdarioDialog;
import com.misadex.InviteUpgradeTask;

public class DialogListener implements CustomObdarioDialog.DialogEventListener {
    public final ResultRunnable resultRunnable;

    public DialogListener(ResultRunnable resultRunnable) {
        this.resultRunnable = resultRunnable;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialog dialog, Object value, Object extra) {
        // OK reports code 0 with animation on, fromRecommend false and the runnable's tips, so the
        // service runs its full success path: coin deduction, broadcast and gift message.
        if (dialogPick.equals(DialogEnum.DialogPick.ok)) {
            RecommendEntity recommendEntity = new RecommendEntity();
            recommendEntity.setUserid(SendGiftIntentService.getReceiverUserId(this.resultRunnable.service));
            this.resultRunnable.service.onSendResult(0, true, recommendEntity, false, this.resultRunnable.tips);
        } else {
            new InviteUpgradeTask(SendGiftIntentService.getReceiverUserId(this.resultRunnable.service), "user", new SendCallback(this)).execute(new String[0]);
        }
    }
}
