/*
 * Runs a status check for strings[0] off the main thread and parses the JSON reply into a
 * CheckStatusBean. It returns null when no argument is given, the request fails, the status is not
 * 200, or the body is empty.
 */
package com.misadex;

import com.obdario.nearby.entity.CheckStatusBean;

import org.json.JSONException;

public class CheckStatusTask extends AsyncTaskBase<String, Void, CheckStatusBean> {

    public CheckStatusTask(ResultCallback7<CheckStatusBean> callback) {
        super(callback);
    }

    @Override
    public CheckStatusBean doInBackground(String... strings) throws JSONException {
        if (strings.length == 0) {
            return null;
        }
        HttpNet.HttpResult result = HttpApi.checkStatus(strings[0]);
        String json = null;
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return new JsonParser().fromJson(json, CheckStatusBean.class);
    }
}
