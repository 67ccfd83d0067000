/*
 * Background request through HttpApi.getTruthQuestion that hands the raw response body to a weakly
 * held callback under code 10. The first two query strings and the optional extraParam form the
 * request. A failed call or non-200 status yields an empty string rather than null.
 */
package com.misadex;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class StringRequestTask5 extends AsyncTask<String, Integer, String> {

    public WeakReference<AsyncTaskCallback> callbackRef;

    /**
     * Null unless the two-argument constructor is used; passed as given as the third request
     * argument.
     */
    public String extraParam;

    public StringRequestTask5(AsyncTaskCallback asyncTaskCallback) {
        this.callbackRef = new WeakReference<>(asyncTaskCallback);
    }
    public StringRequestTask5(AsyncTaskCallback asyncTaskCallback, String extraParam) {
        this.callbackRef = new WeakReference<>(asyncTaskCallback);
        this.extraParam = extraParam;
    }

    @Override
    public String doInBackground(String... query) {
        // Callers must pass at least two query strings.
        HttpClient.HttpResult result = HttpApi.getTruthQuestion(query[0],query[1],extraParam);
        String json  = null;
        if (result.success) {
            if (result.statusCode == 200) {
                json = result.body;
            }
        }
        if (json != null) {
            return json;
        }
        return "";
    }

    @Override
    public void onPostExecute(String body) {
        super.onPostExecute(body);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("result", body);
        if(callbackRef!=null){
            AsyncTaskCallback asyncTaskCallback = callbackRef.get();
            // A collected callback receives nothing; otherwise the map's result entry holds the
            // body, possibly empty.
            if(asyncTaskCallback!=null){
                asyncTaskCallback.doAfterAscTask(10, map);
            }
        }
    }
}
