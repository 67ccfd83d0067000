/*
 * Serializable data for one invite cell: a prompt and push text, a tag made of a title, a type key
 * and a link, and a dialog title. All six fields are strings with plain accessors and no checks.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 约会cell数据
 */
public class CallInviteBean implements Serializable {

    /**
     * 约会直接提示
     */
    public String message;
    /**
     * The one field without a description; it is stored and returned as given, and nothing here
     * derives it from message or the reverse.
     */
    public String push_content;
    /**
     * 协议标题
     */
    public String tag_title;
    /**
     * 入口key
     */
    public String tag_type;
    /**
     * 带入口协议的链接
     */
    public String tag_url;
    /**
     * 弹窗标题
     */
    public String title;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPush_content() {
        return push_content;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    public String getTag_title() {
        return tag_title;
    }

    public void setTag_title(String tag_title) {
        this.tag_title = tag_title;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public String getTag_url() {
        return tag_url;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
