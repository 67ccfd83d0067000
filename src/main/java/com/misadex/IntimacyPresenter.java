package com.misadex;

public interface IntimacyPresenter {
    void handleError(String p0);

    void requestUserInfo(String p0);

    void detachView();

    Object addBlackList(String p0);
    Object editIntimacy(String p0, String p1, String p2, Object p3, String p4);

    Object loadCallProductList();

    Object loadCallend(Object p0, Object p1);

    void loadData();

    Object loadGoodNum(String p0, Object p1, Object p2);

    Object loadIntimacyDetail(String p0);

    Object loadIntimacyMask(String p0);

    Object loadIntimacySettings(String p0);

    Object onVideoCallError(String p0);

    void openSetting(String p0);

    void release();

    Object selectGoodNum(String p0, Object p1);

    void sendGift(Object p0, String p1, String p2);

    void sendGiftToFriend(Object p0, Object p1);

    Object setChatBubble(String p0, Object p1, Object p2);

    void setRefreshing(boolean p0);

    Object submitCallAppraise(Object p0, Object p1, Object p2, String p3, String p4);

    void uploadUserIds(Object p0);
}
