/*
 * Loads one page of the room list in the background, stores a non-empty response in the current
 * user's ConfigCache, and passes the raw string to an AsyncTaskCallback under the key "resultStr".
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class ProfileFetchTask extends AsyncTask<String, Integer, String>
{
	
	public AsyncTaskCallback callback = null;
	public int               position = -1;
	
	public ProfileFetchTask(AsyncTaskCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public String doInBackground(String... params)
	{
		// Params come in the order page index, page size, channel, while getRoomList takes the
		// channel first; fewer than three params throws ArrayIndexOutOfBoundsException.
		String pageIndex = params[0];
		String pageSize  = params[1];
		String channel       = params[2];
		String result    = null;
		
		HttpHelper.HttpResult httpResult = HttpApi.getRoomList(channel, pageIndex, pageSize);
		
		if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK)
		{
			result = httpResult.body;
		}
		if (StringUtils.isEmpty(result))
		{
			// A failure is reported as an empty string, not null, and is not cached.
			result = "";
		} else
		{
			String userid = ApplicationBase.getUserInfo().getUserid();
			ConfigCache instance = ConfigCache.getInstance(userid);
			instance.saveRoomListParam(result);
		}
		
		return result;
	}
	
	@Override
	public void onPostExecute(String result)
	{
		Map<String, Object> map = new HashMap<>();
		map.put("resultStr", result);
		if (this.callback != null)
		{
			// The default position is -1, so a task built without a position reports with code 1;
			// a position of 0 or more is passed through as the code.
			if (this.position > -1)
			{
				this.callback.doAfterAscTask(this.position, map);
			} else
			{
				this.callback.doAfterAscTask(1, map);
			}
		}
	}
	
	public ProfileFetchTask(AsyncTaskCallback callback, int position)
	{
		this.callback = callback;
		this.position = position;
	}
}
