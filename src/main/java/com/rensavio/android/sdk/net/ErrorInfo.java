package com.rensavio.android.sdk.net;

/**
 * Why a request failed: the server's errno and message, or a local network error.
 */
public class ErrorInfo {

    public int errno;
    public String content;

    /**
     * Both values are kept as given; nothing here checks them or rejects null.
     */
    public ErrorInfo(int errno, String content) {
        this.errno = errno;
        this.content = content;
    }

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }
}
