/*
 * Serializable settings for the invitation-code step. They cover the code itself, a
 * copy-confirmation message, a web image address, and input prompt text with a title and title
 * suffix. The show field decides whether the step appears at all. Requirement is given twice: a
 * single is_required flag for everyone, and is_required_new, which splits the requirement by
 * gender. Every field is a public string or nested object, so it can be read either directly or
 * through the getters.
 */
package com.obdario.login.data.model;

import java.io.Serializable;

/**
 * 实体类
 */
public class InvitionCodeConfigModel implements Serializable {

    public static final long serialVersionUID = -2080241480710327522L;

    public String code;//填写邀请码里面的邀请码
    public String copy_text;//邀请码复制消息提示
    public String img_url;//web
    public String input_desc;//输入邀请码提示
    public String input_desc_title;
    public String input_desc_title_suffix;
    public String is_required;//是否必填
    /**
     * Per-gender requirement codes, where 0 hides the input, 1 makes it required and 2 makes it
     * optional; null until a setter assigns it.
     */
    public IsRequiredNew is_required_new;

    /**
     * Nested type, also Serializable, so that serializing the outer object can carry this value
     * along.
     */
    public static class IsRequiredNew implements Serializable {
        public String boy;// 0 不显示；1 必填 ；2 选填
        public String girl;// 0 不显示；1 必填 ；2 选填

        public String getBoy() {
            return boy;
        }

        public String getGirl() {
            return girl;
        }

        public void setBoy(String boy) {
            this.boy = boy;
        }

        public void setGirl(String girl) {
            this.girl = girl;
        }
    }

    /**
     * Only "0" and "1" are documented, and both are strings.
     */
    public String show;//是否展示 0:不展示 1：展示
    public String title;//邀请码标题

    public String getCode() {
        return code;
    }

    public String getCopy_text() {
        return copy_text;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getInput_desc() {
        return input_desc;
    }

    public String getInput_desc_title() {
        return input_desc_title;
    }

    public String getInput_desc_title_suffix() {
        return input_desc_title_suffix;
    }

    public String getIs_required() {
        return is_required;
    }

    public IsRequiredNew getIs_required_new() {
        return is_required_new;
    }

    public String getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCopy_text(String copy_text) {
        this.copy_text = copy_text;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setInput_desc(String input_desc) {
        this.input_desc = input_desc;
    }

    public void setInput_desc_title(String input_desc_title) {
        this.input_desc_title = input_desc_title;
    }

    public void setInput_desc_title_suffix(String input_desc_title_suffix) {
        this.input_desc_title_suffix = input_desc_title_suffix;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }

    public void setIs_required_new(IsRequiredNew is_required_new) {
        this.is_required_new = is_required_new;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
