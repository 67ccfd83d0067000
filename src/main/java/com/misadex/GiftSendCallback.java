/*
 * Result callback for sending a gift that keeps the gift fragment it was created with; its success
 * and failure methods take no action.
 */
package com.misadex;

import com.obdario.chat.data.bean.SendResult;
import com.obdario.gift.view.GiftCommonFragment;

public class GiftSendCallback implements ResultCallback7<SendResult> {
    public final GiftCommonFragment giftCommonFragment;

    public GiftSendCallback(GiftCommonFragment giftCommonFragment) {
        this.giftCommonFragment = giftCommonFragment;
    }

    @Override
    public void onSuccess(SendResult response) {
    }

    @Override
    public void onFailure(ApiError error) {
    }
}
