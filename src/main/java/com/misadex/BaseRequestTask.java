/*
 * Background task that calls HttpApi.startMsgMatch and parses the response body into a BaseBean
 * for the callback handed to the superclass.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class BaseRequestTask extends AsyncTaskBase<String, Integer, BaseBean> {


    /**
     * 构造函数
     */
    public BaseRequestTask(ResultCallback7<BaseBean> callback) {
        super(callback);

    }

    @Override
    public BaseBean doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.startMsgMatch();
        // The body is kept only when the request succeeded with HTTP 200. Any other outcome leaves
        // it null, and a null or blank body makes the task return null instead of parsing.
        String body = null;
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            body = result.body;
        }
        AppLog.debugTag(className, "result:" + body);
        if (StringUtils.isBlank(body)) {
            return null;
        }
        BaseBean baseBean = GsonUtils.fromJson(body, BaseBean.class);
        return baseBean;
    }
}
