/*
 * Describes one badge: its icons, its texts, String flags for visibility and lock state, and a
 * boolean that tells the view whether to play the shine effect. isUnLock is the only member that
 * interprets a flag; every other member just reads or writes a public field.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

public class IntimacyAchievementBean implements Serializable {

    public String id; // 徽章id
    public String type; //勋章类型
    public String level; //徽章等级
    public String title; // 徽章标题
    public String subtitle; // 徽章副标题
    public String gray_icon; // 徽章图片(灰色)
    public String light_icon; // 徽章图片(显示)
    public String dateline;
    /**
     * No helper reads is_show; compare it with "1" the same way isUnLock does for is_lock.
     */
    public String is_show; // 是否展示此徽章（0：隐藏；1：显示）
    public String is_lock;//  是否解锁（0：未解锁；1：解锁）
    public String static_text; // 静态文字（用于徽章图片底部）
    public String icon; // 按钮图标
    /**
     * Not one of the server's String flags; it defaults to false and changes only through
     * setPlayShinyAnim or a direct write.
     */
    public boolean playShinyAnim; //是否播放闪光动画

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getGray_icon() {
        return gray_icon;
    }

    public void setGray_icon(String gray_icon) {
        this.gray_icon = gray_icon;
    }

    public String getLight_icon() {
        return light_icon;
    }

    public void setLight_icon(String light_icon) {
        this.light_icon = light_icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getStatic_text() {
        return static_text;
    }

    public void setStatic_text(String static_text) {
        this.static_text = static_text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isPlayShinyAnim() {
        return playShinyAnim;
    }

    public void setPlayShinyAnim(boolean playShinyAnim) {
        this.playShinyAnim = playShinyAnim;
    }

    public String where_num;


    public String getWhere_num() {
        return where_num;
    }

    public void setWhere_num(String where_num) {
        this.where_num = where_num;
    }

    /**
     * Matches "1" exactly, so null, "0", "" and " 1" all count as locked. The literal is the
     * receiver of equals, so a null is_lock does not throw.
     */
    public boolean isUnLock() {
        return "1".equals(is_lock);
    }
}
