/*
 * Fetches one user's profile in the background and parses it. The profile is cached in memory when
 * it belongs to the logged-in user and persisted when it has a non-empty id. For the logged-in
 * user the task also posts event EVENT_CODE_0041 carrying the parsed info.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

public class UserInfoFetchTask extends AsyncTask<String, Integer, String> {

	@Override
	public String doInBackground(String... params) {
		// params[0] must hold the user id; running the task with no arguments throws.
		String userId = params[0];
		HttpClient.HttpResult result = HttpApi.userInfo(userId);
		String jsonString;
		if (result.success && result.statusCode == 200) {
			jsonString = result.body;
		} else {
			jsonString = null;
		}
		if (StringUtils.isEmpty(jsonString)) {
			// A failed request or an empty body returns an empty string and skips caching, storing
			// and the event.
			return "";
		}
		ResponseParser parser = new ResponseParser();
		UserInfo info = parser.parseUserInfo(jsonString);
		// Set only for a parsed logged-in user, while only a user with a non-empty id is persisted.
		if (info != null && TextUtils.equals(userId, AppConfig.getInstance().getLoginUserId())) {
			ApplicationBase.userInfo = info;
		}
		if (info != null && StringUtils.isNotEmpty(info.getUserid())) {
			UserInfoStore userStore = new UserInfoStore();
			userStore.saveUserInfo(info);
		}
		// The event is sent even when parsing returned null, so receivers can get a null payload.
		if (TextUtils.equals(userId, AppConfig.getInstance().getLoginUserId())){
			EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0041", info));
		}
		// The raw JSON string is returned, not the parsed UserInfo.
		return jsonString;
	}
}
