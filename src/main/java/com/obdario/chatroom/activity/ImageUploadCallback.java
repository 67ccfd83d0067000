/*
 * Finishes an image message after the server records the upload. On errno 0 it sets the body to
 * the media URL, sets pace "100" and state 1, and sends the message to the activity's room through
 * ChatFlags. A non-zero errno or an API failure sets pace "0" and state 4 on the message and in
 * the data manager.
 */
package com.obdario.chatroom.activity;

import com.misadex.ApiError;
import com.misadex.ChatFlags;
import com.misadex.NetworkUtils2;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils;
import com.misadex.ToastUtil2;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.control.init.ApplicationBase;

public class ImageUploadCallback implements ResultCallback7<UploadOssFileAsynacTask.UploadFileBean> {
    public final ImageOssCallback imageOssCallback;

    public ImageUploadCallback(ImageOssCallback imageOssCallback) {
        this.imageOssCallback = imageOssCallback;
    }

    /**
     * An API failure marks the message as failed.
     */
    @Override
    public void onFailure(ApiError apiError) {
        this.imageOssCallback.message.setPace("0");
        this.imageOssCallback.message.setState(4);
        // The data manager may be null; the message object is still marked failed in that case.
        if (ChatRoomChatActivity.getDataManager(this.imageOssCallback.activity) != null) {
            ChatRoomChatActivity.getDataManager(this.imageOssCallback.activity).updateState(this.imageOssCallback.message.getMsgID(), 4);
        }
    }

    @Override
    public void onSuccess(UploadOssFileAsynacTask.UploadFileBean uploadFileBean) {
        if (uploadFileBean.getErrno() == 0) {
            String mediaUrl = StringUtils.getMediaUrl(uploadFileBean.getMid());
            this.imageOssCallback.message.setBody(mediaUrl);
            this.imageOssCallback.message.setPace("100");
            this.imageOssCallback.message.setState(1);
            // commType 1 sends as "Image". Any other type builds and sends with an empty type
            // string.
            String messageType = this.imageOssCallback.message.getCommType() == 1 ? "Image" : "";
            String content = ChatFlags.buildClientMessageJson(this.imageOssCallback.message, messageType, this.imageOssCallback.activity.sendBean.init.role, null);
            ChatFlags.sendMessageByType(messageType, content, ChatRoomChatActivity.getRoomId(this.imageOssCallback.activity));
            // Returning here keeps a successful send from falling into the failure marking below.
            return;
        }
        this.imageOssCallback.message.setPace("0");
        this.imageOssCallback.message.setState(4);
        if (ChatRoomChatActivity.getDataManager(this.imageOssCallback.activity) != null) {
            ChatRoomChatActivity.getDataManager(this.imageOssCallback.activity).updateState(this.imageOssCallback.message.getMsgID(), 4);
        }
        // The toast appears only when the device is offline. Other server errors fail without any
        // notice to the user.
        if (!NetworkUtils2.isConnected(ApplicationBase.instance)) {
            ToastUtil2.show2("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
        }
    }
}
