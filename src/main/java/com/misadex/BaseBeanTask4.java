/*
 * Calls HttpApi.checkSumeiToken in the background and parses a 200 response body into a BaseBean,
 * which goes to the AsyncTaskBase callback.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class BaseBeanTask4 extends AsyncTaskBase<String, String, BaseBean>
{
	public BaseBeanTask4(ResultCallback7<BaseBean> callback)
	{
		super(callback);
	}

	@Override
	public BaseBean doInBackground(String... strings) throws JSONException
	{
		HttpHelper.HttpResult httpResult = HttpApi.checkSumeiToken();
		String     result     = null;
		if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK)
		{
			result = httpResult.body;
		}
		// A failed call, a non-200 status or a blank body gives null; malformed JSON surfaces as a
		// JSONException from JsonUtils.parse.
		if (StringUtils2.isBlank(result))
			return null;
		else
			return JsonUtils.parse(result, BaseBean.class);
	}
}
