/*
 * Submits sign text to HttpApi.setSignText on a background thread and parses the reply into a
 * SetUserInfoBean for the callback. source and channel, which stay empty unless given to the
 * second constructor, are sent with every request.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.me.model.bean.SetUserInfoBean;

import java.net.HttpURLConnection;

/**
 * 异步提交用户信息
 *
 */
public class SetUserInfoTask2 extends CallbackAsyncTask<String, Void, SetUserInfoBean> {

    public String source = "";
    public String channel = "";

    public SetUserInfoTask2(AsyncTaskCallback callback) {
        super(callback);
    }

    public SetUserInfoTask2(AsyncTaskCallback callback, String source, String channel) {
        super(callback);
        this.source = source;
        this.channel = channel;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public SetUserInfoBean doInBackground(String... params) {
        SetUserInfoBean setUserInfoBean = null;
        if (params.length > 0) {
            String signText = params[0];
            // The request data id is optional and defaults to an empty string.
            String requestDataId = params.length > 1 ? params[1] : "";

            HttpClient.HttpResult requestResult = HttpApi.setSignText(signText, requestDataId,source,channel);
            // Only a successful call with HTTP 200 yields a body; any other result becomes null,
            // and the task then returns null.
            String response = (requestResult.success && requestResult.statusCode == HttpURLConnection.HTTP_OK) ? requestResult.body : null;

            if (StringUtils.isEmpty(response)) {
                return null;
            }

            // Parsed with the shared Gson converter.
            setUserInfoBean = JsonUtils.fromJson(response, SetUserInfoBean.class);

        }

        return setUserInfoBean;
    }

    @Override
    public void onPostExecute(@NonNull SetUserInfoBean setUserInfoBean) {
        // The result is handed on only when a callback was supplied.
        if (null != callback) {
            callback.doAfterAscTask(setUserInfoBean);
        }
    }
}
