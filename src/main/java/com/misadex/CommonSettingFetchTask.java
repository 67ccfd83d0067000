/*
 * Fetches the common settings through HttpApi.getCommonSetting and parses a successful status-200
 * reply into a CommonSettingBean, giving null otherwise.
 */
package com.misadex;

import com.obdario.common.model.bean.CommonSettingBean;

import org.json.JSONException;

/**
 * 获取公共设置
 */
public class CommonSettingFetchTask extends BaseHttpTask<String, Integer, CommonSettingBean> {

	public CommonSettingFetchTask(ResultCallback7<CommonSettingBean> cb) {
		super(cb);
	}

	@Override
	public CommonSettingBean doInBackground(String... strings) throws JSONException {
		CommonSettingBean bean = null;
		HttpClient.HttpResult result = HttpApi.getCommonSetting();
		// Only a null body is skipped here, so an empty body still reaches the parser.
		if (result.success && result.statusCode == 200 && result.body != null) {
			bean = new JsonConverter().fromJson(result.body, CommonSettingBean.class);
		}
		return bean;
	}
}
