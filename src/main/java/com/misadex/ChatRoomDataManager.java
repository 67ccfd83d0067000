/*
 * Message lookups by id and a state update by id and int; every method ignores its arguments and
 * returns null.
 */
package com.misadex;

import com.obdario.chat.entity.ChatMessage;

public class ChatRoomDataManager {
    public ChatMessage getMessageByMsgId(String p0) { return null; }

    public ChatMessage loadMessageByMsgId(String p0) { return null; }

    public Object updateState(String p0, int p1) { return null; }
}
