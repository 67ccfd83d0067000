/*
 * Wraps the response as errno, the status number; content, a text field; and data, the list of
 * AdInfo items to show. data stays null if it is never set.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import com.obdario.nearby.entity.AdInfo;
import java.util.List;

/**
 * The ad row of the conversation list (webad:/ad_message.php).
 */
public class AdMessageBean implements Serializable {
    public int errno;
    public String content;
    public List<AdInfo> data;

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

    public List<AdInfo> getData() {
        return data;
    }

    public void setData(List<AdInfo> data) {
        this.data = data;
    }
}
