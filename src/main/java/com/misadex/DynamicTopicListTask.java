/*
 * Background task that fetches one page of topic results for the topic id, page, page size and
 * keyword given to the constructor, returning the parsed DynamicTopicListResult or null when the
 * request fails or the body is blank.
 */
package com.misadex;

import com.obdario.dynamic.bean.DynamicTopicListResult;

import org.json.JSONException;

public class DynamicTopicListTask extends CallbackAsyncTask2<String, Integer, DynamicTopicListResult> {

	public String topicId;
	public int page;
	public int pageSize;
	public String keyword;

	public DynamicTopicListTask(String topicId,int page,int pageSize,String keyword,ResultCallback7<DynamicTopicListResult> loaderCallback) {
		super(loaderCallback);
		this.topicId=topicId;
		this.page=page;
		this.pageSize=pageSize;
		this.keyword=keyword;
	}

	@Override
	public DynamicTopicListResult doInBackground(String... param) throws JSONException {
		String result = null;
		HttpNet.HttpResult httpResult = HttpApi.getTopicList(topicId,page,pageSize,keyword);
		if (httpResult.success && httpResult.statusCode == 200) {
			result = httpResult.body;
		}
		
		if(StringUtils2.isBlank(result)){
			return null;
		}
		return new JsonParser().fromJson(result, DynamicTopicListResult.class);
	}
}
