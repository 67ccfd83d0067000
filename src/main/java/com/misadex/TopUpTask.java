/*
 * Background task that fetches the countdown popup data and parses it into a TopUpBean. Its
 * parameters are ignored.
 */
package com.misadex;

import com.obdario.nearby.entity.TopUpBean;

import java.net.HttpURLConnection;

public class TopUpTask extends AsyncTaskBase<String, Integer, TopUpBean>{

    public TopUpTask(ResultCallback7<TopUpBean> callback) {
        super(callback);
    }

    @Override
    public TopUpBean doInBackground(String... urls) {

        HttpClient.HttpResult httpResult = HttpApi.getCountdownPopup();
        String jsonStr = null;
        // The body is used only when the request succeeded and returned HTTP 200. Otherwise, or
        // when the body is empty, the task yields null.
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            jsonStr = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(jsonStr)) {
            return JsonUtils.fromJson(jsonStr, TopUpBean.class);
        }

        return null;
    }



}
