/*
 * Fetches credit data from the url given at construction and decodes the body into a CreditBean.
 * The result is null when the request fails, the status isn't 200 or the body is empty. The token
 * comes from the chainable setToken, so it stays null unless set before the task runs, and execute
 * params are ignored.
 */
package com.misadex;

import com.obdario.common.entity.CreditBean;

/**
 * 获取credit请求的异步请求类
 */
public class CreditRequestTask extends AsyncTaskBase<String, Integer, CreditBean> {

    public String url;
    public String token;

    public CreditRequestTask(String url, ResultCallback7<CreditBean> callBack) {
        super(callBack);
        this.url = url;
    }

    @Override
    public CreditBean doInBackground(String... params) {
        String responseResult = null;
        HttpClient.HttpResult result = HttpApi.getCredit(url, token);
        if (result.success && result.statusCode == 200) {
            responseResult = result.body;
        }
        CreditBean creditBean = null;
        if (StringUtils2.isNotEmpty(responseResult)) {
            creditBean = JsonUtils.fromJson(responseResult, CreditBean.class);
        }
        return creditBean;
    }

    public CreditRequestTask setToken(String token) {
        this.token = token;
        return this;
    }
}
