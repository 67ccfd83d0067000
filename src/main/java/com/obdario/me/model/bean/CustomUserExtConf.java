/*
 * Groups a CustomLabel, a list of String item values and a max_select_count into one Serializable
 * object. All three are set through the only constructor and can be changed later with setters.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义标签配置
 */
public class CustomUserExtConf implements Serializable {

    public CustomLabel customLabel;
    public List<String> itemDatas;
    public int max_select_count;

    /**
     * Stores the list reference as given, without copying it, so later changes to the caller's
     * list show through getItemDatas. A null list is accepted, and max_select_count is not checked
     * against the list's size.
     */
    public CustomUserExtConf(CustomLabel customLabel, List<String> itemDatas, int max_select_count) {
        this.customLabel = customLabel;
        this.itemDatas = itemDatas;
        this.max_select_count = max_select_count;
    }

    public CustomLabel getCustomLabel() {
        return customLabel;
    }

    public List<String> getItemDatas() {
        return itemDatas;
    }

    public int getMax_select_count() {
        return max_select_count;
    }

    public void setCustomLabel(CustomLabel customLabel) {
        this.customLabel = customLabel;
    }

    public void setItemDatas(List<String> itemDatas) {
        this.itemDatas = itemDatas;
    }

    public void setMax_select_count(int max_select_count) {
        this.max_select_count = max_select_count;
    }

}
