/*
 * Holds a family's prestige standing: current level, icon and value, the next level and its icon,
 * the prestige named for the next step, and weekly and overall ranks. All eight fields are Strings
 * defaulting to "", so any numeric use needs parsing and a guard for the empty default. Accessors
 * pass values through unchecked, and toString prints every field.
 */
package com.obdario.family.entity;

import java.io.Serializable;

/**
 * 家族声望信息
 */

public class PrestigeInfo implements Serializable {
    public String index_level= "";//当前声望等级
    public String index_level_icon= "";//当前声望等级图标
    /**
     * Text, so numbers come from parsing: "300" parses to 300, while the default "" throws
     * NumberFormatException.
     */
    public String index_value= "";//当前声望
    public String next_level= "";//下一等级
    public String next_level_icon= "";//下一等级的图标
    public String next_value= "";//升级一级，所需声望数
    /**
     * Ranks are text as well; the default "" is not rank 0 and does not parse as a number.
     */
    public String week_ranking= "";//周排名
    public String sum_ranking= "";//累计排名

    public String getIndex_level() {
        return index_level;
    }

    public void setIndex_level(String index_level) {
        this.index_level = index_level;
    }

    public String getIndex_level_icon() {
        return index_level_icon;
    }

    public void setIndex_level_icon(String index_level_icon) {
        this.index_level_icon = index_level_icon;
    }

    public String getIndex_value() {
        return index_value;
    }

    public void setIndex_value(String index_value) {
        this.index_value = index_value;
    }

    public String getNext_level() {
        return next_level;
    }

    public void setNext_level(String next_level) {
        this.next_level = next_level;
    }

    public String getNext_level_icon() {
        return next_level_icon;
    }

    public void setNext_level_icon(String next_level_icon) {
        this.next_level_icon = next_level_icon;
    }

    public String getNext_value() {
        return next_value;
    }

    public void setNext_value(String next_value) {
        this.next_value = next_value;
    }

    public String getWeek_ranking() {
        return week_ranking;
    }

    public void setWeek_ranking(String week_ranking) {
        this.week_ranking = week_ranking;
    }

    public String getSum_ranking() {
        return sum_ranking;
    }

    public void setSum_ranking(String sum_ranking) {
        this.sum_ranking = sum_ranking;
    }

    /**
     * Prints all eight fields, unlike FamilyInfo and PatriarchInfo, whose toString leaves some
     * out.
     */
    @Override
    public String toString() {
        return "PrestigeInfo{" +
                "index_level='" + index_level + '\'' +
                ", index_level_icon='" + index_level_icon + '\'' +
                ", index_value='" + index_value + '\'' +
                ", next_level='" + next_level + '\'' +
                ", next_level_icon='" + next_level_icon + '\'' +
                ", next_value='" + next_value + '\'' +
                ", week_ranking='" + week_ranking + '\'' +
                ", sum_ranking='" + sum_ranking + '\'' +
                '}';
    }
}
