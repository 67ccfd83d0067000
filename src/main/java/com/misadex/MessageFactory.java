/*
 * Builds an outgoing chat message from the logged-in user, saves it, updates the
 * recent-conversation entry and sends it as a "LongText" message. It returns the recent-message
 * entry built from that message.
 */
package com.misadex;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.live.entity.UserExt;

public class MessageFactory {
    public static String tipText = "此条消息仅支持高版本查看，请升级版本";

    public static RecentMessage createTextMessage(String body, String showName, String toChatUserId, UserExt userExt) {
        // Text messages go through createMessage with an empty room id.
        return createMessage(body, showName, toChatUserId, userExt, "");
    }

    public static RecentMessage createMessage(String body, String showName, String toChatUserId, UserExt userExt, String roomId) {
        ChatMessage chatMessage = new ChatMessage();
        //message_id  消息唯一ID
        String messageId = AppConfig.getInstance().getLoginUserId() + System.currentTimeMillis();
        // Null text fields are stored as empty strings; userExt is stored as given.
        chatMessage.setBody(StringUtils.nullToEmpty(body));
        chatMessage.setCreateTime(System.currentTimeMillis());
        chatMessage.setMsgID(messageId);
        chatMessage.setRoomID(StringUtils.nullToEmpty(roomId));
        chatMessage.setState(0);
        chatMessage.setCommType(7);
        chatMessage.setFromUserid(AppConfig.getInstance().getLoginUserId());
        chatMessage.setToUserid(StringUtils.nullToEmpty(toChatUserId));
        chatMessage.setMsgSendType("send");
        chatMessage.setShowName(StringUtils.nullToEmpty(showName));
        chatMessage.setLocalFileName("");
        chatMessage.setFileLength(0L);
        chatMessage.setUserExt(userExt);

        if (!AppInfo2.isNetworkAvailable(true)) {
            // Without network the state becomes 4 instead of 0, but the message is still saved and
            // the send is still attempted.
            chatMessage.setState(4);
        }
        // The message is saved locally first, and the recent entry is derived from the saved
        // message before sending.
        ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId()).saveMessage(chatMessage);
        RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
        ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId()).saveRecentMessage(recentMessage);
        ChatFlags.sendMessageByType("LongText", ChatFlags.buildChatMessageJson(chatMessage,
                "LongText", "1"), chatMessage.getToUserid());
        return recentMessage;
    }
}
