/*
 * Holds the display data for one reward card: button image and text, background, gray and title
 * image URLs, an animation URL, a title, a tag, a toast text and a creation time. Every field is a
 * public String with a plain getter and setter, so no values are parsed or checked here.
 */
package com.obdario.chat.data;

import java.io.Serializable;

public class IntimacyHighLevelData implements Serializable {
    public String button_img_url;
    public String button_text;
    public String bg_img_url;
    /**
     * A separate image URL from bg_img_url; choosing which of the two to show is left to callers.
     */
    public String gray_img_url;
    public String title_img_url;
    /**
     * A String here, while FriendlyLevelBean and FriendlyLevelClickBean keep a field of the same
     * name as an int, so comparing across them needs a conversion.
     */
    public String reward_type;
    public String tag;
    /**
     * Read by the same name in IntimacyMaskData.svga_url and passed through unchanged.
     */
    public String svga_url;
    public String title;
    /**
     * A String here, whereas IntimacyMaskData keeps its creation time as a long.
     */
    public String create_time;
    public String toast;

    public String getButton_img_url() {
        return button_img_url;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getBg_img_url() {
        return bg_img_url;
    }

    public String getGray_img_url() {
        return gray_img_url;
    }

    public String getTitle_img_url() {
        return title_img_url;
    }

    public String getReward_type() {
        return reward_type;
    }

    public String getTag() {
        return tag;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getToast() {
        return toast;
    }

    public void setButton_img_url(String button_img_url) {
        this.button_img_url = button_img_url;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public void setGray_img_url(String gray_img_url) {
        this.gray_img_url = gray_img_url;
    }

    public void setTitle_img_url(String title_img_url) {
        this.title_img_url = title_img_url;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
