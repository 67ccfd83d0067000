/*
 * Loads and saves the user's message and privacy settings over HTTP and keeps a cached copy of the
 * config. requestUserSet fetches the config, caches it through saveSettingCache and turns a
 * successful response into a UserSet with parseUserSet, which also refreshes the global privacy
 * list. updateUserSet sends message settings back. Each request returns an ApiResult that defaults
 * to failure and carries either parsed data or raw response text.
 */
package com.misadex;

import android.text.TextUtils;

import com.rensavio.android.data.db.table.entity.BaseSettingNetworkEntity;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.data.db.table.entity.SettingNetworkEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.UserSet;
import com.obdario.user.model.Privacy;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSetApi {

	/**
	 * 解析获取用户设置
	 *
	 * */
	public static UserSet parseUserSet(String json) {
		// A response whose errno is not 0 (a missing errno reads as -1) yields a UserSet with
		// default fields.
		JSONObject jsonObject = ResponseParser.parseJsonObject(json, false);
		UserSet userSet = new UserSet();
		if (ResponseParser.getInt(jsonObject, "errno", -1) == 0) {
			JSONObject jsonData = ResponseParser.getJsonObject(jsonObject, "data");
			// All fields share one try. The first missing key throws JSONException, which is
			// logged, and that field and every later one keep their defaults while earlier ones
			// keep the parsed values.
			try {
				userSet.m_receive_message = Integer.valueOf(jsonData.getString("msgaccept"));
				String voice_video_notice = jsonData.getString("voice_video_notice");
				if (StringUtils2.isBlank(voice_video_notice)) {
					userSet.voice_video_notice = 1;
				} else {
					userSet.voice_video_notice = StringUtils.toInt(voice_video_notice); // 音视频通知提醒开关，为空时默认开
				}
				userSet.m_receive_message_nomessage = Integer.valueOf(jsonData.getString("msgdetail"));
				userSet.Not_Disturb_Start_Boolean = Integer.valueOf(jsonData.getString("dndenable"));
				userSet.m_not_disturb_all = Integer.valueOf(jsonData.getString("dndtype"));
				userSet.m_not_disturb_start = jsonData.getString("dndstarttime");
				userSet.m_not_disturb_end = jsonData.getString("dndendtime");
				userSet.hidden_position = jsonData.getString("hidden_position");
				userSet.invisible = jsonData.getString("invisible");
				userSet.msg_style = jsonData.getString("msg_style");
				userSet.anonymous = jsonData.getString("anonymous");
				userSet.live_invisible = jsonData.getString("live_invisible");
				userSet.chatroom_invisible = jsonData.getString("chatroom_invisible");
				userSet.ranking_invisible = jsonData.getString("ranking_invisible");
				userSet.video_switch = Integer.valueOf(jsonData.getString("video_switch"));
				userSet.msg_price_enable = jsonData.getString("msg_price_enable");
				userSet.badge_invisible = jsonData.getString("badge_invisible");
				userSet.user_count_invisible = jsonData.getString("user_count_invisible");
				userSet.user_gift_invisible = jsonData.getString("user_gift_invisible");
			} catch (JSONException e) {
				e.printStackTrace();
				AppLogs.logException(e);
			}
			// more_list is read from the top-level object, not from data, and replaces the global
			// ApplicationBase.privacyList. An empty string leaves the old list in place, and a
			// read error is ignored.
			if (jsonObject.has("more_list")){
				try {
					String moreArray = jsonObject.getString("more_list");
					if (!TextUtils.isEmpty(moreArray)){
						ApplicationBase.privacyList = new Gson().fromJson(moreArray, new TypeToken<ArrayList<Privacy>>() {
						}.getType());
					}
				} catch (JSONException e) {
				}
			}
		}
		return userSet;
	}

	/**
	 * 获取用户设置
	 *
	 * */
	public static ApiResult requestUserSet(){
		// The data ends up as the raw body on HTTP failure, the raw server response on a nonzero
		// errorNo, or a UserSet on success, which also sets success to TRUE.
		ApiResult apiResult = new ApiResult(Boolean.FALSE);
		HttpClient.HttpResult result = HttpApi.getConfig();
		if (result.success && result.statusCode == 200){
			String rs = result.body;
			if (StringUtils2.isNotEmpty(rs)) {
				// Cached before errno is checked; saveSettingCache performs its own errno check.
				saveSettingCache(rs);
			}
			HttpClient.ServerResult secResult = HttpClient.ServerResult.parseByType(rs, 0);
			// Set now and replaced by the UserSet on success.
			apiResult.setData(secResult.rawResponse);
			if (secResult.errorNo == 0){
				// parseUserSet parses the raw response again and checks errno on its own.
				UserSet userSet = parseUserSet(secResult.rawResponse);
				AppLogs.logWarnWithTag("Alex", "==RequestGetConfigt==" + userSet.live_invisible);
				// The user id is not taken from the response but from the stored "userid"
				// preference.
				userSet.m_UserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
				apiResult.setData(userSet);
				apiResult.setSuccess(Boolean.TRUE);
			} else {
				apiResult.setData(secResult.rawResponse);
			}
		} else {
			apiResult.setData(result.body);
		}
		return apiResult;
	}


	/**
	 * 设置聊天信息
	 *
	 * */
	public static ApiResult updateUserSet(UserSet userSet){
		// Same result convention as requestUserSet, except that success carries the raw server
		// response instead of a parsed object.
		ApiResult apiResult = new ApiResult(Boolean.FALSE);
		HttpClient.HttpResult result = HttpApi.setMessageConfig(userSet.msg_price_enable, userSet.video_switch, userSet.m_receive_message,
				userSet.m_receive_message_nomessage, userSet.Not_Disturb_Start_Boolean, userSet.m_not_disturb_all,
				userSet.m_not_disturb_start, userSet.m_not_disturb_end, userSet.voice_video_notice);
		if (result.success && result.statusCode == 200){
			HttpClient.ServerResult secResult = HttpClient.ServerResult.parseByType(result.body, 0);
			apiResult.setData(secResult.rawResponse);
			if (secResult.errorNo == 0){
				apiResult.setData(secResult.rawResponse);
				apiResult.setSuccess(Boolean.TRUE);
			} else {
				apiResult.setData(secResult.rawResponse);
			}
		} else {
			apiResult.setData(result.body);
		}
		return apiResult;
	}

    /**
     * Returns silently on null or blank JSON, an unparseable body, a nonzero errno or missing
     * data; otherwise it updates the session's setting entity.
     */
    public static void saveSettingCache(String json) {
        if (json == null)
            return;
        if (StringUtils2.isBlank(json))
            return;
        JsonParser jsonParser = new JsonParser();
        BaseSettingNetworkEntity baseEntity = jsonParser.fromJson(json, BaseSettingNetworkEntity.class);
        if (baseEntity == null || baseEntity.errno != 0)
            return;
        if (baseEntity.getData() == null)
            return;
        SettingNetworkEntity settingNetworkEntity = baseEntity.getData();
        // The existing session SettingEntity is changed in place, so only these five values change
        // and its other fields keep their values.
        SettingEntity settingEntity = AdSessionState.getInstance().getSettingEntity();
        settingEntity.setAccept_today_luck(settingNetworkEntity.getAccept_today_luck());
        settingEntity.setAllow_auth_accost(settingNetworkEntity.getAllow_auth_accost());
        settingEntity.setDndenable(settingNetworkEntity.getDndenable());
        settingEntity.setVideo_switch(settingNetworkEntity.getVideo_switch());
        // setting_menu comes from the top-level object, while the other four values come from
        // data.
        settingEntity.setSetting_menu(baseEntity.getSetting_menu());
        // Persisted as JSON under "KEY_SETTING" before the same instance is stored back in the
        // session state.
        UserCacheStore.getInstance().putString("KEY_SETTING", jsonParser.toJson(settingEntity));
        AdSessionState.getInstance().setSettingEntity(settingEntity);
    }
}
