package com.misadex;

import com.obdario.chat.entity.ChatMessage;

/**
 * Message type checks of MessageUtils under the name the chat room calls.
 */
public final class MessageTypeUtil {

    private MessageTypeUtil() {
    }

    /**
     * These only delegate; the type rules are those of MessageUtils.
     */
    public static boolean isMultiGameMessage(ChatMessage chatMessage) {
        return MessageUtils.isMultiGameMessage(chatMessage);
    }

    public static boolean isH5GameMessage(ChatMessage chatMessage) {
        return MessageUtils.isH5GameMessage(chatMessage);
    }
}
