/*
 * Background task that fetches one page of recommended expressions and parses it into an
 * SmRecmdListBean for the result callback.
 */
package com.misadex;

import com.obdario.common.entity.SmRecmdListBean;

/**
 * 获取推荐列表
 */
public class RecommendListTask extends CallbackAsyncTask2<String, Integer, SmRecmdListBean> {

	private int page, pageSize;

	public RecommendListTask(int page, int pageSize, ResultCallback7<SmRecmdListBean> callback) {
		super(callback);
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public SmRecmdListBean doInBackground(String... strings) {
		String json = null;
		// Stays null when the request fails or the body is empty, which the callback receives as
		// the result.
		SmRecmdListBean smRecmdListBean = null;
		HttpClient.HttpResult result = HttpApi.getRecommendExpressions(page, pageSize);
		if (result.success && result.statusCode == 200) {
			json = result.body;
		}

		if (StringUtils2.isNotEmpty(json)) {
			// Parsing goes through the static JsonUtils here, not the task's own parser.
			smRecmdListBean = JsonUtils.fromJson(json, SmRecmdListBean.class);
		}
		return smRecmdListBean;
	}


}
