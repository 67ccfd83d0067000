/*
 * Background task that calls HttpApi.playSignSound with its first parameter and passes the
 * response body, with requestCode, to a weakly held callback. Delivery happens only while the
 * "me_USER_PLAY_VOICE" preference is true, which is its default.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UrlFetchTask2 extends AsyncTask<String, String, String> {
    public WeakReference<AsyncTaskCallback> callbackRef;
    /**
     * 请求ID
     */
    public int requestCode;
    
    public UrlFetchTask2(AsyncTaskCallback callback, int requestCode){
        this.callbackRef = new WeakReference<AsyncTaskCallback>(callback);
        this.requestCode = requestCode;
    }
    
    @Override
    public String doInBackground(String... params) {
        HttpHelper.HttpResult result = HttpApi.playSignSound(params[0]);
        if (null != result && result.success && result.statusCode == 200) {
            return result.body;
        }
        // A null result, a failure or a non-200 status all yield an empty string, never null.
        return "";
    }
    
    @Override
    public void onPostExecute(String result) {
        if(!PreferenceManager2.getInstance().getBoolean("me_USER_PLAY_VOICE", true)){
            return;
        }
        
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        // Because the callback is held weakly, the result is dropped if it has been collected.
        if(null!=callbackRef && null!=callbackRef.get())
            callbackRef.get().doAfterAscTask(requestCode, map);
    }
    
}
