/*
 * Background task that calls HttpApi.videoMatchFateEnd with the url given at construction and
 * parses the reply into an HBaseBean<BaseBean>.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class FollowStatusTask2 extends BaseAsyncTask<String, Integer, HBaseBean<BaseBean>> {

    public String url = "";

    public FollowStatusTask2(ResultCallback7<HBaseBean<BaseBean>> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public HBaseBean<BaseBean> doInBackground(String... strings)
            throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.videoMatchFateEnd(this.url);

        String result = null;

        // Only a successful request with status 200 yields a body. Any other outcome, or an empty
        // body, returns null.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }

        if (StringUtils2.isNotEmpty(result)) {
            // The anonymous TypeToken subclass keeps the generic type HBaseBean<BaseBean>, so the
            // inner bean type is known when parsing.
            Type type = new TypeToken<HBaseBean<BaseBean>>() {
            }.getType();
            return (HBaseBean<BaseBean>) JsonUtils.fromJson(result, type);
        }
        return null;
    }

}
