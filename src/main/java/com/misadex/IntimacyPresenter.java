package com.misadex;

/**
 * What the intimacy, good-number, call-appraise and chat-gift screens ask of their presenter
 * (ChatPresenter); results come back through the screen's own view contract.
 */
public interface IntimacyPresenter {
    void loadIntimacyDetail(String userId);

    void loadIntimacyMask(String friendId);

    void editIntimacy(String action, String friendId, String title, Object markId, String imgUrl);

    void loadIntimacySettings(String friendId);

    /**
     * settingType and status are typed Object, so no value check happens at compile time.
     */
    void setChatBubble(String friendId, Object settingType, Object status);

    void loadGoodNum(String friendId, Object type, Object page);

    void selectGoodNum(String friendId, Object numberId);

    /**
     * Both arguments are Object, so any id or date form compiles here.
     */
    void loadCallend(Object userId, Object startDate);

    /**
     * roomId, times and userId are untyped; only level and content must be strings.
     */
    void submitCallAppraise(Object roomId, Object times, Object userId, String level, String content);

    void loadCallProductList();

    void addBlackList(String userId);

    void sendGift(Object giftId, String receiverId, String scene);

    void sendGiftToFriend(Object giftId, Object blindBoxId);

    void requestUserInfo(String userId);

    void handleError(String message);

    void onVideoCallError(String message);

    void openSetting(String key);

    void loadData();

    void uploadUserIds(Object userIds);

    void setRefreshing(boolean refreshing);

    void detachView();

    void release();

    /** Tells the server a private chat was pinned ("1") or unpinned ("2"). */
    default void syncTopState(String userId, String state) {
        // The first argument to syncChatTop is always null here; only userId and state vary.
        RecentMessageManager.getInstance().syncChatTop(null, userId, state);
    }
}
