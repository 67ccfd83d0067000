/*
 * Fetches the follow list for a user id in the background and passes it to an AsyncTaskCallback
 * under the key "list", tagged with the requestCode given at construction.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.nearby.entity.UserBaseInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserListFetchTask extends AsyncTask<String, Void, ArrayList<UserBaseInfo>>
{
	public AsyncTaskCallback     callback    = null;
	public int                   requestCode;
	
	public UserListFetchTask(AsyncTaskCallback callback, int code)
	{
		this.callback = callback;
		this.requestCode = code;
	}
	
	@Override
	public ArrayList<UserBaseInfo> doInBackground(String... params)
	{
		// The user id is the first param; calling with no params throws
		// ArrayIndexOutOfBoundsException.
		String    userId        = params[0];
		ArrayList userFollowers = new ArrayList();
		
		HttpHelper.HttpResult httpResult = HttpApi.getFollowList(userId);
		// A failed call, a non-200 status or a missing body leaves the list created above empty,
		// so the callback gets an empty list rather than null.
		if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK && httpResult.body != null)
		{
			ResponseParser responseParser = new ResponseParser();
			userFollowers = responseParser.parseCountedBaseInfoList(httpResult.body);
			return userFollowers;
		}
		
		return userFollowers;
	}
	
	@Override
	public void onPostExecute(ArrayList<UserBaseInfo> userList)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("list", userList);
		
		if (this.callback != null)
		{
			this.callback.doAfterAscTask(requestCode, map);
		}
	}
}
