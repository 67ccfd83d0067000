/*
 * Uploads a text log file in the background, reports the returned URL to the client log, then
 * deletes the local file. Success yields the parsed UploadFileBean. A failed request, non-200
 * status, empty body or missing URL yields null and leaves the file on disk.
 */
package com.misadex;

import com.obdario.chat.data.UploadFileBean;
import com.obdario.common.util.DateUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交日志
 * 上传之后删除文件
 *
 */
public class LogUploadTask extends AsyncTaskBase<Void, Integer, UploadFileBean> {


    public String filePath = "";
    public String errorType = "";

    public LogUploadTask(ResultCallback7<UploadFileBean> callback, String filePath,String errorType) {
        super(callback);
        this.filePath = filePath;
        this.errorType = errorType;
    }

    @Override
    public UploadFileBean doInBackground(Void... params) throws JSONException {
        // On this early return the log is not reported and the file is not deleted.
        HttpHelper.HttpResult httpResult = ApiRequests.uploadMedia(filePath,"txt","","");
        if (!httpResult.success || httpResult.statusCode != 200)
            return null;

        String json = httpResult.body;
        if (StringUtils2.isNotEmpty(json)) {
            UploadFileBean uploadFileBean = JsonUtils.fromJson(json, UploadFileBean.class);
            if (uploadFileBean != null && StringUtils2.isNotEmpty(uploadFileBean.getUrl())) {
                //上报日志
                JSONArray dataArray = new JSONArray();
                // One entry: errmsg is the URL after a fixed address prefix, errtype falls back to
                // the 日志 label when errorType is blank, and errtime is the current time.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("errmsg", "地址：" + uploadFileBean.getUrl());
                jsonObject.put("errtype", StringUtils2.isBlank(errorType) ? "日志" : errorType);
                jsonObject.put("errtime", DateUtil.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
                dataArray.put(jsonObject);
                // The result of the report is not checked, so the file below is deleted whatever
                // the report returns.
                ApiRequests.clientLog(dataArray.toString());

                //删除文件
                File file = new File(filePath);
                if (file.exists()){
                    // The boolean from delete is ignored, and the bean is returned whether or not
                    // the file was removed.
                    file.delete();
                }
                return uploadFileBean;
            }
        }
        return null;
    }
}
