/*
 * Runs in two phases on AsyncTask: doInBackground builds OrderCommitParams, posts them through
 * HttpApi.commitOrder and parses the reply with Gson, and onPostExecute hands the bean to the
 * callback.
 */
package com.misadex;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.model.entity.OrderCommitParams;

/**
 * Commits an order with the given scene and parses the reply into an OrderCommitBean.
 */
public class OrderBeanTask extends AsyncTask<String, Void, OrderCommitBean> {
    public AsyncTaskCallback callback;
    public Gson gson = new Gson();
    /**
     * Sent as the scene of every commit; the constructor always overwrites the "" default with its
     * argument.
     */
    public String scene = "";

    public OrderBeanTask(AsyncTaskCallback callback, String scene) {
        this.callback = callback;
        this.scene = scene;
    }

    /**
     * Expects params[0] as the product id and params[1] as the pay type; fewer than two elements
     * throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public OrderCommitBean doInBackground(String... params) {
        String proid = params[0];

        OrderCommitParams orderCommitParams = new OrderCommitParams();
        orderCommitParams.setProid(proid);
        orderCommitParams.setPayType(params[1]);
        orderCommitParams.setScene(scene);

        HttpClient.HttpResult result = HttpApi.commitOrder(orderCommitParams);

        // TextUtils.isEmpty rejects an empty body as well as null, and malformed JSON is caught,
        // so every failure returns null.
        if (result.success && result.statusCode == 200 && !TextUtils.isEmpty(result.body)) {
            try {
                return gson.fromJson(result.body, OrderCommitBean.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void onPostExecute(OrderCommitBean params) {
        // A null bean means the request or parse failed, and the callback is skipped, so it only
        // ever sees a parsed bean.
        if (params == null)
            return;
        if (callback != null) {
            callback.doAfterAscTask(params);
        }
    }
}
