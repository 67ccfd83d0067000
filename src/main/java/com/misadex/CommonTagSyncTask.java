/*
 * Runs HttpApi.agreeVideoRoomInviteMic with the stored url and params off the calling thread and
 * turns a usable reply into an HBaseBean<CommonTagBean>. The constructor passes the callback on to
 * BaseAsyncTask.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * HTTP异步任务获取Common Tag
 */

public class CommonTagSyncTask extends BaseAsyncTask<Void, Integer, HBaseBean<CommonTagBean>> {

    public String url;
    public String params;

    public CommonTagSyncTask(ResultCallback7<HBaseBean<CommonTagBean>> callBack, String url, String params) {
        super(callBack);
        this.url = url;
        this.params = params;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... params) throws JSONException {

        String resultStr = null;
        HttpClient.HttpResult ret = HttpApi.agreeVideoRoomInviteMic(this.url,this.params);

        // A failed call, a status other than 200, or an empty body all end in a null result.
        if (ret.success && ret.statusCode == 200) {
            resultStr = ret.body;
        }

        if(StringUtils2.isNotEmpty(resultStr)) {
            // The TypeToken captures HBaseBean<CommonTagBean> with its type argument so the JSON
            // is parsed into the generic bean.
            Type type = new TypeToken<HBaseBean<CommonTagBean> >() {}.getType();
            return (HBaseBean<CommonTagBean>)JsonUtils.fromJson(resultStr, type);
        }
        return null;
    }
}
