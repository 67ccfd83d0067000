/*
 * Uploads one file in the background through HttpApi.uploadFile and returns the response parsed
 * into UploadFileBean, or null on failure. The constructors only fill the request fields.
 * accessKey, folder and contentType stay null unless the chosen constructor sets them, and
 * doInBackground passes all six fields as they are.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.CallbackAsyncTask2;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ResultCallback7;
import com.misadex.GsonParser;
import com.misadex.StringUtils2;

import org.json.JSONException;

import java.net.HttpURLConnection;

/**
 * 上传oss文件
 */
public class UploadOssFileAsynacTask extends CallbackAsyncTask2<String, Integer, UploadOssFileAsynacTask.UploadFileBean> {

    public String filePath;
    public String fileName;
    public String fileDir;
    public String accessKey;
    public String contentType;
    public String folder;

    public UploadOssFileAsynacTask(String filePath, String fileName, String fileDir, ResultCallback7<UploadFileBean> resultCallback) {
        super(resultCallback);
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileDir = fileDir;
    }

    public UploadOssFileAsynacTask(String filePath, String fileName, String fileDir, String accessKey, ResultCallback7<UploadFileBean> resultCallback) {
        super(resultCallback);
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileDir = fileDir;
        this.accessKey = accessKey;
    }

    public UploadOssFileAsynacTask(String filePath, String fileName, String fileDir,boolean isPath,String terminalType, String contentType, ResultCallback7<UploadFileBean> resultCallback) {
        super(resultCallback);
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileDir = fileDir;
        this.contentType = contentType;
        // isPath decides what terminalType means. With isPath true, a value "img" goes into folder
        // and accessKey stays null. With isPath false, the same value becomes accessKey and folder
        // stays null.
        if (isPath){
            this.folder = terminalType;
        }else {
            this.accessKey = terminalType;
        }
    }

    @Override
    public UploadFileBean doInBackground(String... strings) throws JSONException {
        // Task parameters are ignored; everything comes from the fields set at construction.
        HttpClient.HttpResult httpResult = HttpApi.uploadFile(filePath, fileName, fileDir, accessKey, folder, contentType);
        String json = null;
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            json = httpResult.body;
        }

        // A blank or missing body, including the null left by a failed or non-200 request, gives a
        // null result.
        if (StringUtils2.isBlank(json)) {
            return null;
        }
        // Parsed with a new GsonParser rather than the inherited gson instance.
        return new GsonParser().fromJson(json, UploadFileBean.class);
    }

    public static class UploadFileBean extends BaseBean {

        public String mid;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }
}
