/*
 * Maps a tip rule reply: an errno plus a nested object carrying the title, content, tag and button
 * text the tip dialog shows.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

/**
 * The rule behind a message tip.
 */
public class MsgTipsRuleBean implements Serializable {
    /**
     * errno is an int, so an absent value reads as 0, the same as an explicit 0.
     */
    public int errno;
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

    /** The rule as the tip dialog shows it. */
    public static class DataBean implements Serializable {
        /**
         * All four strings are unchecked and null until set; the dialog must handle a missing
         * title or button text itself.
         */
        public String title;
        public String content;
        public String tag;
        public String button_text;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }
    }
}
