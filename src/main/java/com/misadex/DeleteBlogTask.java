package com.misadex;

import com.obdario.dynamic.entity.DeleteBlogBean;

import java.util.HashMap;

/**
 * Deletes one of the user's posts (blog_delete.php); params[0] is the blog id. The answer is a
 * DeleteBlogBean (errno 0 = deleted) handed to the caller's doAfterAscTask; no answer, no call.
 * The post list screens (AsyncTaskCallback) also hear a done delete in their map form, as code 1.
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

    @Override
    public void onPostExecute(DeleteBlogBean result) {
        super.onPostExecute(result);
        if (result != null && result.getErrno() == 0 && callback instanceof AsyncTaskCallback) {
            ((AsyncTaskCallback) callback).doAfterAscTask(1, new HashMap<String, Object>());
        }
    }
}
