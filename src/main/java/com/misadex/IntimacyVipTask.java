/*
 * Fetches a result for one user id in the background and parses it into HBaseBean<Object>,
 * returning null on HTTP failure or an empty body. A Gson TypeToken keeps the generic type during
 * parsing.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class IntimacyVipTask extends AsyncTaskBase<String, String, HBaseBean<Object>> {

    public String requestUrl;
    public IntimacyVipTask(String userId, ResultCallback7<HBaseBean<Object>> resultCallback) {
        super(resultCallback);
        this.requestUrl = userId;
    }

    @Override
    public HBaseBean<Object> doInBackground(String... params) throws JSONException {
        String jsonStr = "";
        // The id comes from the constructor's userId, kept in requestUrl; the params passed to
        // doInBackground are ignored.
        HttpNet.HttpResult result = ApiRequests.getIntimacyVip(requestUrl);
        if (result.success && result.statusCode == 200) {
            jsonStr = result.body;
        }
        if (StringUtils2.isNotEmpty(jsonStr)) {
            Type type = new TypeToken<HBaseBean<Object>>() {
            }.getType();
            return (HBaseBean<Object>) JsonUtils.fromJsonByType(jsonStr, type);
        }

        return null;
    }
}
