/*
 * Runs HttpApi.getCupidPopup on a background thread and parses the reply body into a
 * CupidPopupInfoBean for the callback passed to AsyncTaskBase.
 */
package com.misadex;

import com.obdario.common.model.bean.CupidPopupInfoBean;

import org.json.JSONException;

public class CupidPopupTask extends AsyncTaskBase<String, Integer, CupidPopupInfoBean> {

    public CupidPopupTask(ResultCallback7<CupidPopupInfoBean> taskCallback) {
        super(taskCallback);
    }

    @Override
    public CupidPopupInfoBean doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.getCupidPopup();
        // Returns null on a failed request, a non-200 status or an empty body; the params are not
        // used.
        if (!httpResult.success || httpResult.statusCode != 200 || !StringUtils2.isNotEmpty(httpResult.body)) {
            return null;
        }
        return new JsonParser().fromJson(httpResult.body, CupidPopupInfoBean.class);
    }
}
