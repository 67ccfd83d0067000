/*
 * Background task that fetches a user info card from requestUrl and parses the response body into
 * a ChatInfoCardResultBean.
 */
package com.misadex;

import com.obdario.chat.model.bean.ChatInfoCardResultBean;

import org.json.JSONException;

public class ChatInfoCardTask extends AsyncTaskBase<Void, Integer, ChatInfoCardResultBean> {
    public String requestUrl;

    public ChatInfoCardTask(ResultCallback7<ChatInfoCardResultBean> callback, String url) {
        super(callback);
        this.requestUrl = url;
    }

    @Override
    public ChatInfoCardResultBean doInBackground(Void... params) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.getUserInfoCard(requestUrl);
        String result = null;
        // A body is used only from a successful call with status 200; otherwise result stays null,
        // and a null or blank result returns null.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        if (StringUtils2.isBlank(result)) {
            return null;
        }
        ChatInfoCardResultBean baseBean = JsonUtils.parseObject(result, ChatInfoCardResultBean.class);
        return baseBean;
    }
}
