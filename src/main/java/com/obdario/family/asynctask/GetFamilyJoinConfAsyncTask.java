/*
 * Fetches the join-review settings in the background and maps the reply into
 * GetFamilyJoinConfBean, whose data object carries four settings as strings. doInBackground passes
 * its first argument to HttpApi.getFamilyJoinConf, keeps the body only when the request succeeded
 * with status 200, and parses it with the inherited gson. A failed request, a non-200 status, an
 * empty body or malformed JSON all give null, so whatever consumes the result must treat null as
 * failure.
 */
package com.obdario.family.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.JsonSyntaxException;
import com.misadex.HttpApi;
import com.misadex.AsyncTaskCallback;
import com.misadex.CallbackAsyncTask;
import com.misadex.HttpNet;
import com.misadex.StringUtils;

import java.io.Serializable;
import java.net.HttpURLConnection;

/**
 * 获取入会配置
 */
public class GetFamilyJoinConfAsyncTask extends CallbackAsyncTask<String, Integer, GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean> {

    public GetFamilyJoinConfAsyncTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public GetFamilyJoinConfBean doInBackground(String... params) {
        String json = null;
        HttpNet.HttpResult result = HttpApi.getFamilyJoinConf(params[0]);
        // Both checks are needed, because a completed request with status 404 or 500 still leaves
        // json null and ends in the null return.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            json = result.body;
        }
        if (!StringUtils.isEmpty(json)) {
            try {
                return gson.fromJson(json, GetFamilyJoinConfBean.class);
            } catch (JsonSyntaxException ex) {
                return null;
            }
        }
        return null;
    }

    public static class GetFamilyJoinConfBean extends BaseBean {

        public GetFamilyJoinConfDataBean data;

        public GetFamilyJoinConfDataBean getData() {
            return data;
        }

        public void setData(GetFamilyJoinConfDataBean data) {
            this.data = data;
        }

        public static class GetFamilyJoinConfDataBean implements Serializable{

            /**
             * charm_level : 魅力等级是否需要审核 0： 否 1 ： 是
             * no_check : 无需审核的最小魅力等级
             * status : 总开关是否开启审核 (1：关，0：开）
             * tuhao_level : 财富等级是否需要审核 0： 否 1 ： 是
             */

            public String charm_level;
            /**
             * Starts as an empty string, while the other three fields start as null, and Gson
             * keeps this default when the key is missing from the response.
             */
            public String no_check = "";
            public String status;
            public String tuhao_level;

            public String getCharm_level() {
                return charm_level;
            }

            public String getNo_check() {
                return no_check;
            }

            public String getStatus() {
                return status;
            }

            public String getTuhao_level() {
                return tuhao_level;
            }

            public void setCharm_level(String charm_level) {
                this.charm_level = charm_level;
            }

            public void setNo_check(String no_check) {
                this.no_check = no_check;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTuhao_level(String tuhao_level) {
                this.tuhao_level = tuhao_level;
            }
        }
    }
}
