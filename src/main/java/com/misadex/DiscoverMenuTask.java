/*
 * Background task that loads the discover menu, caches its raw JSON and refresh tag in
 * preferences, and returns the parsed DiscoverBean, or null when the call fails or the body is
 * empty.
 */
package com.misadex;

import com.obdario.discover.model.bean.DiscoverBean;

public class DiscoverMenuTask extends CallbackAsyncTask2<String, Integer, DiscoverBean> {
	
	public  DiscoverMenuTask(ResultCallback7<DiscoverBean> loaderCallback) {
		super(loaderCallback);
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	public DiscoverBean doInBackground(String... param) {

		HttpNet.HttpResult httpResult = HttpApi.discoverFriends();

		String result = null;
		if (httpResult.success && httpResult.statusCode == 200) {
			result = httpResult.body;
		}

		if (StringUtils.isEmpty(result)) {
			return null;
		}

		DiscoverBean bean = new JsonParser().fromJson(result, DiscoverBean.class);
		// The raw body is cached even when parsing yields null; only the refresh tag needs a
		// parsed bean.
		PrefsUtils.putString("discover_menu", result);
		if (bean != null){
			PrefsUtils.putValue("discover_ranks_refresh_tag",bean.getRefresh());
		}
		return bean;
	}
}
