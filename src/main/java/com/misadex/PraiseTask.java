package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.dynamic.entity.BlogPraiseBean;

/**
 * Praises a blog (blog_praises, params: blog id); the parsed answer, or null when the request
 * failed, goes to the callback's doAfterAscTask(BaseBean).
 */
public class PraiseTask extends AsyncTask<String, Integer, BlogPraiseBean> {
    public final AsyncTaskCallback callback;

    public PraiseTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public BlogPraiseBean doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.praiseBlog(params[0], "");
        // A failed request, a status other than 200 and a blank body all give null. So does a
        // parse failure, so the callback cannot tell these cases apart.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isBlank(result.body)) {
            return null;
        }
        try {
            return GsonParser.gson().fromJson(result.body, BlogPraiseBean.class);
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(BlogPraiseBean bean) {
        if (callback != null) {
            callback.doAfterAscTask(bean);
        }
    }
}
