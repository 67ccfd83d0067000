/*
 * Medal entry on the intimacy page, carrying text, icon addresses, a count and two string flags.
 * canShow and wear turn the flags into booleans, so callers need not compare strings themselves.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 亲密度页面中勋章信息
 */
public class IntimacyRewardInfo implements Serializable {

    /**
     * 勋章说明
     * */
    public String desc;
    /**
     * 勋章对话框图标地址
     * */
    public String dialog_icon;
    /**
     * 勋章图标地址
     * */
    public String icon;
    /**
     * 达成次数
     * */
    public String num;
    /**
     * 是否显示勋章：1-显示
     * */
    public String show;
    /**
     * 勋章佩戴状态：0：闲置中;1：佩戴中
     * */
    public String status;
    /**
     * 勋章标识
     * */
    public String tag;
    /**
     * 勋章名称
     * */
    public String title;

    public String getDesc() {
        return desc;
    }

    public String getDialog_icon() {
        return dialog_icon;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * num is a count stored as text and returned unparsed.
     */
    public String getNum() {
        return num;
    }

    public String getShow() {
        return show;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDialog_icon(String dialog_icon) {
        this.dialog_icon = dialog_icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only the exact string "1" counts as shown; null, "0" or any other value such as " 1" gives
     * false.
     */
    public boolean canShow() {
        return "1".equals(show);
    }

    /**
     * True only when status is "1" (worn); "0", null or any other value is treated as idle, and a
     * null status never throws because the literal calls equals.
     */
    public boolean wear() {
        return "1".equals(status);
    }
}
