/*
 * Callback handed to InviteUpgradeTask by DialogListener; it keeps no state, and neither outcome
 * triggers any action here.
 */
package com.obdario.chat.asynctask;

import com.obdario.chat.data.bean.SendResult;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;

public class SendCallback implements ResultCallback7<SendResult> {

    public SendCallback(DialogListener listener) {
    }

    @Override
    public void onSuccess(SendResult sendResult) {
    }

    @Override
    public void onFailure(ApiError apiError) {
    }
}
