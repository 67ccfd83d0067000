/*
 * Background task that fetches one page of the open family list for a user and keyword and parses
 * it into a ChatSquareListBean.
 */
package com.misadex;

import com.google.gson.JsonSyntaxException;
import com.obdario.chat.data.bean.ChatSquareListBean;

import org.json.JSONException;

/**
 * 聊吧广场列表
 */
public class ChatSquareListTask extends CallbackAsyncTask2<String, Integer, ChatSquareListBean> {
	public String userId;
	public String keyword;
	public String pageIndex;
	public String pageSize;

	public ChatSquareListTask(ResultCallback7<ChatSquareListBean> taskCallback,String userId, String keyword, String pageIndex, String pageSize) {
		super(taskCallback);
		this.userId = userId;
		this.keyword = keyword;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public ChatSquareListBean doInBackground(String... params) throws JSONException {
		// The params array is ignored; all inputs come from the constructor fields.
		HttpRequest.HttpResult result = HttpApi.getOpenFamilyList(userId,keyword,pageIndex,pageSize);
		String json = "";
		// Anything but a successful 200 response leaves json empty, so the task returns null.
		if (result.success && result.statusCode == 200) {
			json = result.body;
		}
		if (StringUtils2.isNullOrBlank(json)) {
			return null;
		}
		ChatSquareListBean squareListBean = null;
		try {
			// Malformed JSON is swallowed and also yields null.
			squareListBean = JsonUtils.fromJson(json, ChatSquareListBean.class);
		} catch (JsonSyntaxException e) {
		}
		return squareListBean;
	}
}
