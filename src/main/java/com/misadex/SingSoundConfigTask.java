/*
 * Background task that fetches the sing-sound configuration, logs the body and parses it with gson
 * into a SingsoundConfResult. A failed, non-200 or blank response yields null.
 */
package com.misadex;

import com.obdario.me.model.result.SingsoundConfResult;

import org.json.JSONException;

public class SingSoundConfigTask extends AsyncTaskBase<String, Integer, SingsoundConfResult> {
    /**
     * 回调接口
     *
     * @param callback
     */
    public SingSoundConfigTask(ResultCallback7<SingsoundConfResult> callback) {
        super(callback);
    }

    @Override
    public SingsoundConfResult doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getSignSoundConf();
        String jsonResult = null;
        if (result.success && result.statusCode == 200) {
            jsonResult = result.body;
        }
        // This log runs before the blank check, so a failed request logs "result:null".
        AppLog.debugTag(className, "result:" + jsonResult);
        if (StringUtils2.isBlank(jsonResult)) {
            return null;
        }
        return gson.fromJson(jsonResult, SingsoundConfResult.class);
    }
}
