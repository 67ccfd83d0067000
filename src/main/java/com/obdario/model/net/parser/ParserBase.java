/*
 * Serializable base for a parsed JSON response. It holds an error number and a content string,
 * with getters, setters and a debug string.
 */
package com.obdario.model.net.parser;

import java.io.Serializable;

/**
 * <p><b>描述：</b>返回的json串对应的基础类,实现序列化接口
 */

public class ParserBase implements Serializable {

    public static final long serialVersionUID = 7600273044999351683L;
    /**
     * Defaults to -1 until a parser or setErrno supplies a value.
     */
    public int errno = -1;
    /**
     * Starts as an empty string, so getContent and toString never see null unless setContent
     * passes it.
     */
    public String content = "";

    public String getContent() {
        return content;
    }

    public int getErrno() {
        return errno;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    @Override
    public String toString() {
        return "BaseEntityInfo [errno=" + errno + ", content=" + content
                + "]";
    }

}
