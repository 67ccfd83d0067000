/*
 * Background task that sends a blog authorization request built from the stored blog id and
 * parameter, then parses the response body into a SetBlogAuthBean. The callback is handed to the
 * superclass, and the varargs passed to doInBackground are ignored.
 */
package com.misadex;

import com.obdario.common.entity.SetBlogAuthBean;

public class BlogAuthFetchTask extends CallbackAsyncTask2<String, Integer, SetBlogAuthBean> {

    public String blogId;
    public String authParam;

    public BlogAuthFetchTask(String blogId, String authParam, ResultCallback7<SetBlogAuthBean> callback) {
        super(callback);
        this.blogId = blogId;
        this.authParam = authParam;
    }

    @Override
    public SetBlogAuthBean doInBackground(String... strings) {
        String content = null;
        HttpNet.HttpResult result = ApiRequests.setBlogAuthorization(blogId, authParam);
        // content stays null unless the call succeeded with status 200, and an empty or null
        // content makes the method return null instead of parsing.
        if (result.success && result.statusCode == 200) {
            content = result.body;
        }

        if (StringUtils2.isNotEmpty(content)) {
            return JsonUtils.fromJson(content, SetBlogAuthBean.class);
        }
        return null;
    }

}
