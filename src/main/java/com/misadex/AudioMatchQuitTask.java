/*
 * Sends the quit-chat request on a background thread, parses the answer into an AudioMatchQuitBean
 * with the inherited gson and passes it to the callback.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.match.entity.AudioMatchQuitBean;

public class AudioMatchQuitTask extends CallbackAsyncTask<String, Integer, AudioMatchQuitBean> {

    public AudioMatchQuitTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public AudioMatchQuitBean doInBackground(String... params) {
        // Only a successful request with status 200 keeps its body. Any other outcome leaves json
        // null, so the task yields null.
        HttpNet.HttpResult httpResult = HttpApi.quitChat();
        String json = null;
        if (httpResult.success && httpResult.statusCode == 200){
            json = httpResult.body;
        }
        if (StringUtils.isEmpty(json)) {
            return null;
        } else {
            return gson.fromJson(json, AudioMatchQuitBean.class);
        }
    }

    @Override
    public void onPostExecute(@NonNull AudioMatchQuitBean bean) {
        // A null bean, from a failed request or an empty body, is dropped and the callback is not
        // called.
        if (callback != null && bean != null) {
            callback.doAfterAscTask(bean);
        }
    }
}
