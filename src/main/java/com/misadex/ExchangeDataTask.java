/*
 * Background task that requests the balance endpoint and parses a successful body into an
 * ExchangeDataBean; the ResultCallback7 goes straight to AsyncTaskBase.
 */
package com.misadex;

import com.obdario.more.entity.ExchangeDataBean;

import org.json.JSONException;

public class ExchangeDataTask extends AsyncTaskBase<Void, Void, ExchangeDataBean> {

    public ExchangeDataTask(ResultCallback7<ExchangeDataBean> resultCallback) {
        super(resultCallback);
    }

    @Override
    public ExchangeDataBean doInBackground(final Void... voids) throws JSONException {
        HttpNet.HttpResult result = HttpApi.getBalance();
        // The body is kept only on a successful HTTP 200 response. A failed, non-200 or blank
        // response therefore yields null without a parse attempt.
        String reslut = "";
        if (result.success && result.statusCode == 200) {
            reslut = result.body;
        }
        ExchangeDataBean dataBean = null;
        if (!StringUtils2.isNullOrBlank(reslut)) {
            dataBean = JsonUtils.fromJson(reslut, ExchangeDataBean.class);
        }
        return dataBean;
    }
}
