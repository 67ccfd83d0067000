/*
 * Sends a click report for clickId through HttpApi.AccessInstructionClick on a background thread
 * and parses the reply into a BaseBean. The constructor hands the callback to AsyncTaskBase. The
 * body is parsed only when the call succeeded with status 200.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

public class AccessInstructionTask extends AsyncTaskBase<String, String, BaseBean> {
    public String clickId;

    public AccessInstructionTask(String clickId, ResultCallback7<BaseBean> taskCallback) {
        super(taskCallback);
        this.clickId = clickId;
    }

    @Override
    public BaseBean doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult httpResult;
        HttpClient.HttpResult result = HttpApi.AccessInstructionClick(this.clickId);
        if (result.success && result.statusCode == 200) {
            httpResult = result;
        } else {
            httpResult = null;
        }
        String body = null;
        if (httpResult != null) {
            body = httpResult.body;
        }
        // A failed or non-200 response leaves body null, so the method returns null here, just as
        // it does for a blank body.
        if (StringUtils2.isBlank(body)) {
            return null;
        }
        return JsonUtils.fromJson(body, BaseBean.class);
    }
}
