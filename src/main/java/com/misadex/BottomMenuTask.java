/*
 * Background task that fetches the bottom menu over HTTP and parses the response into a
 * BottomMenuBean, or yields null.
 */
package com.misadex;

import com.obdario.common.entity.BottomMenuBean;

import org.json.JSONException;

public class BottomMenuTask extends AsyncTaskBase<String, Integer, BottomMenuBean> {

    public String token;

    public String sessionId;

    public String extraParam;

    /**
     * Session form: extraParam stays null.
     */
    public BottomMenuTask(ResultCallback7<BottomMenuBean> callback, String token, String sessionId) {
        super(callback);
        this.token = token;
        this.sessionId = sessionId;
    }

    /**
     * Object form: sessionId stays null, and objectId is sent as extraParam only when isOther is
     * true.
     */
    public BottomMenuTask(ResultCallback7<BottomMenuBean> callback, String token, String objectId, boolean isOther) {
        super(callback);
        this.token = token;
        if (isOther) {
            this.extraParam = objectId;
        }
    }

    @Override
    public BottomMenuBean doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.fetchBottomMenu(token, sessionId, extraParam);
        String jsonStr = null;
        // A body is used only for a successful call with status 200; any other outcome leaves
        // jsonStr null, so the method returns null.
        if (result.success && result.statusCode == 200) {
            jsonStr = result.body;
        }
        if (StringUtils2.isNotEmpty(jsonStr)) {
            return JsonUtils.fromJson(jsonStr, BottomMenuBean.class);
        }
        return null;
    }
}
