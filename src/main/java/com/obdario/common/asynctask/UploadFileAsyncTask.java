/*
 * Uploads the data string given to the constructor on the background thread, and turns a
 * successful reply into a PhotoBean whose path is the returned src_url. The reply is first parsed
 * into the nested UploadBean, and only an errno of 0 produces a photo.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.misadex.HttpApi;
import com.misadex.CallbackAsyncTask2;
import com.misadex.GsonParser;
import com.misadex.HttpNet;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils2;

import java.io.Serializable;

import org.json.JSONException;

public class UploadFileAsyncTask extends CallbackAsyncTask2<String, Integer, PhotoBean> {

    public String data, type;

    public UploadFileAsyncTask(String type, String data, ResultCallback7<PhotoBean> callback) {
        super(callback);
        this.data = data;
        this.type = type;
    }

    @Override
    public PhotoBean doInBackground(String... arg0) throws JSONException {
        HttpNet.HttpResult httpResult = null;
        String uploadBackStr = null;
        // Only type "1" sends a request; for any other type httpResult stays null and the task
        // returns null without network access.
        if ("1".equals(type)) {
            httpResult = HttpApi.reportUpload(data);
        }
        // The null check covers an unsupported type as well as a failed request or a status other
        // than 200.
        if (httpResult != null && httpResult.success && httpResult.statusCode == 200) {
            uploadBackStr = httpResult.body;
        }
        if (StringUtils2.isBlank(uploadBackStr)) {
            return null;
        }
        UploadBean result = new GsonParser().fromJson(uploadBackStr, UploadBean.class);
        PhotoBean photo = null;
        // A parse that gives no bean, or an errno other than 0, returns null, just like a failed
        // request.
        if (result != null && result.getErrno() == 0) {
            photo = new PhotoBean();
            photo.setPath(result.getSrc_url());
        }
        return photo;
    }

    /**
     * 上传接口返回数据
     */
    public static class UploadBean implements Serializable {

        public int errno;  //返回结果 0：成功
        public String src_url;//上传后的地址

        public int getErrno() {
            return errno;
        }

        public String getSrc_url() {
            return src_url;
        }

        public void setErrno(int errno) {
            this.errno = errno;
        }

        public void setSrc_url(String src_url) {
            this.src_url = src_url;
        }
    }
}
