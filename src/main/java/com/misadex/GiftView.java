package com.misadex;

import com.obdario.chat.entity.MyGiftBean;

/**
 * View contract that also receives gift beans.
 */
public interface GiftView extends ViewContract<ResultListener> {
    public void onGiftReceived(MyGiftBean giftBean);

    /** The gift list request failed. */
    void onGiftError(ApiError error);
}
