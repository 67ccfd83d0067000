/*
 * Fetches a LoveHistoryResult for a pair of users in the background: it calls
 * HttpApi.publishStoryComment with userId and otherId and parses a 200 body with Gson.
 */
package com.misadex;

import com.rensavio.obdario.history.api.data.LoveHistoryResult;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class LoveHistoryTask extends AsyncTaskBase<String, Integer, LoveHistoryResult>
{
	public String userId;
	public String otherId;

	public LoveHistoryTask(String userId, String otherId, ResultCallback7<LoveHistoryResult> callback)
	{
		super(callback);
		this.userId = userId;
		this.otherId = otherId;
	}

	@Override
	public LoveHistoryResult doInBackground(String... urls) throws JSONException
	{
		HttpHelper.HttpResult httpResult = HttpApi.publishStoryComment(userId, otherId);

		String result = "";

		if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK)
		{
			result = httpResult.body;
		} else
		{
			result = null;

		}

		// A failed call, a non-200 status or a blank body all end as null for the callback.
		if (StringUtils2.isBlank(result))
		{
			return null;
		}

		return GsonUtils.fromJson(result, LoveHistoryResult.class);
	}
}
