package com.misadex;

public class ChatTopBean {
    public void setTop(int p0) {}

    public void setUserid(String p0) {}
}
