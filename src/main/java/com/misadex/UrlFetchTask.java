/*
 * Loads room users in the background for the id in params[0]. On completion it hands the body to a
 * weakly held callback, with request code 1000 and a map holding the body under "resultStr".
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口数据加载
 */
public class UrlFetchTask extends AsyncTask<String, Integer, String > {
    public WeakReference<AsyncTaskCallback2> listenerRef;


    /**
     * Passed to getRoomUsers. It must be set before the task runs to take effect.
     */
    public boolean encrypted;

    public UrlFetchTask(AsyncTaskCallback2 listener) {
        this.listenerRef = new WeakReference<AsyncTaskCallback2>(listener);
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient.HttpResult result = ApiRequests.getRoomUsers(params[0],encrypted);
        String response = result.success && result.statusCode == 200 ? result.body : null;
       // A failed, non-200 or empty reply becomes "", so onPostExecute stores a non-null string.
       return StringUtils.isEmpty(response)?"":response;
    }

    @Override
    public void onPostExecute(String responsString) {
        Map<String, Object> resourceMap = new HashMap<String, Object>();
        resourceMap.put("resultStr", responsString);
        // The callback is held only weakly, so the task does not keep it alive. If it has been
        // collected, the result is dropped.
        if (this.listenerRef != null) {
            AsyncTaskCallback2 callBack = listenerRef.get();
            if (callBack != null) {
                callBack.doAfterAscTask(1000,resourceMap);
            }
        }
    }

}
