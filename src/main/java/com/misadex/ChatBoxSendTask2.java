/*
 * Sends a chat message to a given URL off the main thread and turns the reply into a
 * ChatBoxSendBean for the callback handed to AsyncTaskBase.
 */
package com.misadex;

import com.obdario.chat.model.bean.ChatBoxSendBean;

import org.json.JSONException;

public class ChatBoxSendTask2 extends AsyncTaskBase<String, Integer, ChatBoxSendBean> {

    public String requestUrl;

    public ChatBoxSendTask2(ResultCallback7<ChatBoxSendBean> taskCallback, String requestUrl) {
        super(taskCallback);
        this.requestUrl = requestUrl;
    }

    @Override
    public ChatBoxSendBean doInBackground(String... objects) throws JSONException {

        HttpNet.HttpResult result = HttpApi.sendChatterboxMessage(requestUrl);
        String response = null;
        // Only a successful call with status 200 keeps the body; any other outcome leaves response
        // null, so the blank check below returns null without parsing.
        if (result.success && result.statusCode == 200) {
            response = result.body;
        }

        if (StringUtils2.isBlank(response)) {
            return null;
        }

        ChatBoxSendBean chatBoxSendBean = JsonUtils.fromJson(response, ChatBoxSendBean.class);
        return chatBoxSendBean;
    }
}
