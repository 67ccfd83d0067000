/*
 * Fetches common tags in the background by sending param to url through HttpApi.endChallenge, then
 * parses a 200 response body into a CommonTagBean; the callback is passed on to the base class.
 */
package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 获取通用标签
 */
public class FetchCommonTagTask2 extends AsyncTaskBase<Void, Integer, CommonTagBean>
{
    public String url;
    public String param;

    public FetchCommonTagTask2(ResultCallback7<CommonTagBean> callback, String url, String param)
    {
        super(callback);
        this.url = url;
        this.param = param;
    }

    @Override
    public CommonTagBean doInBackground(Void... voids) throws JSONException
    {
        HttpNet.HttpResult result = HttpApi.endChallenge(url, param);
        String response = null;
        // A failed request, a non-200 status or an empty body leaves response null, so the task
        // yields null.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK)
        {
            response = result.body;
        }
        if (StringUtils2.isNotEmpty(response))
        {
            return JsonUtils.fromJson(response, CommonTagBean.class);
        }
        return null;
    }
}
