/*
 * Describes a follow-up popup: a title, a sub-title, a show_close string and a list of ButtonBean
 * entries. It is the type of FirstChargePopupBean's second_popup field, and being Serializable
 * keeps that bean serializable.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;
import java.util.List;

public class SecondPopup implements Serializable {

    public String title;
    public String title_sub;
    /**
     * show_close is a string, not a boolean, so callers compare its text; it stays null until set.
     */
    public String show_close;
    public List<ButtonBean> button;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public void setTitle_sub(String title_sub) {
        this.title_sub = title_sub;
    }

    public String getShow_close() {
        return show_close;
    }

    public void setShow_close(String show_close) {
        this.show_close = show_close;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    public void setButton(List<ButtonBean> button) {
        this.button = button;
    }

    /**
     * Serializable, like FirstChargePopupBean.ButtonEntity.
     */
    public static class ButtonBean implements Serializable{

        /**
         * The fields match FirstChargePopupBean.ButtonEntity, but the types are separate, so a
         * list of one cannot be assigned to the other.
         */
        public String text;
        public String tag;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
