/*
 * Submits a quick-message action in the background and reports the outcome to a screen.
 * doInBackground passes the first three strings to HttpApi.quickMessageAction and parses a 200
 * body into BaseBean. onPostExecute turns the result into a map of result and content and hands it
 * to the weakly held callback. SetNewQuickMessageActivity receives it under code 1,
 * QuickMessageListActivity under code 2.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.activity.QuickMessageListActivity;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.view.activity.SetNewQuickMessageActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 快聊短信设置相关操作提交任务
 */
public class QuickMessageTask extends AsyncTask<String, Integer, BaseBean> {

    /**
     * Held weakly so a pending task does not keep a closed screen alive; a collected callback
     * simply receives nothing.
     */
    public WeakReference<AsyncTaskCallback> callbackRef;

    public QuickMessageTask(AsyncTaskCallback asyncTaskCallback) {
        this.callbackRef = new WeakReference<>(asyncTaskCallback);
    }

    @Override
    public BaseBean doInBackground(String... strings) {
        // Callers must pass at least three strings; fewer throw ArrayIndexOutOfBoundsException.
        HttpClient.HttpResult result = HttpApi.quickMessageAction(strings[0], strings[1], strings[2]);
        String json = null;
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }
        if (!StringUtils2.isNullOrBlank(json)) {
            return new JsonParser().fromJson(json, BaseBean.class);
        }
        return null;
    }

    @Override
    public void onPostExecute(BaseBean data) {
        super.onPostExecute(data);
        Map<String, Object> map = new HashMap<>();
        // A null bean stands for any failure before parsing and is reported as false with a fixed
        // failure text.
        if (data == null) {
            map.put("result", false);
            map.put("content", "操作失败");
        } else {
            map.put("result", data.isOk());
            map.put("content", data.getContent());
        }
        if (callbackRef != null) {
            AsyncTaskCallback asyncTaskCallback = callbackRef.get();
            if (asyncTaskCallback != null) {
                // Callbacks of any other type are not notified.
                if (asyncTaskCallback instanceof SetNewQuickMessageActivity) {
                    asyncTaskCallback.doAfterAscTask(1, map);
                }
            }
        }
        if (callbackRef != null) {
            AsyncTaskCallback asyncTaskCallback = callbackRef.get();
            if (asyncTaskCallback != null) {
                if (asyncTaskCallback instanceof QuickMessageListActivity) {
                    asyncTaskCallback.doAfterAscTask(2, map);
                }
            }
        }
    }
}
