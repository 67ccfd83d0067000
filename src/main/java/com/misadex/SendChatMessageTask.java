package com.misadex;

import com.obdario.chat.model.bean.ChatBoxSendBean;

/**
 * Sends the chat call message (chatterbox_send.php) to a user, as SendChatBoxTask does for the popup. The result goes to the callback (onFailure when the request or its answer fails).
 */
public class SendChatMessageTask extends AsyncTaskBase<String, Integer, ChatBoxSendBean> {
    public String userId;

    public SendChatMessageTask(ResultCallback7<ChatBoxSendBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public ChatBoxSendBean doInBackground(String... params) {
        HttpClient.HttpResult result = ApiRequests.sendChatterboxMessage(userId);
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        return gson.fromJson(result.body, ChatBoxSendBean.class);
    }
}
