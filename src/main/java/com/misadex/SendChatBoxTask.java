package com.misadex;

import com.obdario.chat.model.bean.ChatBoxSendBean;

/**
 * Sends the chat call popup (chatterbox_send.php) to a user. The result goes to the callback (onFailure when the request or its answer fails).
 */
public class SendChatBoxTask extends AsyncTaskBase<Void, Integer, ChatBoxSendBean> {
    public String userId;

    public SendChatBoxTask(ResultCallback7<ChatBoxSendBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public ChatBoxSendBean doInBackground(Void... params) {
        HttpClient.HttpResult result = ApiRequests.sendChatterboxMessage(userId);
        // A null result, failed request, non-200 status or empty body all return null without
        // parsing.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        // Only a 200 answer with a body reaches the parse.
        return gson.fromJson(result.body, ChatBoxSendBean.class);
    }
}
