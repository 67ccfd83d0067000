/*
 * Handles the second stage of sending an image message, after UploadOssFileAsynacTask returns.
 * With errno 0 it turns the returned mid into a URL and stores it as the map URL when the message
 * carries position info. It then sends the message as "LongText" JSON, sets the local path again
 * and saves the message. A non-zero errno or a failure marks the message with state 4 and
 * refreshes the list on the UI thread.
 */
package com.obdario.chat.activity;

import android.net.Uri;

import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.yalantis.ucrop.util.FileUtils;
import com.misadex.ApiError;
import com.misadex.AppEnv;
import com.misadex.ChatMessageDao;
import com.misadex.ChatFlags;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ResultCallback7;

public class UploadResultCallback implements ResultCallback7<UploadOssFileAsynacTask.UploadFileBean> {
    public final ImageUploadCallback imageCallback;
    public final Uri uri;

    public UploadResultCallback(ImageUploadCallback imageCallback, Uri uri) {
        this.imageCallback = imageCallback;
        this.uri = uri;
    }

    @Override
    public void onSuccess(UploadOssFileAsynacTask.UploadFileBean entity) {
        if (entity.getErrno() == 0) {
            String url = StringUtils.toUrl(entity.getMid());
            if (imageCallback.message.getUserExt() != null && imageCallback.message.getUserExt().getPositionInfo() != null) {
                imageCallback.message.getUserExt().getPositionInfo().setMapUrl(url);
            }
            // The local file name stays blank while the JSON is built and sent. It is then set to
            // the Uri's path before the message is saved.
            imageCallback.message.setLocalFileName("");

            String to;
            to = imageCallback.message.getToUserid();
            // A blank or missing recipient falls back to the activity's static userId.
            if (StringUtils2.isBlank(to)) {
                to = NewChatActivity.userId;
            }
            String messageJson = ChatFlags.buildChatMessageJson(imageCallback.message, "LongText", NewChatActivity.getMyId(imageCallback.activity));
            ChatFlags.sendMessageByType("LongText", messageJson, to);
            // FileUtils.getPath turns the Uri kept from the OSS stage into a file path for the
            // stored copy.
            imageCallback.message.setLocalFileName(FileUtils.getPath(AppEnv.appContext, uri));
            ChatMessageDao dao = imageCallback.activity.messageDao;
            // With no messageDao, the sent message is not persisted.
            if (dao != null) {
                dao.addOrUpdateMessage(imageCallback.message);
            }
        } else {
            imageCallback.message.setState(4);
            ChatMessageDao dao = imageCallback.activity.messageDao;
            if (dao != null) {
                dao.updateState(imageCallback.message.getMsgID(), 4);
            }

            imageCallback.activity.runOnUiThread(new RefreshOnUploadFailTask(this));
        }
    }

    @Override
    public void onFailure(ApiError e) {
        // handleApiError receives the error before the message is marked with state 4 and the list
        // refresh is posted.
        NewChatActivity.handleApiError(imageCallback.activity, e);
        imageCallback.message.setState(4);
        ChatMessageDao dao = imageCallback.activity.messageDao;
        if (dao != null) {
            dao.updateState(imageCallback.message.getMsgID(), 4);
        }

        imageCallback.activity.runOnUiThread(new RefreshOnUploadErrorTask(this));
    }
}
