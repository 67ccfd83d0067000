/*
 * Describes one menu entry by icon, key, name and tag, and defines constants for a set of key
 * strings. Entries are built with one of three constructors and then read or changed through
 * getters and setters.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class MenuData implements Serializable {
    /**
     * These constants are candidate values for key, but nothing in this class checks key against
     * them, so any string can be stored.
     */
    public final static String KEY_TRUE_WORDS = "true_words";//真心话
    public final static String KEY_GUESSING = "guessing";//猜猜
    public final static String KEY_DICE = "dice";//骰子
    public final static String KEY_CHATTERBOX = "chatterbox";//小喇叭
    public final static String KEY_LOVE_TREE = "love_tree";//情缘树
    public final static String KEY_GAME = "game";//游戏
    public final static String KEY_AT_MSG = "at_msg";//有人@我页面
    public final static String KEY_POSITION = "position";//身价页面
    public final static String KEY_WATCH = "watch";//围观页面
    public final static String KEY_GIVING_GOODS = "giving_goods";//送礼物页面
    public final static String KEY_FAMILY_INVITE = "family_invite";//家族招聘页面
    public final static String KEY_GIVING_NOBILITY = "giving_nobility";//送贵族页面
    public final static String KEY_NOTICE = "notice";//公告页面
    public String icon;   //菜单图标
    public String key;   //菜单key
    public String name;   //菜单名称
    public String tag;   //菜单标签

    /**
     * Leaves every field null; callers fill it through setters.
     */
    public MenuData(){}
    /**
     * Sets key, name and tag only; icon stays null until setIcon is called.
     */
    public MenuData(String key, String name, String tag) {
        this.key = key;
        this.name = name;
        this.tag = tag;
    }

    public MenuData(String icon, String key, String name, String tag) {
        this.icon = icon;
        this.key = key;
        this.name = name;
        this.tag = tag;
    }
    public String getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
