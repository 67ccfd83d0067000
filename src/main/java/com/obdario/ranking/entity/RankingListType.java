package com.obdario.ranking.entity;

import java.io.Serializable;
import java.util.List;

/**
 * ============================================================
 * 描 述：排行榜分类类型实体类
 * <p>
 * ============================================================
 **/
public class RankingListType implements Serializable {

    /**
     * Ranking category; subrank nests more categories of the same type, so the tree can be any
     * depth.
     */
    public String name;//分类名
    public String title;
    /**
     * Primitive int; reads 0 when the response omits it.
     */
    public int colnum;
    /**
     * Each element is itself a RankingListType, so walking the tree needs recursion that stops on
     * a null or empty subrank.
     */
    public List<RankingListType> subrank;
    public String icon_default;//默认榜单图标
    public String icon_index;//副榜单对应的总榜单的图标
    /**
     * Primitive int, so a missing value reads 0, which counts as the default board.
     */
    /** The tab's type code, which the red packet popup sends back with its request. */
    public String type;
    public int is_default;//是默认总榜单还是副榜单 0：默认 1：副榜单
    /** Name of the board this sub-board belongs to, set by the ranking page that shows it. */
    public String parentName;
    /** Tab title colours (#RRGGBB) when selected and not; blank keeps the default colours. */
    public String select_color;
    public String unselect_color;

    /**
     * There is no no-argument constructor, so every instance needs a name and a title.
     */
    public RankingListType(String name, String title) {

        // Only name and title are set here; every other field stays null, or 0 for the ints, until
        // a setter or parsing fills it.
        this.name = name;
        this.title = title;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColnum() {
        return colnum;
    }

    public void setColnum(int colnum) {
        this.colnum = colnum;
    }

    public String getIcon_default() {
        return icon_default;
    }

    public void setIcon_default(String icon_default) {
        this.icon_default = icon_default;
    }

    public String getIcon_index() {
        return icon_index;
    }

    public void setIcon_index(String icon_index) {
        this.icon_index = icon_index;
    }

    /**
     * May be null when the category has no sub rankings.
     */
    public List<RankingListType> getSubrank() {
        return subrank;
    }

    public void setSubrank(List<RankingListType> subrank) {
        this.subrank = subrank;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getType() {
        return type;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }


    /**
     * Unlike the other fields, this one belongs to the page that shows the sub-board, through
     * setParentName.
     */
    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * Returns the raw text; parse it as a colour only when it is not blank, since blank means keep
     * the default colours.
     */
    public String getSelectColor() {
        return select_color;
    }

    public String getUnselectColor() {
        return unselect_color;
    }
}
