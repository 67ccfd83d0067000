package com.misadex;

/**
 * The follow/fans presenter as the follow lists hold it (FollowPresenter): report, accost
 * requests, follow and unfollow, removing a fan, the fans and follow pages. The content callbacks
 * of a list view (text, pair, progress, image, callback id, file, video) stay here as empty
 * defaults: nothing calls or implements them.
 */
public interface FollowContract extends BaseListView, BasePresenter {

    void start();

    void detachView();

    void submitReport(String toUserId, String reason, String content);

    void loadAccostRequests(int pageIndex, int total);

    void addFollow(String toUserId);

    void deleteFollow(String toUserId);

    void removeFans(String userId);

    void loadFansPage(String fansId, String desc);

    void loadFocusList(String focusId);

    default void onText(String value) {
    }

    default void onPair(String key,String value) {
    }

    default void onProgress(int read, int total) {
    }

    default void onImage(String value) {
    }

    default void onCallback(String conversationId,String serverId,String callbackId) {
    }


    default void onFile(String value) {
    }

    default void onVideo(String value) {
    }

}
