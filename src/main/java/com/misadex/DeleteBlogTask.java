package com.misadex;

import com.obdario.dynamic.entity.DeleteBlogBean;

/**
 * Deletes one of the user's posts (blog_delete.php); params[0] is the blog id. The answer is a
 * DeleteBlogBean (errno 0 = deleted) handed to the caller's doAfterAscTask; no answer, no call.
 */
public class DeleteBlogTask extends CallbackAsyncTask<String, Integer, DeleteBlogBean> {

    public DeleteBlogTask(ActivityCallback callback) {
        super(callback);
    }

    @Override
    public DeleteBlogBean doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.deleteBlog(params[0]);
        if (result == null || !result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
            return null;
        }
        return gson.fromJson(result.body, DeleteBlogBean.class);
    }
}
