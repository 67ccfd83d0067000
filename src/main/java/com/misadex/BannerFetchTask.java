/*
 * Fetches url through HttpApi.adBlog in a background run and parses the response body into a
 * DynamicBannerResult, which BaseCallbackTask hands to its callback.
 */
package com.misadex;

import com.obdario.dynamic.bean.DynamicBannerResult;

import org.json.JSONException;

public class BannerFetchTask extends BaseCallbackTask<String, Integer, DynamicBannerResult> {
    public String url;

    public BannerFetchTask(String url, TaskResultCallback<DynamicBannerResult> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    public DynamicBannerResult runInBackground(String... strings) throws JSONException {
        HttpNet.HttpResult httpResult = HttpApi.adBlog(url);
        String response = null;
        // Only a successful call with status 200 and a non-blank body reaches the parser; every
        // other case returns null.
        if (httpResult.success && httpResult.statusCode == 200) {
            response = httpResult.body;
        }

        if (StringHelper.isBlank(response)) {
            return null;
        }

        return new GsonParser().fromJson(response,DynamicBannerResult.class);
    }

}
