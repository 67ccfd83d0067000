// Stand-in for the NetEase IM (NIM) SDK, which no registry serves: in-memory, no server.
package com.netease.nimlib.sdk;

public enum StatusCode {
    INVALID(-1), UNLOGIN(0), NET_BROKEN(1), CONNECTING(2), LOGINING(3), SYNCING(4), LOGINED(5),
    KICKOUT(6), KICK_BY_OTHER_CLIENT(7), FORBIDDEN(8), VER_ERROR(9), PWD_ERROR(10), LOGOUT(14);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
