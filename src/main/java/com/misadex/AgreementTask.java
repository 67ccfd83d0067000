/*
 * Fetches the user agreement in the background and parses the JSON response into an AgreementBean,
 * yielding null when the request fails, the status is not 200 or the body is blank.
 */
package com.misadex;

import com.obdario.common.entity.AgreementBean;

import org.json.JSONException;

/**
 * 获取用户协议 AsyncTask
 */
public class AgreementTask extends CallbackAsyncTask2<Void, Void, AgreementBean> {

    public AgreementTask(ResultCallback7<AgreementBean> callback) {
        super(callback);
    }

    @Override
    public AgreementBean doInBackground(Void... voids) throws JSONException {

        String jsonString = "";
        HttpNet.HttpResult result = HttpApi.getPrivacyPolicy();

        // The success flag and a 200 status are both required; anything else leaves the string
        // empty.
        if (result.success && result.statusCode == 200) {
            jsonString = result.body;
        }

        if (StringUtils2.isBlank(jsonString)) {
            return null;
        }

        AgreementBean agreementBean = JsonUtils.fromJson(jsonString, AgreementBean.class);
        return agreementBean;
    }

}
