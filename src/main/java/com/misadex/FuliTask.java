package com.misadex;

import com.obdario.model.entity.KXQFuliBean;

import java.net.HttpURLConnection;

/**
 * Loads the welfare page (its sign-in days, the count signed so far, the toasts and the daily and
 * newcomer tasks) from the task list request; the callback gets it when errno is 0.
 */
public class FuliTask extends AsyncTaskBase<Void, Integer, KXQFuliBean> {

    public FuliTask(ResultCallback7<KXQFuliBean> callback) {
        super(callback);
    }

    @Override
    public KXQFuliBean doInBackground(Void... voids) {
        HttpClient.HttpResult result = HttpApi.getTaskList();
        // Only a successful request with HTTP_OK (200) and a non-empty body is parsed; anything
        // else gives null.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, KXQFuliBean.class);
        }
        return null;
    }
}
