/*
 * Runs a request off the main thread through HttpApi.refuseVideoRoomApplyMic with three string
 * arguments and parses a successful reply into HBaseBean<CommonTagBean> for the callback given to
 * BaseTask.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import org.json.JSONException;

public class CommonTagTask extends BaseTask<Void, Integer, HBaseBean<CommonTagBean>>  {

    public String arg1;
    public String arg2;
    public String arg3;

    public CommonTagTask(
        ResultCallback<HBaseBean<CommonTagBean>> callback, String arg1, String arg2,
        String arg3) {
        super(callback);
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... voids) throws JSONException {
        String responseStr = null;
        HBaseBean<CommonTagBean> result1 = null;
        HttpHelper.HttpResult result = null;
        result = HttpApi.refuseVideoRoomApplyMic(arg1,arg2,arg3);
        // Only a successful request with HTTP 200 supplies a body; otherwise the method returns
        // null.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            responseStr = result.body;
        }
        if (TextUtil.isNotEmpty(responseStr)) {
            // The TypeToken keeps the generic argument, which a plain class literal would erase,
            // so the nested CommonTagBean is parsed to its own type.
            Type type = new TypeToken<HBaseBean<CommonTagBean>>() {}.getType();
            result1 = (HBaseBean<CommonTagBean>) JsonUtils.fromJsonType(responseStr, type);
        }
        return result1;
    }
}
