/*
 * Fetches the new-user gift bag popup data through HttpApi.getNewUserBagPopup and parses a
 * status-200 body into a NewerbagBean; a failed request or an empty body yields null.
 */
package com.misadex;

import com.obdario.common.entity.NewerbagBean;

/**
 * 获取新手礼包信息
 */
public class NewerBagFetchTask extends AsyncTaskBase<String, Integer, NewerbagBean> {

	public NewerBagFetchTask(ResultCallback7<NewerbagBean> cb) {
		super(cb);
	}

	@Override
	public NewerbagBean doInBackground(String... strings) {
		NewerbagBean bean = null;
		HttpClient.HttpResult result = HttpApi.getNewUserBagPopup();
		String body = null;
		if (result.success && result.statusCode == 200) {
			body = result.body;
		}
		if (StringUtils2.isNotEmpty(body)) {
			bean = JsonUtil.fromJson(body, NewerbagBean.class);
		}
		return bean;
	}
}
