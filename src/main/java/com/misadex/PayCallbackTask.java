/*
 * Calls the payment callback endpoint for one order in the background and parses the reply into a
 * PayCallBackBean; it yields null if the request fails, the status is not 200 or the body is
 * empty.
 */
package com.misadex;

import com.obdario.common.entity.PayCallBackBean;

public class PayCallbackTask extends CallbackAsyncTask2<String, Integer, PayCallBackBean> {

    public String payOrderId;

    public PayCallbackTask(String orderId,ResultCallback7<PayCallBackBean> callback) {
        super(callback);
        this.payOrderId = orderId;
    }


    @Override
    public PayCallBackBean doInBackground(String... params) {

        String payCallbackResponse = null;
        HttpNet.HttpResult result = HttpApi.payCallback(payOrderId);
        if (result.success && result.statusCode == 200) {
            payCallbackResponse = result.body;
        }

        if (StringUtils2.isNotEmpty(payCallbackResponse) ) {
            return JsonUtils.fromJson(payCallbackResponse, PayCallBackBean.class);
        }
        return null;
    }

}
