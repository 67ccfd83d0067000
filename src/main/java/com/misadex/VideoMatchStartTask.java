/*
 * Background task that starts a video match request, ignoring its string arguments, and parses a
 * 200 response body into a VideoMatchStartBean for the callback. A failed request, an empty body
 * or malformed JSON all yield null, and a null result is never passed to the callback.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.google.gson.JsonParseException;

import com.obdario.match.entity.VideoMatchStartBean;

public class VideoMatchStartTask extends CallbackAsyncTask<String, Integer, VideoMatchStartBean> {

    public VideoMatchStartTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 开始匹配请求
     */
    @Override
    public VideoMatchStartBean doInBackground(String... params) {
        HttpClient.HttpResult httpResult = HttpApi.startVideoMatch();
        String result= null;
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        //请求返回内容为空
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        try {
            return gson.fromJson(result, VideoMatchStartBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(@NonNull VideoMatchStartBean videoMatchStartBean) {
        // The null check is needed despite @NonNull, because doInBackground returns null on every
        // failure path.
        if (null != callback && videoMatchStartBean != null) {
            callback.doAfterAscTask(videoMatchStartBean);
        }
    }


}
