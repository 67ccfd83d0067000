/*
 * Handles the first stage of sending an image message through AliOssHelper. On success it starts
 * UploadOssFileAsynacTask for the uploaded file, and an UploadResultCallback holding this callback
 * and the local Uri continues from there. On failure it shows an error toast, marks the message
 * with state 4 in memory and in the DAO, and refreshes the list on the UI thread.
 */
package com.obdario.chat.activity;

import android.net.Uri;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.chat.entity.ChatMessage;
import com.misadex.ApiError;
import com.misadex.AppLog;

public class ImageUploadCallback implements AliOssHelper.UploadCallback {
    public final NewChatActivity activity;
    public final String accessKey;
    public final ChatMessage message;

    public ImageUploadCallback(NewChatActivity activity, String accessKey, ChatMessage message) {
        this.activity = activity;
        this.accessKey = accessKey;
        this.message = message;
    }

    @Override
    public void onUploadSuccess(String URL, Uri filePath, String fileName) {
        AppLog.debugTag("NewChatActivity", "URL===" +  URL + " " + "path==" + filePath + " " + "filename==" + fileName);
        // The task path is the file name with a leading slash, so "abc.jpg" becomes "/abc.jpg".
        // The returned URL is only logged.
        String path = "/" + fileName;
        UploadOssFileAsynacTask asyncTask = new UploadOssFileAsynacTask("image", path, "chat", accessKey, new UploadResultCallback(this, filePath));
        asyncTask.execute(new String[0]);
    }

    @Override
    public void onUploadFailure(Uri filePath, String fileName) {
        AppLog.debugTag("NewChatActivity", "onFailed_filePath===" + filePath + " " + "fileName==" + fileName);
        NewChatActivity.showErrorToast(activity, new ApiError(404, "网络异常，请检查网络"));
        message.setState(4);
        // messageDao may be null, in which case only the in-memory state changes.
        if (activity.messageDao != null) {
            activity.messageDao.updateState(message.getMsgID(), 4);
        }

        // The adapter refresh is posted with runOnUiThread so it runs on the UI thread whatever
        // thread delivered this callback.
        activity.runOnUiThread(new RefreshOnFileFailTask(this));
    }
}
