/*
 * Requests the video match configuration from a URL on a background thread and parses the JSON
 * body into an HBaseBean wrapping a MatchCallConfigBean, with the result callback handed to the
 * base task class.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.match.entity.MatchCallConfigBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import org.json.JSONException;

public class MatchCallConfigTask extends BaseAsyncTask<String, Integer, HBaseBean<MatchCallConfigBean>> {

    /**
     * Used in place of the execute arguments, which doInBackground ignores.
     */
    public final String url;

    public MatchCallConfigTask(String url,ResultCallback7<HBaseBean<MatchCallConfigBean>> taskCallback) {
        super(taskCallback);
        this.url = url;
    }

    /**
     * Returns null unless the request succeeded, the status was HTTP 200 and the body is
     * non-empty.
     */
    @Override
    public HBaseBean<MatchCallConfigBean> doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult httpResult= HttpApi.getVideoMatchConfig(url);
        String jsonData = null;
        if (httpResult.success){
            if (httpResult.statusCode == HttpURLConnection.HTTP_OK) {
                jsonData = httpResult.body;
            }
        }
        if (StringUtils2.isNotEmpty(jsonData)){
            // An anonymous TypeToken subclass keeps the full generic type, which erasure would
            // otherwise drop, so the JSON parser can build the nested bean.
            Type type = new TypeToken<HBaseBean<MatchCallConfigBean>>(){}.getType();
            return JsonUtils.fromJson(jsonData,type);
        }
        return null;
    }
}
