/*
 * Uploads one media file off the main thread and hands the HttpResult to a CheckListener. The
 * first constructor sets targetId and the second sets extraInfo, leaving the other field empty.
 * doInBackground writes the message's stored state, then chooses a private or room upload by
 * whether a room id was passed. onPostExecute reports back on the main thread.
 */
package com.misadex;

import com.misadex.HttpClient.HttpResult;

import android.os.AsyncTask;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

public class HttpRequestTask2 extends AsyncTask<String, Integer, HttpResult> {
    public CheckListener listener;
    public String messageId = "";
    public String roomId = "";
    public String targetId = "";
    public String extraInfo = "";
    public ChatMessageDao currentUser;

    public HttpRequestTask2(String targetId, CheckListener listener) {
        this.listener = listener;
        this.targetId = targetId;
        // The ChatMessageDao is picked by the stored "userid" value, read once when the task is
        // built.
        currentUser = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
    }

    public HttpRequestTask2(CheckListener listener, String extraInfo) {
        this.listener = listener;
        currentUser = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        this.extraInfo = extraInfo;
    }

    @Override
    public HttpResult doInBackground(String... strings) {
        // Expects at least three arguments: file path, media type and message id; an optional
        // fourth is the room id.
        String filePath = strings[0];
        String mediaType = strings[1];
        messageId = strings[2];
        if (strings.length >= 4) {
            roomId = strings[3];
        }
        // The state is written before the upload starts, so it is already set even when the upload
        // then fails.
        currentUser.updateState(messageId, 4);
        // roomId starts as "", so a call with only three arguments takes the private upload. Only
        // that path passes extraInfo.
        if (StringUtils.isEmpty(roomId)) {
            return ApiRequests.uploadMedia(filePath, mediaType, targetId, extraInfo);
        } else {
            return ApiRequests.uploadRoomMedia(filePath, mediaType, roomId, targetId);
        }
    }

    @Override
    public void onPostExecute(HttpResult result) {
        if (listener != null) {
            // The first argument is always 1 here.
            listener.onItemChecked(1, result);
        }
        super.onPostExecute(result);
    }
}
