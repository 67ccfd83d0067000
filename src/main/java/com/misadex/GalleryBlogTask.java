/*
 * Background task that fetches a dynamic's blog user list and parses the JSON reply into a
 * GalleryBlogBean for the callback given to the base class.
 */
package com.misadex;

import com.obdario.dynamic.bean.GalleryBlogBean;

public class GalleryBlogTask extends AsyncTaskBase<String, Integer, GalleryBlogBean> {

    public String userId;
    public String token;
    public String dynamicId;
    public String sourceTag;

    public GalleryBlogTask(String userId, String token, String dynamicId, String sourceTag, ResultCallback7<GalleryBlogBean> taskCallback) {
        super(taskCallback);
        this.userId = userId;
        this.token = token;
        this.dynamicId = dynamicId;
        this.sourceTag = sourceTag;
    }

    /**
     * The varargs params are ignored; the request uses only the fields set in the constructor.
     */
    @Override
    public GalleryBlogBean doInBackground(String... params) {
        final HttpClient.HttpResult httpResult = HttpApi.getBlogUserList(userId, token, dynamicId, sourceTag);
        // Anything other than a successful call with status 200 yields null instead of an
        // exception.
        if (httpResult.success && httpResult.statusCode == 200) {
            String result = httpResult.body;
            return JsonUtils.fromJson(result, GalleryBlogBean.class);
        }
        return null;

    }
}
