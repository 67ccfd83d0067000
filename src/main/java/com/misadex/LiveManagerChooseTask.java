/*
 * Sends the disableStream request with four string arguments on a background thread. On completion
 * it passes the response text to the callback under "resultStr", together with the requestCode
 * given at construction. A failed request or a status other than 200 discards the body.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;

import java.util.HashMap;
import java.util.Map;

public class LiveManagerChooseTask extends AsyncTask<String, Integer, String> {

    // 数据获取成功后通知View层数据准备完成，可更新View
    public AsyncTaskCallback2 callback = null;

    // 请求标识
    public int requestCode = 0;

    public LiveManagerChooseTask(AsyncTaskCallback2 callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // At least four parameters are required, in the order id, reason, duration and status.
        // Fewer throw ArrayIndexOutOfBoundsException.
        String forbiddenLiveId = params[0];
        String reason = params[1];
        String banDuration = params[2];
        String status = params[3];
        AppLogs.e("LiveManagerChooseAsyncTask", "remark:" + reason + ",hour:" + banDuration + ",tp:" + status);
        HttpUtil.HttpResult result = ApiRequests.disableStream(forbiddenLiveId, reason, banDuration, status);
        // Anything but a successful call with status 200 drops the result.
        if (!result.success || result.statusCode != 200) {
            result = null;
        }
        String responseStr = null;
        if (result != null) {
            responseStr = result.body;
        }
        // An empty response is replaced with "" before it is handed back.
        if (StringUtils.isEmpty(responseStr)) {
            responseStr = "";
        }
        return responseStr;
    }

    @Override
    public void onPostExecute(String result) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("resultStr", result);
        // Without a callback the result is silently dropped.
        if (callback != null) {
            callback.doAfterAscTask(requestCode, params);
        }
    }
}
