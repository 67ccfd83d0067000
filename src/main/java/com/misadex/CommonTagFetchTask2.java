/*
 * Fetches a common-tag response in the background: doInBackground sends the stored url and params
 * through HttpApi.hideRedpacketBubble and parses a usable body into an HBaseBean<CommonTagBean>.
 * The callback given to the constructor goes to BaseAsyncTask.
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

public class CommonTagFetchTask2 extends BaseAsyncTask<Void, Integer, HBaseBean<CommonTagBean>> {

    public String url;
    public String params;

    public CommonTagFetchTask2(ResultCallback7<HBaseBean<CommonTagBean>> callBack, String url, String params) {
        super(callBack);
        this.url = url;
        this.params = params;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... params) throws JSONException {

        String resultStr = null;
        HttpClient.HttpResult ret = HttpApi.hideRedpacketBubble(this.url,this.params);

        // Only a successful call with status 200 supplies a body; any other outcome leaves
        // resultStr null, so the method returns null.
        if (ret.success && ret.statusCode == 200) {
            resultStr = ret.body;
        }

        if(StringUtils2.isNotEmpty(resultStr)) {
            // An anonymous TypeToken subclass keeps the full generic type, which erasure would
            // lose with a plain class literal.
            Type type = new TypeToken<HBaseBean<CommonTagBean> >() {}.getType();
            return (HBaseBean<CommonTagBean>)JsonUtils.fromJson(resultStr, type);
        }
        return null;
    }
}
