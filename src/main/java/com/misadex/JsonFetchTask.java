/*
 * Background task that fetches the url through HttpApi.getVerifyStatus and parses the response
 * body into a BaseBean with GsonParser, for the callback given to CallbackAsyncTask2.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

public class JsonFetchTask extends CallbackAsyncTask2<String, Integer, BaseBean> {
    public String url = "";

    public JsonFetchTask(ResultCallback7<BaseBean> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public BaseBean doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getVerifyStatus(url);
        String body = null;
        // Only a successful call with status 200 keeps the body. Any other outcome, or a blank
        // body, returns null.
        if (result.success && result.statusCode == 200) {
            body = result.body;
        }
        if (StringUtils2.isBlank(body)) {
            return null;
        }
        return new GsonParser().fromJson(body, BaseBean.class);
    }
}
