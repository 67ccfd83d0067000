/*
 * Background task that redeems a reward through HttpApi.exchangeReward. It sends the key given to
 * the constructor and the code set through the chainable setCode; if setCode is never called, null
 * is sent as the code.
 */
package com.misadex;

import com.obdario.more.entity.ExchangeBean;

public class ExchangeTask extends AsyncTaskBase<String, Integer, ExchangeBean> {

    public String key;
    public String code;
    public ExchangeTask(ResultCallback7<ExchangeBean> success, String key) {
        super(success);
        this.key = key;
    }

    @Override
    public ExchangeBean doInBackground(String... args) {
        HttpClient.HttpResult httpResult = HttpApi.exchangeReward(key, code);
        String strResult = null;
        if (httpResult.success && httpResult.statusCode == 200) {
            strResult = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(strResult)) {
            ExchangeBean exchangeBean = JsonUtils.fromJson(strResult, ExchangeBean.class);
            // A bean with a non-zero errno is passed to ErrorHandler but is still returned, so the
            // callback receives failures as well.
            if (exchangeBean != null && exchangeBean.getErrno() != 0) {
                ErrorHandler.handleError(exchangeBean);
            }
            return exchangeBean;
        }
        return null;
    }

    public ExchangeTask setCode(String code) {
        this.code = code;
        return this;
    }
}
