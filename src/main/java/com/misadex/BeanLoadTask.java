/*
 * Fetches the URL given at construction on a background task and turns a successful response body
 * into a BaseBean, handing the callback to AsyncTaskBase.
 */
package com.misadex;

import com.misadex.HttpClient.HttpResult;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.HttpClient.HttpResult;

import org.json.JSONException;

public class BeanLoadTask extends AsyncTaskBase<String, Integer, BaseBean> {

    public String url;

    public BeanLoadTask(ResultCallback7<BaseBean> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public BaseBean doInBackground(String... strings) throws JSONException {
        // The varargs are ignored; the request always uses the url field.
        HttpResult result = HttpApi.watchUser(url);
        String response = null;
        if (result.success && result.statusCode == 200) {
            response = result.body;
        }
        // Null when the request fails, returns a non-200 status or has a blank body; a
        // JSONException from parsing propagates.
        BaseBean resultBean;
        if (!StringUtils2.isBlank(response)) {
            resultBean = JsonUtils.parse(response, BaseBean.class);
        } else {
            resultBean = null;
        }
        return resultBean;
    }
}
