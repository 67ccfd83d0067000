/*
 * Background task that calls HttpApi.checkShare with the stored request key and parses a
 * successful response body into a CreditBean.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.CreditBean;

import org.json.JSONException;

public class CreditTask extends AsyncTaskBase<String, String, BaseBean> {

    public String requestKey;

    public CreditTask(ResultCallback7<BaseBean> success, String requestKey) {
        super(success);
        this.requestKey = requestKey;
    }

    @Override
    public BaseBean doInBackground(String... args) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.checkShare(requestKey);
        String strResult = null;
        // Only a successful request with status 200 and a non-empty body produces a bean; in every
        // other case the task returns null.
        if (httpResult.success && httpResult.statusCode == 200) {
            strResult = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(strResult)) {
            return JsonUtils.fromJson(strResult, CreditBean.class);
        }
        return null;
    }
}
