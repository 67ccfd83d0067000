/*
 * Fetches one ad slot by id on a background thread and mirrors it into the local ad store, then
 * hands the parsed fields to a callback. doInBackground reads the server JSON, fills the public
 * fields and inserts or updates the stored AdInfo. onPostExecute packs those same fields into a
 * map for AsyncTaskCallback2; after a failed fetch they are still empty strings.
 */
package com.misadex;

import com.google.gson.Gson;
import com.obdario.ad.entity.AdInfo;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.activity.MainTabActivity;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取广告位信息；本地已存在该广告位则更新，否则新增
 */
public class AdServerSync extends AsyncTask<String, Integer, Integer> {
	public AsyncTaskCallback2 callback = null;

	public String adId = "";
	public String url = "";
	public String duration = "";
	public String type = "";
	public String content = "";
	public String style = "";
	public String src = "";
	public String href = "";
	public String show_front = "";

	public AdServerSync(AsyncTaskCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public Integer doInBackground(String... params) {
		// -1 means failure: it is returned for a non-200 response, a non-JSON body, a non-zero
		// errno or a store that could not be opened.
		int result = -1;
		AdInfoStore dao;
		adId = params[0];
		HttpClient.HttpResult hr = HttpApi.getAdById(params[0]);
		if (hr.success && hr.statusCode == HttpURLConnection.HTTP_OK) {
			try {
				JSONObject obj = new JSONObject(hr.body);
				if (obj.has("errno") && obj.getInt("errno") == 0) {
					dao = null;
					try {
						dao = new AdInfoStore(DatabaseManager.getInstance().getDatabase("1000000000"),ApplicationBase.instance);
					} catch (Exception e) {
					}
					if (dao != null) {
						result = obj.getInt("errno");
						url = obj.getString("url");
						duration = obj.getString("duration");
						// type is always "1" here and is not read from the response.
						type = "1";
						content = obj.getString("content");
						style = obj.getString("style");
						src = obj.getString("src");
						show_front = obj.getString("show_front");
						href = obj.getString("href");
						// Gson maps the whole response onto AdInfo, then the id is overwritten
						// with the requested slot id so the row is keyed by it.
						AdInfo adInfo = new Gson().fromJson(obj.toString(),AdInfo.class);
						adInfo.setId(adId);

						// 已存在的广告位保留原有的 ad_tag
						AdInfo oldInfo = dao.queryAdInfoById(params[0]);
						if (oldInfo != null){
							adInfo.setAd_tag(oldInfo.getAd_tag());
							dao.updateAdInfo(adInfo);
						} else {
							dao.insertAdInfo(adInfo);
						}
					}
				}
			} catch (JSONException ignored) {
			}
		}

		return result;
	}

	@Override
	public void onPostExecute(Integer result) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("resultCode", result);
		params.put("url", url);
		params.put("duration", duration);
		params.put("id", adId);
		params.put("type", type);
		params.put("content", content);
		params.put("style", style);
		params.put("src", src);
		params.put("src", src);
		params.put("href", href);
		params.put("show_front", show_front);

		if (callback != null) {
			// Every result, including -1, is reported with MainTabActivity.startTabIndex as the
			// callback code.
			callback.doAfterAscTask(MainTabActivity.startTabIndex, params);
		}
	}

	/** Starts the sync of the given ad slot ids (the first one is fetched). */
	public void sync(String[] adIds) {
		execute(adIds);
	}
}
