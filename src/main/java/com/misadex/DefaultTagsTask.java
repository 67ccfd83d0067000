/*
 * Calls HttpApi.checkApplyMic with no arguments off the main thread and parses the body into an
 * HBaseBean<CommonTagBean> for the callback given to BaseAsyncTask. A failed request, a non-200
 * status or an empty body all produce null.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

public class DefaultTagsTask extends BaseAsyncTask<Void, Integer, HBaseBean<CommonTagBean>> {
    public DefaultTagsTask(ResultCallback7<HBaseBean<CommonTagBean>> resultCallback) {
        super(resultCallback);
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... params) throws JSONException {
        HttpHelper.HttpResult result = HttpApi.checkApplyMic();
        // Only a successful request with status 200 keeps its body.
        String body = (!result.isSuccess || result.statusCode != 200) ? null : result.body;
        if (StringUtils2.isNotEmpty(body)) {
            return (HBaseBean) JsonUtils.fromJson(body, new TypeToken<HBaseBean<CommonTagBean>>() {
            }.getType());
        }
        return null;
    }
}
