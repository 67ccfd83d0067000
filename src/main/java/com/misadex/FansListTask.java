package com.misadex;

import com.google.gson.Gson;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.me.model.bean.FansBean;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the user's fans (funslist: offset[, lasttime]), answered as a result map: "list"
 * (the fans), "backtime" (the page's time, sent back as lasttime for the next page) and
 * "resultStr" (the body), under the flag the caller gives (3: the recent page's fans mode).
 * Arguments may be numbers (offset, limit: the limit is the server's fixed 20).
 */
public class FansListTask extends AsyncTask<Object, Integer, Map<String, Object>> {
    public AsyncTaskCallback callback;
    public int flag;

    public FansListTask(AsyncTaskCallback callback) {
        this(callback, 3);
    }

    public FansListTask(AsyncTaskCallback callback, int flag) {
        this.callback = callback;
        this.flag = flag;
    }

    public void startTask(Object... params) {
        executeTask(params);
    }

    @Override
    public Map<String, Object> doInBackground(Object... params) {
        String offset = params.length > 0 ? String.valueOf(params[0]) : "0";
        String lastTime = params.length > 1 && params[1] instanceof String ? (String) params[1] : "";
        Map<String, Object> map = new HashMap<>();
        HttpClient.HttpResult result = HttpApi.getFunsList("", offset, lastTime);
        String body = result != null && result.success && result.statusCode == 200 ? StringUtils.nullToEmpty(result.body) : "";
        map.put("resultStr", body);
        if (StringUtils.isNotEmpty(body)) {
            try {
                FansBean bean = new Gson().fromJson(body, FansBean.class);
                if (bean != null) {
                    map.put("list", bean.getData());
                    map.put("backtime", String.valueOf(bean.getTime()));
                }
            } catch (RuntimeException ignored) {
                // not the list's JSON: only resultStr is answered
            }
        }
        return map;
    }

    @Override
    public void onPostExecute(Map<String, Object> result) {
        if (callback != null) {
            callback.doAfterAscTask(flag, result);
        }
    }
}
