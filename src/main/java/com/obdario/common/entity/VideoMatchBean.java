package com.obdario.common.entity;

import java.io.Serializable;

/**
 * Holds three top-level flag strings (match_auto, enter_auto_match, go_on_match) and two optional
 * nested blocks, MsgInfoBean for message text, buttons and icons and FloatInfoBean for a floating
 * icon. Each block has its own is_show string, and the class never reads any flag value, so
 * callers decide what each code means. All three classes implement Serializable, so the whole
 * object graph can be serialized as long as its fields stay serializable types.
 */
public class VideoMatchBean implements Serializable {

    /**
     * The flags are Strings with no helper methods, so every comparison against a flag value
     * happens in calling code.
     */
    public String match_auto;
    public String enter_auto_match;
    /**
     * msg_info and float_info are independent and either may be null, so callers need a separate
     * check for each.
     */
    public MsgInfoBean msg_info;
    public FloatInfoBean float_info;
    public String go_on_match;

    public String getMatch_auto() {
        return match_auto;
    }

    public void setMatch_auto(String match_auto) {
        this.match_auto = match_auto;
    }

    public String getEnter_auto_match() {
        return enter_auto_match;
    }

    public void setEnter_auto_match(String enter_auto_match) {
        this.enter_auto_match = enter_auto_match;
    }

    public MsgInfoBean getMsg_info() {
        return msg_info;
    }

    public void setMsg_info(MsgInfoBean msg_info) {
        this.msg_info = msg_info;
    }

    public FloatInfoBean getFloat_info() {
        return float_info;
    }

    public void setFloat_info(FloatInfoBean float_info) {
        this.float_info = float_info;
    }

    public String getGo_on_match() {
        return go_on_match;
    }

    public void setGo_on_match(String go_on_match) {
        this.go_on_match = go_on_match;
    }

    /**
     * Text and icon values for a message block; every field is a String and null until set.
     */
    public static class MsgInfoBean implements Serializable{

        public String btn_text;
        /**
         * Visibility for this block only, kept separate from FloatInfoBean's is_show.
         */
        public String is_show;
        /**
         * btn_tag and tag are separate fields, so a value set on one does not fill the other.
         */
        public String btn_tag;
        public String title;
        public String svga_icon;
        public String sub_title;
        public String tag;
        public String icon_bg;

        public String getBtn_text() {
            return btn_text;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getBtn_tag() {
            return btn_tag;
        }

        public void setBtn_tag(String btn_tag) {
            this.btn_tag = btn_tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSvga_icon() {
            return svga_icon;
        }

        public void setSvga_icon(String svga_icon) {
            this.svga_icon = svga_icon;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getIcon_bg() {
            return icon_bg;
        }

        public void setIcon_bg(String icon_bg) {
            this.icon_bg = icon_bg;
        }
    }

    /**
     * Values for a floating icon block: main and sub icon, a tag, and two separate string flags.
     */
    public static class FloatInfoBean implements Serializable {

        public String icon;
        public String is_show;
        public String tag;
        /**
         * Separate from is_show, so whether the close control shows is decided independently of
         * whether the block itself shows.
         */
        public String show_close;
        public String sub_icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getShow_close() {
            return show_close;
        }

        public void setShow_close(String show_close) {
            this.show_close = show_close;
        }

        public String getSub_icon() {
            return sub_icon;
        }

        public void setSub_icon(String sub_icon) {
            this.sub_icon = sub_icon;
        }
    }
}
