/*
 * A background task that sends requestParam to url through HttpApi.applyMicAction and parses the
 * body as an HBaseBean whose data is a string-to-string map.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;

public class HBaseBeanRequestTask extends BaseAsyncTask<Void, Integer, HBaseBean<Map<String, String>>> {

    public String url;
    public String requestParam;

    public HBaseBeanRequestTask(ResultCallback7<HBaseBean<Map<String, String>>> callback, String url, String requestParam) {
        super(callback);
        this.url = url;
        this.requestParam = requestParam;
    }

    @Override
    public HBaseBean<Map<String, String>> doInBackground(Void... params) throws JSONException {



        HttpClient.HttpResult httpResult = HttpApi.applyMicAction(url, requestParam);
        String json = null;
        // A failed call, a non-200 status or an empty body all make the task return null instead
        // of a parsed bean.
        if (httpResult.success && httpResult.statusCode == 200) {
            json = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(json)) {
            Type type = new TypeToken<HBaseBean<Map<String, String>>>() {
            }.getType();
            return JsonUtils.fromJson(json, type);
        }
        return null;
    }
}
