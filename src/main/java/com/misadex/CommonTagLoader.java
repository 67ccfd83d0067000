/*
 * Posts its param through HttpApi.pushStat on a background thread and parses the reply body into a
 * CommonTagBean. It yields null when the request fails, the status is not 200, or the body is
 * empty.
 */
package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

public class CommonTagLoader extends BaseAsyncTask<Void, Integer, CommonTagBean> {
    private String param = "";

    public CommonTagLoader(ResultCallback7<CommonTagBean> callback, String param) {
        super(callback);
        this.param = param;
    }

    @Override
    public CommonTagBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.pushStat(param);
        String result = null;
        // A transport success with any status other than 200 is treated as no result.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return JsonUtils.fromJson(result, CommonTagBean.class);
    }
}
