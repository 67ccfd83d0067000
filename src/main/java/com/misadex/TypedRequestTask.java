/*
 * Calls ApiRequests.setControl in the background with a request type and an optional second value.
 * It then passes the response text and the type to the callback under "resultStr" and "type".
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class TypedRequestTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback = null;   //数据获取成功后通知View层数据准备完成，可更新View

    public int requestCode = -1;  //请求标识
    public String requestType = ""; //请求类型

    public TypedRequestTask(AsyncTaskCallback2 callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;

    }

    @Override
    public String doInBackground(String... params) {
        // The type is kept in a field so onPostExecute can report it. The second parameter, when
        // present, becomes fid; otherwise fid is empty.
        requestType = params[0];
        String fid = "";
        if (params != null && params.length > 1) {
            fid = params[1];
        }
        HttpUtil.HttpResult result = ApiRequests.setControl(requestType, fid);
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {

        } else {
            result = null;
        }
        String responseStr = null;
        if (result != null) {
            responseStr = result.body;
        }
        // An empty response becomes "", so the callback receives an empty string rather than the
        // raw body.
        if (StringUtils.isEmpty(responseStr)) {
            responseStr = "";
        }
        return responseStr;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("resultStr", result);
        params.put("type", requestType);
        // Delivery needs a callback and a requestCode of 0 or more. The default of -1 suppresses
        // it.
        if (callback != null && requestCode > -1) {
            callback.doAfterAscTask(requestCode, params);
        }
    }
}
