/*
 * Posts an order commit for a product, pay type and recipient username, then passes the raw
 * response body to the callback in a map. The taskId given at construction is sent with it, so one
 * callback can tell several tasks apart.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.entity.OrderCommitParams;

import java.util.HashMap;
import java.util.Map;

public class OrderCommitTask extends AsyncTask<String, Void, String> {
    public int taskId = 10;
    public AsyncTaskCallback callback;

    public OrderCommitTask(AsyncTaskCallback callback, int taskId) {
        this.callback = callback;
        this.taskId = taskId;
    }

    /**
     * Needs at least three params: product id, pay type and recipient username.
     */
    @Override
    public String doInBackground(String... params) {
        String proid = params[0];

        OrderCommitParams orderCommitParams = new OrderCommitParams();
        orderCommitParams.setProid(proid);
        orderCommitParams.setPayType(params[1]);
        orderCommitParams.setTo_username(params[2]);

        HttpClient.HttpResult result = HttpApi.commitOrder(orderCommitParams);

        // Returns "" instead of null on failure, so onPostExecute still reports, with an empty
        // "result".
        if (result.success && result.statusCode == 200 && result.body != null) {
            return result.body;
        } else {
            return "";
        }
    }

    @Override
    public void onPostExecute(String result) {
        // Unlike OrderBeanTask, the callback runs even when the body is empty; callers must check
        // the "result" value themselves.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", result);
        if (callback != null) {
            callback.doAfterAscTask(taskId, resultMap);
        }
    }
}
