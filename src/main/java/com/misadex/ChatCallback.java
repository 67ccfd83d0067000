/*
 * Interface, extending BasePresenter, through which chat room events keyed by room and user ids
 * reach an implementer, alongside start, stop, reset and load calls.
 */
package com.misadex;

public interface ChatCallback extends BasePresenter {

     void onSendResult(String roomId, String fromUserid, String toUserid);

     void onStatusChange(int status, String roomId, String userId, String msg);

     void onError(String roomId, String userId);

     void onNotify(String roomId);

     void onUpdate(String roomId, String content);

     void onChange(int change, boolean isCreate, String vip, String medal, String nickName, String headPic);

     void onInit(String userId, String futt, int code, int version);

    void onStart();

    void onStop();

    void onReset(String userId);

    void onLoad(String userId, String id);
}
