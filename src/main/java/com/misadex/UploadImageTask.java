package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a family's image (params: local file path, family id; the id is "" while the family is
 * being created) to the family upload endpoint and answers flag 101 with the body under
 * "resultStr" (its "url" is the stored image).
 */
public class UploadImageTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback callback;

    public UploadImageTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // params must hold two entries, the path and then the family id; with fewer the background
        // step throws.
        HttpClient.HttpResult result = HttpApi.uploadFamilyFile(params[0], params[1], false);
        if (result != null && result.success && result.statusCode == 200) {
            return StringUtils.nullToEmpty(result.body);
        }
        // A failure gives "" rather than null, so the callback always finds a string under
        // resultStr.
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        if (callback != null) {
            // Flag 101 is sent for success and failure alike; an empty resultStr marks a failure.
            callback.doAfterAscTask(101, resultMap);
        }
    }
}
