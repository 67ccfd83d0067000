/*
 * Fetches a response body through HttpApi.playSignSound and passes it to a callback tagged with
 * this task's type. onPostExecute wraps the string in a map under "result" and calls
 * doAfterAscTask.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataLoadTask
        extends
        AsyncTask<String, String, String> {

    /**
     * Held weakly so the task does not keep the callback reachable; once it is cleared, nothing is
     * delivered.
     */
    public WeakReference<AsyncTaskCallback> callbackreference;
    public int     type;


    public DataLoadTask(AsyncTaskCallback callback, int type) {
        this.callbackreference = new WeakReference<>(callback);
        this.type = type;
    }

    @Override
    public String doInBackground(String... params) {
        // Needs at least one argument. The body is kept only for a non-null, successful result
        // with status exactly 200; otherwise "" is returned.
        HttpUtil.HttpResult httpResult = HttpApi.playSignSound(params[0]);

        String contentString = "";
        if (httpResult != null && httpResult.success) {
            if (httpResult.statusCode == 200) {
                contentString = httpResult.body;
            }
        }

        return contentString;
    }

    @Override
    public void onPostExecute(String contentString) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("result", contentString);
        if (callbackreference != null && callbackreference.get() != null)
            callbackreference.get().doAfterAscTask(type, data);
    }
}
