/*
 * Fetches watermark data in the background. doInBackground passes the first two execute arguments
 * to HttpApi.getWatermark and parses a successful 200 body with the inherited gson into
 * WatermarkBean, which carries watermark, invite_code and tips. The result goes to the
 * AsyncTaskCallback through CallbackAsyncTask.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.AsyncTaskCallback;
import com.misadex.CallbackAsyncTask;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.StringUtils;

/**
 * 字段描述:获取水印
 */
public class WatermarkAsyncTask extends CallbackAsyncTask<String, Integer, WatermarkAsyncTask.WatermarkBean> {

    public WatermarkAsyncTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        // Adds nothing to the parent's pre-execute step.
        super.onPreExecute();
    }

    @Override
    public WatermarkBean doInBackground(String... objects) {
        String body = null;
        // execute must receive at least two strings; with fewer, this line throws
        // ArrayIndexOutOfBoundsException.
        HttpClient.HttpResult httpResult = HttpApi.getWatermark(objects[0], objects[1]);
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }
        // A failed request, any other status and an empty body all give null.
        if (StringUtils.isEmpty(body)) {
            return null;
        }
        return gson.fromJson(body, WatermarkBean.class);
    }

    public static class WatermarkBean extends BaseBean {

        public String watermark;
        public String invite_code;
        public String tips;

        public String getWatermark() {
            return watermark;
        }

        public void setWatermark(String watermark) {
            this.watermark = watermark;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
