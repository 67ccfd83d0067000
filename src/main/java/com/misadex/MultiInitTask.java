/*
 * Fetches the live room start data on the task's background step and parses it into
 * HBaseBean<MultiInitBean>, or yields null when the call failed, the status is not 200 or the body
 * is empty.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.MultiInitBean;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

/**
 * The live rooms' start data (HttpApi.initLive, live init.php) for the multi-person room screens.
 */
public class MultiInitTask extends AsyncTaskBase<Void, Integer, HBaseBean<MultiInitBean>> {

    public MultiInitTask(ResultCallback7<HBaseBean<MultiInitBean>> callback) {
        super(callback);
    }

    @Override
    public HBaseBean<MultiInitBean> doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.initLive();
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            // The TypeToken keeps the generic MultiInitBean argument that erasure would otherwise
            // lose.
            return JsonUtils.fromJson(result.body, new TypeToken<HBaseBean<MultiInitBean>>() {
            }.getType());
        }
        return null;
    }
}
