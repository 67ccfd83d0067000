package com.misadex;

public interface EmojiHelper {
    void setListener(ChatRoomChatActivity p0);

    /** A listener the chat room screen implements (named in its implements list). */
    public interface Listener {
    }
}
