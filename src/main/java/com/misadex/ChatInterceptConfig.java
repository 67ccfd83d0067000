package com.misadex;

public class ChatInterceptConfig {
    public void setInterceptDialog(Object p0) {}

    public void setInterceptFriendly(Object p0) {}

    public void setSendMessageInfoDialog(Object p0) {}
}
