/*
 * Background task that sends the user id, token and extra value held in its fields to
 * HttpApi.replaceMobile and turns the reply into a BaseBean; the varargs passed to doInBackground
 * are not used.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

public class BaseBeanFetchTask extends AsyncTaskBase<String, String, BaseBean> {

	public String userId;
	public String token;
	public String extra;

	public BaseBeanFetchTask(ResultCallback7<BaseBean> callback, String userId, String token, String extra) {
		super(callback);
		this.userId = userId;
		this.token = token;
		this.extra = extra;
	}

	@Override
	public BaseBean doInBackground(String... strings) throws JSONException {
		BaseBean bean = null;
		HttpClient.HttpResult result = HttpApi.replaceMobile(userId, token, extra);
		String body = null;
		// A body is kept only when the request succeeded with status 200, so any other reply
		// leaves the bean null.
		if (result.success && result.statusCode == 200) {
			body = result.body;
		}
		if (StringUtils2.isNotEmpty(body)) {
			bean = JsonUtil.fromJson(body, BaseBean.class);
		}
		return bean;
	}
}
