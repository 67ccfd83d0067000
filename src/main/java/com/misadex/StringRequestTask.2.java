package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class StringRequestTask extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback callback = null;

    public StringRequestTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
	public void onPreExecute() {
		super.onPreExecute();
    }

	@Override
	public String doInBackground(String... url) {
        String responseStr = null;
        HttpHelper.HttpResult result = null;
        // Only the first URL is requested; an empty argument array throws.
        result = ApiRequests.receivePackets(url[0]);
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            responseStr = result.body;
        }
        // Failure, a non-200 status and an empty body all yield "" rather than null.
        return StringUtils.isEmpty(responseStr) ? "" : responseStr;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        if (callback != null) {
            // 100 identifies this task to the callback; the body is under "resultStr".
            callback.doAfterAscTask(100, resultMap);
        }
    }

}
