/*
 * Fetches the product list for a URL in the background, caches the raw body under the rechargelist
 * preference, and hands it to the listener under the "result" key together with taskId. A failed
 * request, non-200 status or null body gives an empty string and leaves the cache unchanged.
 */
package com.misadex;

import android.content.SharedPreferences;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值列表请求任务
 *
 */
public class RechargeListTask extends AsyncTask<Void, Void, String> {
	
	public AsyncTaskCallback listener = null;
	/**
	 * The default of 9 is always replaced by the constructor argument.
	 */
	public int taskId = 9;
	public String url;
	
	public RechargeListTask(String url,AsyncTaskCallback listener, int taskId){
		this.listener = listener;
		this.taskId = taskId;
		this.url = url;
	}
	
	@Override
	public String doInBackground(Void... params) {
		String strResult = "";
		HttpHelper.HttpResult httpResult = HttpApi.productList(url, "", "");
		if (httpResult != null && httpResult.success && httpResult.statusCode == 200) {
			String body = httpResult.body;
			if (body != null) {
				SharedPreferences prefs = ApplicationBase.defaultPrefs;
				if (prefs != null && prefs.edit() != null) {
					// commit() writes synchronously on the background thread before the body is
					// returned.
					ApplicationBase.defaultPrefs.edit().putString("rechargelist", body).commit();
				}
				strResult = body;
			}
		}
		return strResult;
	}
	
	@Override
	public void onPostExecute(String result) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("result", result);
		
		// With no listener the result is dropped; only the cached preference is left.
		if (listener != null) {
			listener.doAfterAscTask(taskId, paramMap);
		}
	}
}
