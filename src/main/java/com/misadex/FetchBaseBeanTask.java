/*
 * Background task that calls HttpApi.quitMsgMatch and parses the reply body into a BaseBean for
 * the callback base class.
 */
package com.misadex;

import com.misadex.HttpClient.HttpResult;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

public class FetchBaseBeanTask extends CallbackAsyncTask2<String, Integer, BaseBean> {
    public FetchBaseBeanTask(ResultCallback7<BaseBean> callback) {
        super(callback);
    }

    @Override
    public BaseBean doInBackground(String... arg0) throws JSONException {
        String result = null;
        HttpResult res = HttpApi.quitMsgMatch();
        if (res.success && res.statusCode == 200) {
            result = res.body;
        }
        AppLog.debugTag(this.className, "result:" + result);
        // A failed call or any status other than 200 leaves result null. This blank check then
        // returns null, so Gson never parses an empty body.
        if (StringUtils2.isBlank(result)) {
            return null;
        }
        return this.gson.fromJson(result, BaseBean.class);
    }
}
