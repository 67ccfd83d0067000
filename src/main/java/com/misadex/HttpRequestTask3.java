/*
 * Background task that calls HttpApi.agreeJoinFamily with three string arguments and hands the
 * response body to the callback, under code 102 and the map key "resultStr".
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestTask3 extends AsyncTask<String, Integer, String>{
	public AsyncTaskCallback	callback	= null;

	public HttpRequestTask3 (AsyncTaskCallback cb) {
		this.callback = cb;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public String doInBackground(String... arg0) {
		String result= null;

		// Needs at least three execute arguments; fewer throws ArrayIndexOutOfBoundsException.
		HttpClient.HttpResult httpResult = HttpApi.agreeJoinFamily(arg0[0],arg0[1],arg0[2]);
		if (httpResult.success && httpResult.statusCode == 200) {
			result = httpResult.body;
		}
		// A failed request, a non-200 status or an empty body all become "", so the callback gets
		// an empty string, not null.
		if (StringUtil.isEmpty(result)) {
			result="";
		}

		return result;
	}

	@Override
	public void onPostExecute(String result) {
		Map<String,Object> resultMap = new HashMap<String,Object>();
		resultMap.put("resultStr", result);
		if(callback != null){
			callback.doAfterAscTask(102, resultMap);
		}
	}
}
