/*
 * Checks exchange permission for the code held in its field through HttpApi.checkExchange. It
 * returns the parsed ExchangeCheckBean, or null when the request fails or the body is empty.
 */
package com.misadex;

import com.obdario.more.entity.ExchangeCheckBean;

/**
 * 检测兑换权限
 */
public class ExchangeCheckFetchTask extends AsyncTaskBase<String, Integer, ExchangeCheckBean> {

	public String code;

	public ExchangeCheckFetchTask(ResultCallback7<ExchangeCheckBean> callback, String code) {
		super(callback);
		this.code = code;
	}

	@Override
	public ExchangeCheckBean doInBackground(String... strings) {
		ExchangeCheckBean bean = null;
		HttpClient.HttpResult result = HttpApi.checkExchange(code);
		String body = null;
		if (result.success && result.statusCode == 200) {
			body = result.body;
		}
		if (StringUtils2.isNotEmpty(body)) {
			bean = JsonUtil.fromJson(body, ExchangeCheckBean.class);
			// A non-zero errno is passed to ErrorHandler, yet the bean is still returned so the
			// callback also sees the error.
			if (bean != null && bean.getErrno() != 0) {
				ErrorHandler.handle(bean);
			}
		}
		return bean;
	}
}
