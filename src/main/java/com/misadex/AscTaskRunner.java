/*
 * Runs the quit-video-match request off the main thread: doInBackground calls
 * HttpApi.quitVideoMatch and turns a 200 body into a VideoMatchQuitBean, which onPostExecute hands
 * to the activity callback.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.match.entity.VideoMatchQuitBean;

import java.net.HttpURLConnection;

public class AscTaskRunner extends BaseAsyncTask2<String, Integer, VideoMatchQuitBean>
{
	
	public AscTaskRunner(ActivityCallback callback)
	{
		super(callback);
	}
	
	@Override
	public void onPreExecute()
	{
		super.onPreExecute();
	}
	
	@Override
	public VideoMatchQuitBean doInBackground(String... strings)
	{
		HttpHelper.HttpResult httpResult = HttpApi.quitVideoMatch();
		String result = null;
		
		if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK)
		{
			result = httpResult.body;
		}
		// A failed call, a non-200 status or an empty body yields null instead of a bean.
		if (StringUtils.isEmpty(result))
			return null;
		else
			return GsonUtils.fromJson(result, VideoMatchQuitBean.class);
	}
	
	@Override
	public void onPostExecute(@NonNull VideoMatchQuitBean data)
	{
		// A null result never reaches the callback, so the caller hears nothing when the request
		// fails.
		if (this.callback != null && data != null)
		{
			this.callback.doAfterAscTask(data);
		}
		
	}
	
}
