/*
 * Uploads a video file in the background; on success it starts a ShareRequestTask with the
 * returned url. localPath, topicId and description are public fields that must be set before
 * execute, because onPostExecute reads them. A LiveScreenShareFragment callback receives the raw
 * result instead. On any other failure a toast is shown, the draft is marked failed and broadcasts
 * are sent.
 */
package com.misadex;

import android.content.Intent;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.LiveScreenShareFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoUploadTask extends AsyncTask<String, Integer, String> {

    /**
     * Shared by all instances: raised when background work starts and lowered at the end of
     * onPostExecute.
     */
    public static int activeTaskCount = 0;
    public AsyncTaskCallback2 callback = null;
    public String localPath;
    public int dynamicType = 0;
    public String topicId;
    public String description;
    public int userId;
    public int sessionId;
    public int serverStatusCode;

    public BlogDao uploadFailureHandler;

    public VideoUploadTask(AsyncTaskCallback2 callback, int dynamicType) {
        this.callback = callback;
        this.dynamicType = dynamicType;

        // userId and sessionId hold the screen width and height; they are later passed as
        // ShareRequestTask's first two string arguments.
        this.userId = DeviceUtils2.getScreenWidth();
        this.sessionId = DeviceUtils2.getScreenHeight();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        activeTaskCount++;
        String requestRslt;
        HttpNet.HttpResult httpResult = ApiRequests.uploadBlogFile(params[0]);

        // Kept so onPostExecute can show the file-too-large message for status 413.
        serverStatusCode = httpResult.statusCode;

        if (!httpResult.success || !(httpResult.statusCode == 200)) {
            requestRslt = null;
        } else {
            requestRslt = httpResult.body;
        }

        if (StringUtils.isEmpty(requestRslt)) {
            return "";
        } else {
            JSONObject json = JsonUtils3.parseJsonObject(requestRslt, false);
            if (json != null) {
                String errno = json.optString("errno");
                // A parsed body whose errno is present and not "0" becomes an empty string; a body
                // that is not JSON is returned unchanged.
                if (StringUtils.isNotEmpty(errno) && !"0".equals(errno)) {
                    return "";
                }
            }
        }
        return requestRslt;
    }

    @Override
    public void onPostExecute(String rslt) {
        Map<String, Object> resultHash = new HashMap<String, Object>();
        resultHash.put("resultStr", rslt);
        // This callback gets the result with dynamicType as its type, and none of the handling
        // below runs.
        if (callback != null && callback instanceof LiveScreenShareFragment) {
            callback.doAfterAscTask(dynamicType, resultHash);
        } else {
            String resultStr = (String) resultHash.get("resultStr");
            if (StringUtils.isNotEmpty(resultStr)) {
                JSONObject json = JsonUtils3.parseJsonObject(resultStr, false);
                // If the result does not parse as JSON, nothing is shown or sent.
                if (null != json) {
                    String errno = json.optString("errno");
                    String msg = json.optString("content");
                    // A body without errno gives an empty string here and takes the failure
                    // branch, which shows the "content" text.
                    if (errno.equals("0")) {
                        // 成功
                        String url = json.optString("url");
                        new ShareRequestTask(null, 0, userId + "", sessionId + "", url, localPath, description, 0, "", "svideo", "", "" + topicId).execute();
                    } else {
                        ToastUtil2.showDefault(msg);

                        markUploadFailed();

                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.SEND_VIDEO_BLOG_SUCCESS_ACTION).putExtra("dynamicType", topicId));
                    }
                }
            } else {
                AppLogs.e("Morgan", "serverStatusCode==" + serverStatusCode);
                // An empty result means the request failed or errno was not "0"; status 413 picks
                // the size message, and any other status the generic one.
                if (serverStatusCode == 413) {
                    ToastUtil2.showDefault("上传日常失败，视频过大，请重新选择视频上传");
                } else {
                    ToastUtil2.showDefault("上传日常失败，请重新上传");
                }
                markUploadFailed();

                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.SEND_VIDEO_BLOG_SUCCESS_ACTION).putExtra("dynamicType", topicId));
            }
        }

        // Reached on every path, including the LiveScreenShareFragment one.
        activeTaskCount--;
    }

    /**
     * The local draft (its local id is topicId) is marked failed (state 2) in the user's blog
     * database, and the blog lists are told (ACTION_BLOG_PUBLISH_FAIL, "blogid").
     */
    public final void markUploadFailed() {
        // The handler is looked up again on each call; when none is found, only the broadcast is
        // sent.
        uploadFailureHandler = BlogDao.forUser(ApplicationBase.getUserInfo().getUserid());
        if (uploadFailureHandler != null) {
            uploadFailureHandler.updateBlogFlag(topicId, 2);
        }
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_BLOG_PUBLISH_FAIL).putExtra("blogid", topicId));
    }
}
