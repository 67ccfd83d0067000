package com.zj.zjsdk;

public class ZjUser {
    public String message4;

    public ZjUser(String message, String message2, String message3, String message4) {
        this.message = message;
        this.message2 = message2;
        this.message3 = message3;
        this.message4 = message4;
    }
    public String message;
    public String message2;
    public String message3;

    public ZjUser(String message, String message2, String message3) {
        this.message = message;
        this.message2 = message2;
        this.message3 = message3;
    }

    public ZjUser() {
    }

    public String userID;
    public Object ext;
    public String userName;
    public Object userAvatar;
}
