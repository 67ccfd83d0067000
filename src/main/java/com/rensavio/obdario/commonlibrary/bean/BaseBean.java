package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * Base of the server's JSON replies: errno is the result code (0 for success) and content the
 * message the server sends with it.
 */
public class BaseBean implements Serializable {

    /**
     * Stays 0 when the reply has no errno field, so isOk then returns true.
     */
    public int errno;
    /**
     * Null when the reply has no content.
     */
    public String content;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** True when the server answered with errno 0. */
    public boolean isOk() {
        return errno == 0;
    }
}
