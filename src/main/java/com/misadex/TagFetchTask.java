/*
 * Background task that requests CommonTagBean data for a URL and tag type and parses a successful,
 * non-empty body. Any other result gives null.
 */
package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

public class TagFetchTask extends CallbackAsyncTask2<Void, Integer, CommonTagBean> {
    /**
     * Both values are passed unchanged to getUserMessageTop when the task runs.
     */
    public String url;
    public String tagType;
    public TagFetchTask(ResultCallback7<CommonTagBean> callback, String url, String tagType) {
        super(callback);
        this.url = url;
        this.tagType = tagType;
    }

    @Override
    public CommonTagBean doInBackground(Void... voids) throws JSONException {
        HttpNet.HttpResult result = HttpApi.getUserMessageTop(url, tagType);
        // A failed request, a status other than 200, or an empty body all give null without
        // parsing.
        if (result.success && result.statusCode == 200) {
            String json = result.body;
            if (StringUtils2.isNotEmpty(json)){
                return JsonUtils.fromJson(json, CommonTagBean.class);
            }
            return null;
        } else {
            return null;
        }
    }
}
