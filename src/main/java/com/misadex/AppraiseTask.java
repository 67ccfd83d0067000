/*
 * Runs a background request that submits a call appraisal through HttpApi.submitCallAppraise,
 * using the five values given to the constructor. It then parses the response body into a
 * CallendAppraiseBean, which is handed to the callback the base class receives. The varargs passed
 * to doInBackground are ignored. The result is null when the request fails, when the status is not
 * 200 or when the body is empty.
 */
package com.misadex;

import com.obdario.chat.entity.CallendAppraiseBean;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class AppraiseTask extends AsyncTaskBase<String, String, CallendAppraiseBean> {
    public String appraiseUserId;
    public String appraiseType;
    public String appraiseContent;
    public String appraiseTag;
    public String appraiseExtra;

    public AppraiseTask(ResultCallback7<CallendAppraiseBean> callback, String appraiseUserId, String appraiseType,
                        String appraiseContent, String appraiseTag, String appraiseExtra) {
        super(callback);
        this.appraiseUserId = appraiseUserId;
        this.appraiseType = appraiseType;
        this.appraiseContent = appraiseContent;
        this.appraiseTag = appraiseTag;
        this.appraiseExtra = appraiseExtra;
    }

    @Override
    public CallendAppraiseBean doInBackground(String... params) throws JSONException {
        CallendAppraiseBean appraiseBean = null;

        HttpClient.HttpResult result = HttpApi.submitCallAppraise(appraiseUserId, appraiseType, appraiseContent, appraiseTag, appraiseExtra);

        String rsStr = null;
        // The body is only kept for a successful 200 response, so any other status skips parsing
        // entirely.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            rsStr = result.body;
        }
        if (StringUtils2.isNotEmpty(rsStr)) {
            appraiseBean = jsonParser.fromJson(rsStr, CallendAppraiseBean.class);
        }
        return appraiseBean;
    }
}
