package com.misadex;

import com.obdario.chat.entity.MyGiftBean;

/**
 * View contract that also receives gift beans.
 */
public interface GiftView extends ViewContract<ResultListener> {
    public void onGiftReceived(MyGiftBean giftBean);

    /** The gift list request failed. */
    void onGiftError(ApiError error);

    /** A gift the chat binder loaded for the view (blind box details of a sent gift). */
    default void showGifts(com.obdario.chat.entity.Gift gift) {}

    /** The gift a friend's blind box holds (CallViewBinder.sendGiftToFriend). */
    default void showFriendGifts(com.obdario.chat.entity.Gift gift) {}
}
