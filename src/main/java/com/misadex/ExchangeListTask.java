/*
 * Fetches the exchange list from the url given at construction and decodes it into an
 * ExchangeListBean for the callback passed to the base class. The result is null when the request
 * fails, the status isn't 200 or the body is empty.
 */
package com.misadex;

import com.obdario.more.entity.ExchangeListBean;

public class ExchangeListTask extends AsyncTaskBase<String, Integer, ExchangeListBean> {

    public String url;

    public ExchangeListTask(ResultCallback7<ExchangeListBean> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public ExchangeListBean doInBackground(String... params) {
        String responseResult = null;
        HttpClient.HttpResult result = HttpApi.fetchExchangeList(url);
        if (result.success && result.statusCode == 200) {
            responseResult = result.body;
        }
        ExchangeListBean exchangeListBean = null;
        if (StringUtils2.isNotEmpty(responseResult)) {
            exchangeListBean = JsonUtils.fromJson(responseResult, ExchangeListBean.class);
        }
        return exchangeListBean;
    }

}
