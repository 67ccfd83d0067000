/*
 * Background task that posts params to url through HttpApi.setVerifyType and parses the reply into
 * a BaseBean, or yields null when either input is blank or the request fails.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

public class JsonRequestTask3 extends AsyncTaskBase<Void, Void, BaseBean> {

    public String params;
    public String url;

    /**
     * The status argument becomes the url and type becomes the params.
     */
    public JsonRequestTask3(ResultCallback7<BaseBean> callback, String status, String type) {
        super(callback);
        url = status;
        params = type;
    }

    @Override
    public BaseBean doInBackground(Void... voids) throws JSONException {
        if (StringUtils2.isBlank(url) || StringUtils2.isBlank(params)) {
            return null;
        }
        String body;
        HttpClient.HttpResult result = HttpApi.setVerifyType(url, params);
        // Only a successful call with status 200 is parsed; anything else counts as an empty body
        // and yields null.
        if (result.success && result.statusCode == 200) {
            body = result.body;
        } else {
            body = "";
        }
        if (StringUtils2.isBlank(body)) {
            return null;
        }
        return new JsonParser().fromJson(body, BaseBean.class);
    }

}
