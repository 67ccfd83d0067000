/*
 * Sends a delete request for the id in the first argument, together with an optional key, and
 * parses a 200 reply into a DelFunsBean.
 */
package com.misadex;

import com.obdario.me.model.bean.DelFunsBean;

import java.net.HttpURLConnection;

public class FansTask extends BaseAsyncTask2<String, Integer, DelFunsBean> {

    private String key = "";

    /**
     * Leaves key as the empty string.
     */
    public FansTask(ActivityCallback callback) {
        super(callback);
    }

    public FansTask(ActivityCallback callback, String key) {
        super(callback);
        this.key = key;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public DelFunsBean runInBackground(String... strings) {
        // runInBackground needs at least one argument; with none, strings[0] throws.
        HttpClient.HttpResult httpResult = HttpApi.deleteFans(strings[0], key);
        String result = null;
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            result = httpResult.body;
        }
        // A failed request, a status other than HTTP_OK, or an empty body all yield null.
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return GsonUtils.fromJson(result, DelFunsBean.class);
    }
}
