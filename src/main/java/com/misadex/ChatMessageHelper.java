package com.misadex;

import com.obdario.chat.entity.ChatMessage;

/**
 * MessageUtils' message kinds under the name the report and card code calls, plus the plain text
 * message (comm type 0, the kind the chat screen sends as "Text").
 */
public class ChatMessageHelper extends MessageUtils {
    /**
     * A null message returns false instead of throwing; only comm type 0 counts as text.
     */
    public static boolean isTextMessage(ChatMessage message) {
        return message != null && message.getCommType() == 0;
    }
}
