package com.misadex;

import com.obdario.nearby.entity.UserBaseInfo;

/**
 * The presenter of the invite-code and precise-search screens (InviteCodePresenterImpl): the
 * invite code, the user search, accosting a found user and the blind-date request.
 */
public interface AccostPresenter2 {
    void start();

    void detach();

    void sendInvite(String code);

    void search(String text);

    /**
     * accost and requestBlindDate both take comeFrom and the user's base info along with the ids.
     */
    void accost(String userId, String giftId, String msgId, String comeFrom, UserBaseInfo info);

    void requestBlindDate(String userId, String comeFrom, UserBaseInfo info);
}
