/*
 * Holds one top message of the new-chat list: its text parts, the sender's id, a tag, and the list
 * of buttons shown with it. It is plain data with getters and setters and no checks.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

import java.util.List;

/**
 * Message shown on top of the new-chat list, with its buttons; one row of tab_newchat_top_message.
 */
public class NewchatTopMessage implements Serializable {

    /**
     * A boxed Long, so the id can be null where none has been set.
     */
    public Long _id;
    public String title;
    public String body;
    public String text;
    public String fromUserid;
    public String tag;
    /**
     * Can be null or empty; the setter stores the given list itself.
     */
    public List<NewchatTopMessageButton> button;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public List<NewchatTopMessageButton> getButton() {
        return button;
    }

    public void setButton(List<NewchatTopMessageButton> button) {
        this.button = button;
    }
}
