package com.obdario.nearby.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The verification prompt of the nearby screens: its title and text, example pictures, and two
 * buttons (cancel first, then the one that opens the verification page by its link).
 */
public class VerifyBean implements Serializable {
    public String title;
    public String desc;
    /**
     * Either list may be null or empty; check it before reading.
     */
    public List<VerifyImgBean> img;
    /**
     * Buttons are read by position, cancel first and the link button second, so a list shorter
     * than two must be checked before indexing.
     */
    public List<ButtonBean> button;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<VerifyImgBean> getImg() {
        return img;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    /** An example picture with its caption. */
    public static class VerifyImgBean implements Serializable {
        public String url;
        public String desc;

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }

    /** A button: its text and the in-app link it opens. */
    public static class ButtonBean implements Serializable {
        public String text;
        public String tag;

        public String getText() {
            return text;
        }

        public String getTag() {
            return tag;
        }
    }
}
