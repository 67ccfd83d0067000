package com.misadex;

public class ChatCoreHelper {
    public static final ChatCoreHelper instance = new ChatCoreHelper();

    public static ChatCoreHelper getInstance() {
        return instance;
    }
}
