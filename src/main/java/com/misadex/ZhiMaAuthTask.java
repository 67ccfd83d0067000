/*
 * Submits a real-name verification request in the background and gives the raw response string, or
 * an empty string when the request fails, to the listener under requestCode.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 芝麻认证
 */
public class ZhiMaAuthTask extends AsyncTask<String, Integer, String>
{
    public AsyncTaskCallback2 listener = null;
    public int requestCode = 0;

    public ZhiMaAuthTask(AsyncTaskCallback2 listener, int requestCode)
    {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public String doInBackground2(String... params)
    {
        // Needs at least five params; a sixth is optional and is sent as an empty string when
        // absent.
        HttpNet.HttpResult result = HttpApi.submitRealNameVerify(params[0], params[1], params[2], params[3], params[4],
                                                                          params.length > 5 ? params[5] : "");

        String response = null;
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK)
        {
            response = result.body;
        }
        if (StringUtils.isEmpty(response))
        {
            response = "";
        }
        return response;
    }

    @Override
    public void onPostExecute(String result)
    {
        // The result is logged at error level before delivery, including the empty string on
        // failure.
        AppLogs.e("LiveZhiMaRenZhengAsynctask", "result:" + result);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("resultStr", result);
        // The listener is held strongly and receives a map whose only key is resultStr.
        if (listener != null)
        {
            listener.doAfterAscTask(requestCode, resultMap);
        }
    }
}
