/*
 * Runs HttpApi.agreeVideoRoomApplyMic with the stored uid and token off the main thread and parses
 * the response body into an HBaseBean<CommonTagBean>. The result goes to the ResultCallback7
 * handed to BaseAsyncTask. A failed call, a non-200 status or an empty body yields null.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

public class CommonTagTask10 extends BaseAsyncTask<Void, Integer, HBaseBean<CommonTagBean>> {
    public String uid;
    public String token;

    public CommonTagTask10(ResultCallback7<HBaseBean<CommonTagBean>> resultCallback, String uid, String token) {
        super(resultCallback);
        this.uid = uid;
        this.token = token;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... params) throws JSONException {
        HttpHelper.HttpResult result = HttpApi.agreeVideoRoomApplyMic(this.uid, this.token);
        // Body is kept only when the call succeeded and the status is exactly 200.
        String body = (!result.isSuccess || result.statusCode != 200) ? null : result.body;
        if (StringUtils2.isNotEmpty(body)) {
            // An anonymous TypeToken subclass keeps the generic argument CommonTagBean at runtime,
            // so the nested data is parsed as that type.
            return (HBaseBean) JsonUtils.fromJson(body, new TypeToken<HBaseBean<CommonTagBean>>() {
            }.getType());
        }
        return null;
    }
}
