/*
 * Listens to the light-medal confirmation dialog. Only an ok pick acts: it schedules
 * DelayedGiftSender 700 ms later on the activity's title view, then dismisses the dialog it was
 * built with; any other pick does nothing.
 */
package com.obdario.view.activity;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.entity.Gift;
import com.misadex.CustomObdarioDialog;

import java.util.List;

public class LightConfirmListener implements CustomObdarioDialog.DialogEventListener {
    public final GetMedalListActivity activity;
    public final List<Gift> gifts;
    public final String toUserId;
    public final CustomObdarioDialog dialog;

    public LightConfirmListener(GetMedalListActivity activity, List<Gift> gifts, String toUserId, CustomObdarioDialog dialog) {
        this.activity = activity;
        this.gifts = gifts;
        this.toUserId = toUserId;
        this.dialog = dialog;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick which, CustomObdarioDialog sourceDialog, Object actionData, Object extra) {
        if (DialogEnum.DialogPick.ok.equals(which)) {
            // postDelayed queues the send on the view's thread; dismiss runs immediately, about
            // 700 ms before any gift goes out.
            GetMedalListActivity.getTitleView(activity).postDelayed(new DelayedGiftSender(this), 700L);
            dialog.dismiss();
        }
    }
}
