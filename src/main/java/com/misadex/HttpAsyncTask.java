/*
 * Runs one HTTP request in the background, picked by mode, and passes its response body to the
 * callback on completion. Mode 0 fetches a car list from params[0], and mode 1 fetches show info
 * from params[0] and params[1]. The body is delivered under "resultStr", with the request code
 * given at construction.
 */
package com.misadex;

import com.misadex.HttpClient.HttpResult;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class HttpAsyncTask extends AsyncTask<String, Integer, String> {
	public String showFlag = "1";
	public AsyncTaskCallback callback = null;
	public int requestCode = 0;
	public int mode = 0;

	public HttpAsyncTask(AsyncTaskCallback callback, int requestCode, int mode) {
		this.callback = callback;
		this.requestCode = requestCode;
		this.mode = mode;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public String doInBackground(String... params) {
		HttpClient.HttpResult result = null;

		if (mode == 0) {
			result = HttpApi.getMyCarList(params[0]);
		} else if (mode == 1) {
			result = HttpApi.getShowInfo(params[0], params[1]);
			// Kept so onPostExecute can echo the flag that was sent back under "isshow".
			showFlag = params[1];
		}

		String res = null;
		// A body is only used when the call succeeded with status 200; a failure, another status
		// or an empty body all reach the callback as "".
		if (result.success && result.statusCode == 200) {
			res = result.body;
		}
		if (StringUtils.isEmpty(res)) {
			return "";
		}

		return res;
	}

	@Override
	public void onPostExecute(String result) {
		Map<String, Object> response = new HashMap<String, Object>();
		response.put("resultStr", result);
		if (mode == 1) {
			response.put("isshow", showFlag);
		}

		// Without a callback the result is dropped after the request has still run.
		if (callback != null) {
			callback.doAfterAscTask(requestCode, response);
		}
	}
}
