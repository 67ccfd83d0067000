/*
 * Models an invite response: a message with content and sender and receiver tag pairs, alongside
 * an integer time and an md5 string. Each nested type is a static Serializable holder with getters
 * and setters, so the nested parts can be serialized along with the message.
 */
package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class DynamicInviteResult extends BaseBean {

    public InviteMessage message;
    /**
     * Held as an int, so any time value must fit in 32 bits.
     */
    public int time;
    public String md5;

    public String getMd5() {
        return this.md5;
    }

    public InviteMessage getMessage() {
        return this.message;
    }

    public int getTime() {
        return this.time;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMessage(InviteMessage messageVal) {
        this.message = messageVal;
    }

    public void setTime(int timeVal) {
        this.time = timeVal;
    }

    /**
     * Static nested, so serializing it does not pull in an enclosing DynamicInviteResult instance.
     */
    public static class InviteMessage implements Serializable {

        public FromEntity from;
        public String content;
        public ToEntity to;

        public String getContent() {
            return this.content;
        }

        public FromEntity getFrom() {
            return this.from;
        }

        public ToEntity getTo() {
            return this.to;
        }

        public void setContent(String contentVal) {
            this.content = contentVal;
        }

        public void setFrom(FromEntity fromVal) {
            this.from = fromVal;
        }

        public void setTo(ToEntity toVal) {
            this.to = toVal;
        }
    }

    /**
     * Has the same fields as FromEntity but is a separate type, so a receiver tag cannot be passed
     * where a sender tag is expected.
     */
    public static class ToEntity implements Serializable {

        public String tag;
        public String tag_text;

        public String getTag() {
            return this.tag;
        }

        public String getTag_text() {
            return this.tag_text;
        }

        public void setTag(String tagVal) {
            this.tag = tagVal;
        }

        public void setTag_text(String tag_textVal) {
            this.tag_text = tag_textVal;
        }
    }

    /**
     * Sender side of the message; tag and tag_text are free strings, and the setters apply no
     * checks.
     */
    public static class FromEntity implements Serializable {

        public String tag;
        public String tag_text;

        public String getTag() {
            return this.tag;
        }

        public String getTag_text() {
            return this.tag_text;
        }

        public void setTag(String tagVal) {
            this.tag = tagVal;
        }

        public void setTag_text(String tag_textVal) {
            this.tag_text = tag_textVal;
        }
    }
}
