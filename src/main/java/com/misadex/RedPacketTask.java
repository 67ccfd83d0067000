/*
 * Background task that fetches red packet data for the first execute argument and parses it into a
 * GetRedPacketBean for the callback.
 */
package com.misadex;

import com.obdario.live.entity.GetRedPacketBean;

import java.net.HttpURLConnection;

/**
 * 获取红包数据任务
 */
public class RedPacketTask extends CallbackAsyncTask<String, Integer, GetRedPacketBean> {

    public RedPacketTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public GetRedPacketBean doInBackground(String... params) {
        HttpHelper.HttpResult httpResult = HttpApi.fetchRedpacket(params[0]);
        // Anything but a successful HTTP 200 response with a non-empty body gives null. params[0]
        // must be supplied, or the array access throws.
        String json = httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK ? httpResult.body : null;
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, GetRedPacketBean.class);
    }


}
