package com.misadex;

public interface EmojiHelper {
    void setListener(ChatRoomChatActivity p0);
}
