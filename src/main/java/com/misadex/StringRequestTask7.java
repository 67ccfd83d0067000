/*
 * Uploads a file in the background using the two string arguments given to execute and the SSL
 * flag from the constructor, then passes the reply body to the callback under id 101.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;

public class StringRequestTask7
extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback callback   = null;
    public boolean           useSsl;

    public StringRequestTask7(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    public StringRequestTask7(AsyncTaskCallback callback, boolean useSsl) {
        this.callback = callback;
        // The one-argument constructor leaves useSsl false.
        this.useSsl = useSsl;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground2(String... objects) {
        HttpNet.HttpResult httpResult = HttpApi.uploadFamilyFile(objects[0], objects[1], this.useSsl);
        String content = (httpResult.success && httpResult.statusCode == 200) ? httpResult.body : null;
        // Failed replies, non-200 replies and empty bodies all become "".
        if (StringHelper.isEmpty(content)) {
            return "";
        }
        return content;
    }

    @Override
    public void onPostExecute(String result) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("resultStr", result);
        // Without a callback, the result is dropped.
        if (this.callback != null) {
            this.callback.doAfterAscTask(101, hashMap);
        }
    }
}
