/*
 * Fetches VIP info for the given user id in the background and parses a 200 body into a
 * VipInfoBean for the AsyncTaskBase callback.
 */
package com.misadex;

import com.obdario.me.model.bean.VipInfoBean;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class VipInfoTask2 extends AsyncTaskBase<String, Integer, VipInfoBean>
{
	public String userId;

	public VipInfoTask2(ResultCallback7<VipInfoBean> callback, String userId)
	{
		super(callback);
		this.userId = userId;
	}

	@Override
	public VipInfoBean doInBackground(String... strings) throws JSONException
	{
		HttpHelper.HttpResult httpResult = HttpApi.vipInfo(userId);
		String     result     = "";
		if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK)
		{

			result = httpResult.body;
		}
		// An empty body or a failed request yields null; malformed JSON surfaces as a
		// JSONException.
		if (StringUtils2.isNotEmpty(result))
			return JsonUtils.parse(result, VipInfoBean.class);
		else
			return null;
	}
}
