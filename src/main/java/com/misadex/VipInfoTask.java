/*
 * Fetches VIP info in the background and stores the raw response under "VIP_INFOS" when its errno
 * is 0. It then reports success or failure to the callback on completion.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VipInfoTask extends AsyncTask<Void, Void, Boolean> {
    public AsyncTaskCallback listener;
    /**
     * callbackId starts at 0 and is reported as it is; any negative value is reported as id 1
     * instead.
     */
    public int callbackId;

    public VipInfoTask(AsyncTaskCallback callback) {
        listener = callback;
    }


    @Override
    public Boolean doInBackground(Void... voids) {
        HttpClient.HttpResult httpResult = HttpApi.getVipInfo();
        if (httpResult.success && httpResult.statusCode == 200) {
            String response = httpResult.body;
            if (response != null && !StringUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing errno, a non-zero errno or malformed JSON each return false and
                    // leave the stored value unchanged.
                    if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("VIP_INFOS", response);
                        return Boolean.TRUE;
                    }
                } catch (JSONException e) {
                }
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // The result is passed in a map under the key "suc", and nothing is reported when no
        // listener is set.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("suc", result);
        if (listener != null) {
            if (callbackId > -1) {
                listener.doAfterAscTask(callbackId, dataMap);
            } else {
                listener.doAfterAscTask(1, dataMap);
            }
        }
    }
}
