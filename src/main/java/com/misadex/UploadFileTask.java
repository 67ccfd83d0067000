package com.misadex;

import com.obdario.chat.asynctask.UploadOssFileAsynacTask.UploadFileBean;

import org.json.JSONException;

/**
 * Uploads one media file of a chat (upload.php: the file, its media type, where it is sent from and
 * the receiver) and answers the server's file record (its mid, url); null when the upload fails.
 */
public class UploadFileTask extends AsyncTaskBase<Void, Integer, UploadFileBean> {
    public String fromType;
    public String filePath;
    public String mediaType;
    public String toUserId;

    public UploadFileTask(ResultCallback7<UploadFileBean> callback, String fromType, String filePath, String mediaType, String toUserId) {
        super(callback);
        this.fromType = fromType;
        this.filePath = filePath;
        this.mediaType = mediaType;
        this.toUserId = toUserId;
    }

    @Override
    public UploadFileBean doInBackground(Void... params) throws JSONException {
        // params is not used; the request takes the fields set in the constructor.
        HttpClient.HttpResult result = ApiRequests.uploadMedia(filePath, mediaType, fromType, toUserId);
        // Null for no response, a failed call, any status but 200, or a blank body. The body is
        // parsed only when none of these apply.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isBlank(result.body)) {
            return null;
        }
        return new GsonParser().fromJson(result.body, UploadFileBean.class);
    }
}
