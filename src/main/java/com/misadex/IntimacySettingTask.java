/*
 * Fetches the intimacy setting options from the URL given at construction and parses the reply
 * into an HBaseBean holding a list of lists of IntimacySettingData. The callback is handed to the
 * base task class, and an empty reply yields null instead of a parsed bean.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.data.bean.IntimacySettingData;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

/**
 * 获取亲密度设置项异步任务处理类.
 */
public class IntimacySettingTask extends AsyncTaskBase<String, String, HBaseBean<List<List<IntimacySettingData>>>> {

    public String requestUrl;

    /**
     * 构造方法.
     */
    public IntimacySettingTask(ResultCallback7<HBaseBean<List<List<IntimacySettingData>>>> callback, String url) {
        super(callback);
        this.requestUrl = url;
    }

    @Override
    public HBaseBean<List<List<IntimacySettingData>>> doInBackground(String... params) throws JSONException {
        String body = null;
        HttpNet.HttpResult httpResult = HttpApi.fetchIntimacySetting(requestUrl);
        // Only a successful call with status 200 yields a body. Any other outcome leaves body null,
        // and the task returns null.
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(body)) {
            // A TypeToken subclass keeps the whole nested generic type at runtime, which a plain
            // class literal cannot express, so the parser can build the inner lists of
            // IntimacySettingData.
            Type t = new TypeToken<HBaseBean<List<List<IntimacySettingData>>>>() {}.getType();
            return JsonUtils.fromJson(body, t);
        }
        return null;
    }

}
