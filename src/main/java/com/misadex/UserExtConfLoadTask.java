/*
 * Fetches the user's extended configuration over HTTP, parses it into a UserExtConfBean on the
 * background thread and passes it to the callback. A failed request, non-200 status or empty body
 * yields null, which onPostExecute drops, so the callback is not called.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.me.model.bean.UserExtConfBean;

import java.net.HttpURLConnection;

public class UserExtConfLoadTask  extends CallbackAsyncTask<String, Integer, UserExtConfBean> {

    public UserExtConfLoadTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public UserExtConfBean doInBackground(String... params) {
        HttpClient.HttpResult response = HttpApi.getUserExtConf();
        String responseStr = null;
        if (response.success && response.statusCode == HttpURLConnection.HTTP_OK) {
            responseStr = response.body;
        }

        if (StringUtils.isEmpty(responseStr)) {
            return null;
        }
        return JsonUtils.fromJson(responseStr, UserExtConfBean.class);
    }

    @Override
    public void onPostExecute(@NonNull UserExtConfBean result) {
        // @NonNull is not enforced at runtime, so this null check is what keeps a failed load from
        // reaching the callback.
        if (callback != null && result != null) {
            callback.doAfterAscTask(result);
        }
    }
}
