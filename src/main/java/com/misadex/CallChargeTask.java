/*
 * Background request that posts the params map to the call-charge endpoint and parses the JSON
 * reply into a KXQCallChargeBean for the result callback.
 */
package com.misadex;

import com.obdario.common.entity.KXQCallChargeBean;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Des: 通话计费请求
 */

public class CallChargeTask extends AsyncTaskBase<String, String, KXQCallChargeBean> {

    public HashMap<String, String> params;

    public CallChargeTask(ResultCallback7<KXQCallChargeBean> taskCallback, HashMap<String, String> params) {
        super(taskCallback);
        this.params = params;
    }

    @Override
    public KXQCallChargeBean doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.submitCallCharge(params);
        String result = null;
        // A failed request or any status other than 200 leaves result null, so the task returns
        // null without parsing.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        if (StringUtils2.isBlank(result)) {
            return null;
        }
        KXQCallChargeBean response = jsonParser.fromJson(result, KXQCallChargeBean.class);
        // When networkError is set, every parsed response is handed to it before being returned,
        // whatever its contents.
        if (this.networkError != null) {
            networkError.handle(response);
        }
        return response;
    }

}
