/*
 * Fetches ad info for a numeric type in the background, caches the raw response body in default
 * preferences under a key picked by type, and parses it. The result is given to a weakly held
 * callback on completion. A failed or non-200 request yields an empty AdInfo, never null.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.entity.AdInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdInfoTask extends AsyncTask<String, Void, AdInfo> {
    public int requestCode = -1;
    /**
     * Held weakly so a pending task does not keep the callback alive; if it was collected before
     * the task finishes, the result is silently dropped.
     */
    public WeakReference<AsyncTaskCallback> listenerRef;

    public AdInfoTask(AsyncTaskCallback listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public AdInfoTask(AsyncTaskCallback listener, int requestCode) {
        this.listenerRef = new WeakReference<>(listener);
        this.requestCode = requestCode;
    }

    @Override
    public AdInfo doInBackground(String... strings) {
        // strings[0] must be a decimal integer; a missing or non-numeric first argument throws
        // before any request is made.
        Integer type = Integer.parseInt(strings[0]);

        AppLogs.e("GetLiveHotAdInfoAsynctask", "tv_ad_prepare.....");
        HttpUtil.HttpResult result = HttpApi.getAdInfo(type);

        AdInfo adInfo = null;
        if (result.success && result.statusCode == 200) {
            // Only types 1, 2 and 3 are cached, each under its own key; any other type, such as
            // 20, is parsed without caching.
            if (type == 2){
                ApplicationBase.defaultPrefs.edit().putString("adInfo", result.body).commit();
            }else if (type == 1){
                ApplicationBase.defaultPrefs.edit().putString("nearbyAdInfo", result.body).commit();
            }
            else if (type == 3){
                ApplicationBase.defaultPrefs.edit().putString("chatAdInfo", result.body).commit();
            }
            ResponseParser parser = new ResponseParser();
            adInfo = parser.parseAdInfo(result.body);
        } else {
            adInfo = new AdInfo();
            // On failure only type 20 is marked with errno 404; other types get an AdInfo with
            // default fields.
            if (type == 20){
                adInfo.setErrno(404);
            }
        }

        return adInfo;
    }

    @Override
    public void onPostExecute(AdInfo adInfo) {

        Map<String, Object> result = new HashMap<String, Object>();
        result.put("adInfo", adInfo);

        WeakReference<AsyncTaskCallback> callbackRef = listenerRef;

        if (callbackRef != null) {
            AsyncTaskCallback callback = callbackRef.get();

            // requestCode stays -1 with the one-argument constructor, and 2 is then reported
            // instead.
            if (requestCode > -1) {
                if (callback != null) {
                    callback.doAfterAscTask(requestCode, result);
                }
            } else {
                if (callback != null) {
                    callback.doAfterAscTask(2, result);
                }
            }
        }

    }
}
