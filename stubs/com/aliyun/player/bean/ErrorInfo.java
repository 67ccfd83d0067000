// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry): a playback error.
package com.aliyun.player.bean;

public class ErrorInfo {
    private final String msg;

    public ErrorInfo(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
