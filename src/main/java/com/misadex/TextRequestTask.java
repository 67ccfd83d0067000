/*
 * Background task that fetches a car-shopping detail for the id in params[0]. It hands the body,
 * or "" on failure, to the listener under the key "resultStr" together with its request code.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 文本请求异步任务
 */
public class TextRequestTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 listener = null;
    public int requestCode = 0;

    public TextRequestTask(AsyncTaskCallback2 listener, int requestCode) {
        super();
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // At least one parameter is needed; with none, params[0] throws
        // ArrayIndexOutOfBoundsException.
        HttpNet.HttpResult taskResult = ApiRequests.getCarShoppingDetail(params[0]);
        String resultStr = null;
        if (taskResult.success && taskResult.statusCode == 200) {
            resultStr = taskResult.body;
        }
        // A failed call and an empty body both become "", so the listener gets a string and never
        // null.
        if (StringUtils.isEmpty(resultStr)) {
            resultStr = "";
        }
        return resultStr;
    }

    @Override
    public void onPostExecute(String resultStr) {
        Map<String, Object> param = new HashMap<>();
        param.put("resultStr", resultStr);
        if (listener != null) {
            listener.doAfterAscTask(requestCode, param);
        }
    }
}
