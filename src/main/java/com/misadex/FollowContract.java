package com.misadex;

/**
 * List view with one callback for each content kind, plus progress and callback-id notifications.
 */
public interface FollowContract extends BaseListView {

    void onText(String value);

    void onPair(String key,String value);

    void onProgress(int read, int total);

    void onImage(String value);

    void onCallback(String conversationId,String serverId,String callbackId);


    void onFile(String value);

    void onVideo(String value);

}
