/*
 * Background request that exchanges commission for the given id and parses the JSON reply into an
 * ExchangeBean. A failed call, a non-200 status or an empty body yields null.
 */
package com.misadex;

import com.obdario.more.entity.ExchangeBean;

/**
 * 兑换作业
 */

public class ExchangeTask2 extends AsyncTaskBase<String, Void, ExchangeBean> {



    public ExchangeTask2( ResultCallback7<ExchangeBean> taskCallback,String id) {
        super(taskCallback);
        this.requestId=id;
    }
    /**
     * Set by the constructor and read once in doInBackground.
     */
    public String requestId;

    @Override
    public ExchangeBean doInBackground(String... strings) {
        HttpClient.HttpResult httpResult=HttpApi.exchangeCommission(requestId);
        String result=null;
        if (httpResult.success && httpResult.statusCode == 200) {
            result=httpResult.body;
        }
        if (StringUtils2.isNotEmpty(result)) {
            ExchangeBean response = jsonParser.fromJson(result, ExchangeBean.class);
            // Only a parsed response with a nonzero errno goes to networkError; errno 0 is
            // returned without it.
            if(response!=null&&response.getErrno()!=0){
                networkError.handle(response);
            }
            return response;
        }
        return null;
    }
}
