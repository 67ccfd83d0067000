/*
 * Background task that fetches search data for searchParam and turns a successful 200 response
 * into a SearchResult that carries its raw JSON.
 */
package com.misadex;

import com.obdario.nearby.model.bean.SearchResult;

import org.json.JSONException;

public class SearchTask extends AsyncTaskBase<String, Integer, SearchResult> {
	/**
	 * The constructor always replaces the "2" default with its argument.
	 */
	public String searchParam = "2";
	
	public SearchTask(ResultCallback7<SearchResult> callback,String searchParam) {
		super(callback);
		this.searchParam = searchParam;
	}

	@Override
	public SearchResult doInBackground(String... params) throws JSONException {
		HttpHelper.HttpResult result = HttpApi.getSearchData(searchParam);
		String resultStr = null;
		// A failed call or a non-200 status leaves the body null, so the task returns null.
		if(result.success && result.statusCode == 200){
			resultStr = result.body;
		}
		AppLog.debugTag(className, "result:" + resultStr);
		if (StringUtils2.isBlank(resultStr)) {
			return null;
		}else{
			SearchResult bean = jsonUtils.fromJson(resultStr, SearchResult.class);
			if (bean != null) {
				bean.jsonData = resultStr;
			}
			return bean;
		}
	}

	
	
}
