/*
 * Sends an end-of-play request for the URL given as the first parameter. It reports the reply
 * body, or an empty string when the request fails, to the listener as resultStr under the caller's
 * chosen callback type.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class StringLoadTask extends AsyncTask<String, Integer, String> {
	
	public AsyncTaskCallback listener = null;
	public int callbackType = 0;
	
	public StringLoadTask(AsyncTaskCallback listener, int callbackType) {
		this.listener = listener;	
		this.callbackType = callbackType;
	
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public String doInBackground(String... params) {
		String result = null;
		HttpNet.HttpResult httpResult = ApiRequests.endPlay(params[0]);
		if (httpResult.success && httpResult.statusCode == 200) {
			result = httpResult.body;
		}
		if (StringUtils.isEmpty(result)) {
			result = "";
		}
		return result;
	}

	@Override
	public void onPostExecute(String result) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("resultStr", result);
		// Without a listener, the result is discarded.
		if (listener != null) {
			listener.doAfterAscTask(callbackType,data);
		}
	}

}
