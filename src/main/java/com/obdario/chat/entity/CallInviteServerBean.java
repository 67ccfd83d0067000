/*
 * Wraps the response in an errno status and a DataBean that holds the invite's texts and link
 * fields, all as strings. Both levels are Serializable, so the whole answer can be passed between
 * components in an Intent or Bundle.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * The server's answer to a call invite (?:/get_callinvite_info.php).
 */
public class CallInviteServerBean implements Serializable {
    /**
     * Defaults to 0 when never set, so checking errno cannot tell an unset value from a 0 status.
     */
    public int errno;
    /**
     * Stays null unless set, so callers need a null check before reading the invite fields.
     */
    public DataBean data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The invite card to send: its texts and the link it opens. */
    public static class DataBean implements Serializable {
        public String title;
        public String message;
        public String push_content;
        public String tag_title;
        /**
         * tag_type, tag_title and tag_url are separate strings; the class does no checks that link
         * them.
         */
        public String tag_type;
        public String tag_url;
        public String sender_body;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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

        public String getSender_body() {
            return sender_body;
        }

        public void setSender_body(String sender_body) {
            this.sender_body = sender_body;
        }
    }
}
