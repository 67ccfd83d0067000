/*
 * Holds the content of a popup: a type string, a top image, a description, lines of content, a
 * list of buttons and an optional follow-up SecondPopup. All fields are public, and the accessors
 * only pass values through.
 */
package com.obdario.common.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FirstChargePopupBean implements Serializable {
    public static final long serialVersionUID = -6567642355495932578L;

    public String type;
    /**
     * SecondPopup is Serializable too, so this nested field does not block serialization of the
     * bean.
     */
    public SecondPopup second_popup;
    public String top_img;
    public String desc;
    /**
     * Gson reads the JSON key content into contentX, so the Java name differs from the wire name.
     */
    @SerializedName("content")
    public List<String> contentX;
    /**
     * Each ButtonEntity pairs a label text with a tag string.
     */
    public List<ButtonEntity> button;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SecondPopup getSecond_popup() {
        return second_popup;
    }

    public void setSecond_popup(SecondPopup second_popup) {
        this.second_popup = second_popup;
    }

    public String getTop_img() {
        return top_img;
    }

    public void setTop_img(String top_img) {
        this.top_img = top_img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getContentX() {
        return contentX;
    }

    public void setContentX(List<String> contentX) {
        this.contentX = contentX;
    }

    public List<ButtonEntity> getButton() {
        return button;
    }

    public void setButton(List<ButtonEntity> button) {
        this.button = button;
    }

    /**
     * Serializable, like the outer class, so a bean whose button list is non-empty can be
     * serialized.
     */
    public static class ButtonEntity implements Serializable {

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
