package com.misadex;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.me.model.bean.VisitorNewCountBean;

/**
 * Fetches the new-visitor counts (params[0], if given, is the comefrom) and hands the parsed
 * VisitorNewCountBean to the callback; a failed request or an unreadable reply reports nothing.
 */
public class VisitorCountTask extends AsyncTask<String, Void, VisitorNewCountBean> {
    public AsyncTaskCallback callback;
    public Gson gson = new Gson();

    public VisitorCountTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public VisitorNewCountBean doInBackground(String... params) {
        // Without a parameter, comefrom is sent empty.
        String comefrom = params != null && params.length > 0 ? params[0] : "";
        HttpClient.HttpResult result = HttpApi.getVisitorNewCount(comefrom);
        // Only status 200 with a non-empty body is parsed; any other status counts as failed.
        if (result.success && result.statusCode == 200 && !TextUtils.isEmpty(result.body)) {
            try {
                return gson.fromJson(result.body, VisitorNewCountBean.class);
            } catch (Exception e) {
                // An unreadable reply ends like a failed request: no callback.
                return null;
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(VisitorNewCountBean bean) {
        // The callback hears only a parsed result, never a failure.
        if (bean != null && callback != null) {
            callback.doAfterAscTask(bean);
        }
    }
}
