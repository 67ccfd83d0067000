/*
 * Changes the saved status of one chat-box message for the logged-in user. The message is found by
 * ID in that user's message store, and it is written back only when every check passes.
 */
package com.misadex;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

public class ChatBoxStatusHelper {

    public static void updateMessageStatus(String chatBoxMsgID, String status) {

        if (StringUtils2.isBlank(status) || StringUtils2.isBlank(chatBoxMsgID)) return;

        SharePreferenceHelp preferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(preferenceHelp.getStringValue("userid"));

        ChatMessage message = chatMessageDao.getMessageByMsgId(chatBoxMsgID);
        if (message == null) return;

        if (!chatBoxMsgID.equals(message.getMsgID())) return;

        if (!MessageUtils.isChatBoxMessage(message)) return;

        // A status of "1" is kept as it is; any other current status, null included, is replaced
        // and the message is saved again.
        if (!"1".equals(message.getUserExt().getChatBox().getBox_info().getStatus())) { // 盲盒还未被接受
            message.getUserExt().getChatBox().getBox_info().setStatus(status);
            chatMessageDao.addOrUpdateMessage(message);
        }
    }

}
