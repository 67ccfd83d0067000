/*
 * Describes one entry of the chat bottom menu: a key, a display value, three icon strings and an
 * isCache flag. Implementing PickerViewData lets a picker list show the entry, and
 * getPickerViewText supplies value as the text.
 */
package com.obdario.chat.entity;

import com.misadex.PickerViewData;

import java.io.Serializable;

/**
 * 聊天底部view管理菜单类
 */
public class LiveBottomMenu implements Serializable,PickerViewData {

    public String key;

    public String getDown_icon() {
        return down_icon;
    }

    public void setDown_icon(String down_icon) {
        this.down_icon = down_icon;
    }

    public String value;
    public String icon;
    public String waiting_icon;
    public String down_icon; //当前选择菜单显示icon
    /**
     * Defaults to false. isCache() and setCache read and write it.
     */
    public boolean isCache = false;

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getWaiting_icon() {
        return waiting_icon;
    }

    public void setWaiting_icon(String waiting_icon) {
        this.waiting_icon = waiting_icon;
    }

    /**
     * Leaves every field null and isCache false.
     */
    public LiveBottomMenu(){}

    /**
     * Sets only key. value and the icons stay null until set, so getPickerViewText returns null
     * for such an entry.
     */
    public LiveBottomMenu(String key) {
        this.key = key;
    }

    @Override
    public String getPickerViewText() {
        return value;
    }
}
