/*
 * Runs one request in the background, sending the stored parameter to
 * HttpApi.checkVideoRoomMikePosition and parsing the reply into HBaseBean<CommonTagBean>; the
 * callback given to the constructor is handed to the base class.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import org.json.JSONException;

public class CommonTagTask2 extends AsyncTaskBase<Void, Integer, HBaseBean<CommonTagBean>> {

    public String requestParam;

    public CommonTagTask2(ResultCallback7<HBaseBean<CommonTagBean>> callback, String content) {
        super(callback);
        requestParam = content;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... params) throws JSONException {
        String responseStr = null;
        HttpClient.HttpResult result = HttpApi.checkVideoRoomMikePosition(requestParam);
        // A body is used only after a successful call with HTTP 200; any other outcome returns
        // null.
        if (result.success) {
            if (result.statusCode == HttpURLConnection.HTTP_OK) {
                responseStr = result.body;
            }
        }

        if (StringUtils2.isNotEmpty(responseStr))
        {
            // The anonymous TypeToken subclass keeps the full generic type, which Gson needs to
            // build the nested bean.
            Type typeOfT = new TypeToken<HBaseBean<CommonTagBean>>() {}.getType();
            HBaseBean<CommonTagBean> hBaseBean=JsonUtils.fromJson(responseStr, typeOfT);
            return hBaseBean;
        }
        return null;
    }

}
