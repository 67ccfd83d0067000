/*
 * Fetches the RTP server list and stores it in default preferences under rtp_list as one
 * comma-separated string; it returns null in every case. Only a 200 response with a successful
 * flag and a non-empty body is read. A JSON error is logged and leaves the stored value unchanged.
 */
package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载RTP的地址IP列表
 */

public class RtpListFetchTask extends AsyncTaskBase<Void, Integer, Object> {

    public RtpListFetchTask() {
        super(null);
    }

    @Override
    public Object doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.getRtpServer();

        if (httpResult.success && httpResult.statusCode == 200) {
            try {
                if (!StringUtils.isEmpty(httpResult.body)) {
                    JSONObject response = new JSONObject(httpResult.body);
                    JSONArray list = null;
                    if (response.has("data")) {
                        JSONObject data = response.getJSONObject("data");
                        if (data.has("list")) {
                            list = data.getJSONArray("list");
                        }
                    }
                    StringBuilder builder = new StringBuilder();
                    // If data or list is absent, nothing is written and the older stored list
                    // stays. An empty list still writes an empty string.
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            builder.append(list.getString(i));
                            // The comma goes only between items, so a list of a, b, c becomes
                            // a,b,c with no trailing comma.
                            builder.append(i + 1 == list.length() ? "" : ",");
                        }
                        ApplicationBase.defaultPrefs.edit().putString("rtp_list", builder.toString()).commit();
                    }
                }
            } catch (JSONException e) {
                AppLogs.e(getClass().getSimpleName(), "GetMedalListActivity rtp list failed.");
            }
        }
        return null;
    }
}
