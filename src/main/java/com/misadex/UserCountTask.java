/*
 * Fetches blind box details in the background with android.os.AsyncTask and reports the response
 * text to the callback, together with the user id and count it was given.
 */
package com.misadex;

import android.os.AsyncTask;

import com.obdario.control.init.ApplicationBase;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UserCountTask extends AsyncTask<String, Integer, String> {

    public String userId    = "";
    public String num       = "";
    public WeakReference<AsyncTaskCallback2> callbackRef;

    public UserCountTask(AsyncTaskCallback2 callback) {
        // The callback is held weakly; if it has been collected by the time the task finishes, the
        // result is dropped.
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public String doInBackground(String... params) {
        // Expects three parameters: box id, user id and count. Only the box id is sent; the other
        // two are echoed back to the callback.
        String box_id = params[0];
         userId = params[1];
         num= params[2];
        // The second argument to the request is always an empty string.
        HttpUtil.HttpResult result = ApiRequests.getBlindBoxDetail(box_id,"");
        if (!result.success || result.statusCode != 200){
            result = null;
        }
        String responseStr = null;
        if (result != null){
            responseStr = result.body;
        }
        // Only a null body becomes "". An empty body is passed through as is.
        if (responseStr == null){
            responseStr = "";
        }
        return responseStr;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("result",result);
        params.put("userid",userId);
        params.put("num",num);
        if (callbackRef != null){
            AsyncTaskCallback2 callback = callbackRef.get();
            // Delivery happens only when the callback is an ApplicationBase, and always with
            // request code 1. Other callback types receive nothing.
            if (callback != null && callback instanceof ApplicationBase){
                callback.doAfterAscTask(1,params);
            }
        }
    }
}
