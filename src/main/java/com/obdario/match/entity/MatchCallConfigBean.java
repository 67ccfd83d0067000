/*
 * Carries the configuration for a match call entry: titles and button texts, icons, an avatar
 * list, a MusicBean and several DialogButton popups. All fields are public and start as null, so
 * any of them may be absent; the getters and setters read and write the same fields that callers
 * can also touch directly. The only logic is showSetting, which turns the string flag show_setting
 * into a boolean.
 */
package com.obdario.match.entity;

import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;
import java.util.List;

public class MatchCallConfigBean implements Serializable {

    public String title;
    public String icon;
    public DialogButton tips_dialog;
    public MusicBean music;
    /**
     * showSetting compares this against the exact string "1"; any other value, including null,
     * counts as false.
     */
    public String show_setting;//1展示
    public String normal_sub_text;
    public String right_tag;
    public String svga_icon;
    public String avatar_bg_svg;
    public String btn_sub_text;
    public String btn_text;
    public DialogButton popup_info;
    /**
     * Named in camelCase, unlike the snake_case fields around it; any mapping by field name has to
     * use this spelling.
     */
    public DialogButton reminderPopup;

    public String marker_url;
    public String msg;
    /**
     * Null until set, so callers that iterate it need to check for null rather than assume an
     * empty list.
     */
    public List<String> avatar_list;

    /**
     * These accessors use the starting_btn_ fields declared further down; Java allows a member to
     * be used before its declaration inside a class body.
     */
    public String getStarting_btn_text() {
        return starting_btn_text;
    }

    public void setStarting_btn_text(String starting_btn_text) {
        this.starting_btn_text = starting_btn_text;
    }

    public String getStarting_btn_svg() {
        return starting_btn_svg;
    }

    public void setStarting_btn_svg(String starting_btn_svg) {
        this.starting_btn_svg = starting_btn_svg;
    }

    public String getStarting_btn_icon() {
        return starting_btn_icon;
    }

    public void setStarting_btn_icon(String starting_btn_icon) {
        this.starting_btn_icon = starting_btn_icon;
    }

    public DialogButton getReminderPopup() {
        return reminderPopup;
    }

    public void setReminderPopup(DialogButton reminderPopup) {
        this.reminderPopup = reminderPopup;
    }

    /**
     * Declared after their accessors; the position has no effect on initialisation, and they start
     * as null like the fields above.
     */
    public String starting_btn_text;
    public String starting_btn_svg;
    public String starting_btn_icon;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getAvatar_list() {
        return avatar_list;
    }

    public void setAvatar_list(List<String> avatar_list) {
        this.avatar_list = avatar_list;
    }

    public String getMarker_url() {
        return marker_url;
    }

    public void setMarker_url(String marker_url) {
        this.marker_url = marker_url;
    }

    public DialogButton getPopup_info() {
        return popup_info;
    }

    public void setPopup_info(DialogButton popup_info) {
        this.popup_info = popup_info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public DialogButton getTips_dialog() {
        return tips_dialog;
    }

    public void setTips_dialog(DialogButton tips_dialog) {
        this.tips_dialog = tips_dialog;
    }

    public MusicBean getMusic() {
        return music;
    }

    public void setMusic(MusicBean music) {
        this.music = music;
    }

    public String getShow_setting() {
        return show_setting;
    }

    public void setShow_setting(String show_setting) {
        this.show_setting = show_setting;
    }

    public String getNormal_sub_text() {
        return normal_sub_text;
    }

    public void setNormal_sub_text(String normal_sub_text) {
        this.normal_sub_text = normal_sub_text;
    }

    public String getRight_tag() {
        return right_tag;
    }

    public void setRight_tag(String right_tag) {
        this.right_tag = right_tag;
    }

    public String getSvga_icon() {
        return svga_icon;
    }

    public void setSvga_icon(String svga_icon) {
        this.svga_icon = svga_icon;
    }

    public String getAvatar_bg_svg() {
        return avatar_bg_svg;
    }

    public void setAvatar_bg_svg(String avatar_bg_svg) {
        this.avatar_bg_svg = avatar_bg_svg;
    }

    public String getBtn_sub_text() {
        return btn_sub_text;
    }

    public void setBtn_sub_text(String btn_sub_text) {
        this.btn_sub_text = btn_sub_text;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    /**
     * Calls equals on the literal, so a null show_setting yields false instead of throwing.
     * Example: "1" gives true, while "0", " 1" or null give false.
     */
    public boolean showSetting(){
        if("1".equals(show_setting)){
            return true;
        }else {
            return false;
        }
    }
}
