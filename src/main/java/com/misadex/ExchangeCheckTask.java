/*
 * Checks one exchange order in the background and returns the parsed ExchangeCheckBean, passing
 * beans with a nonzero error code to ErrorHandler.
 */
package com.misadex;

import com.obdario.more.entity.ExchangeCheckBean;

public class ExchangeCheckTask extends AsyncTaskBase<String, Integer, ExchangeCheckBean> {
    public String exchangeId;

    public ExchangeCheckTask(ResultCallback7<ExchangeCheckBean> listener, String exchangeId) {
        super(listener);
        this.exchangeId = exchangeId;
    }

    @Override
    public ExchangeCheckBean doInBackground(String... params) {
        String result = null;
        ExchangeCheckBean checkBean = null;
        HttpClient.HttpResult httpResult = HttpApi.checkExchangeOrder(this.exchangeId);
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }

        // Failed requests, non-200 statuses and empty bodies skip parsing, so null is returned.
        if (StringUtils2.isNotEmpty(result)) {
            checkBean = jsonParser.fromJson(result, ExchangeCheckBean.class);
            // A nonzero errno is reported, but the bean is still returned to the caller.
            if (null != checkBean && checkBean.getErrno() != 0) {
                ErrorHandler.handle(checkBean);
            }
        }

        return checkBean;
    }
}
