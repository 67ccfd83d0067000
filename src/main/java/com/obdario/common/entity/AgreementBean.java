/*
 * Holds the agreement request's answer, whose data carries the agreement title, its text and the
 * privacy version string.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * Answer of the agreement request: the current user agreement / privacy text and its version.
 */
public class AgreementBean extends BaseBean {

    /**
     * Null when the answer holds no agreement, so callers check it before reading its fields.
     */
    public Agreement data;

    public Agreement getData() {
        return data;
    }

    public static class Agreement implements Serializable {
        public String title;
        public String content;
        /**
         * Kept as the string that was sent; nothing here compares or parses it.
         */
        public String user_privacy_version;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUser_privacy_version() {
            return user_privacy_version;
        }
    }
}
