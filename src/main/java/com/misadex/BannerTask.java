/*
 * Requests the banners for one flag off the main thread and parses the body into a
 * DynamicBannerResult.
 */
package com.misadex;

import com.obdario.dynamic.bean.DynamicBannerResult;

/**
 * Fetches the blog list's banners (HttpApi.adBlog) for one category flag.
 */
public class BannerTask extends AsyncTaskBase<Void, Integer, DynamicBannerResult> {
    public String flag;

    public BannerTask(String flag, ResultCallback7<DynamicBannerResult> callback) {
        super(callback);
        this.flag = flag;
    }

    @Override
    public DynamicBannerResult doInBackground(Void... voids) {
        HttpClient.HttpResult result = HttpApi.adBlog(flag);
        // A parsed result needs all three checks to pass: success, status 200 and a non-empty
        // body. Any other outcome answers null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return jsonUtils.fromJson(result.body, DynamicBannerResult.class);
        }
        return null;
    }
}
