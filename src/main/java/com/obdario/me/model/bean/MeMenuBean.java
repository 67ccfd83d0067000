/*
 * Describes one menu entry. It carries display strings, a type that selects its style, int
 * counters, optional child entries in subset, an optional task list and an optional sign-in
 * result. Type values are plain strings, meant to be checked against the three TYPE_ constants
 * with equals. The itemHide and isLastItem flags hold list layout state and are tied to no other
 * field. Every accessor only reads or writes its field, and nothing here validates input.
 */
package com.obdario.me.model.bean;

import com.obdario.daily.data.SignInfoResultBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeMenuBean implements Serializable{
    // 标签类型
    public static final String TYPE_SIGNIN = "signin";// 签到样式
    public static final String TYPE_VERIFY = "verify";// 审核资料样式
    /**
     * Shares the trailing comment of TYPE_VERIFY but has its own value, "verify_new". An equals
     * check for one type never matches the other.
     */
    public static final String TYPE_NEW_VERIFY = "verify_new";// 审核资料样式
    // 标签子类
    public String flag;
    public String icon;
    public String subicon;
    public String subtext;
    public String text;
    public String type;
    public String nobility_level;
    public String newAvatar;
    public String tag;
    /**
     * newCount and newPoint are ints, so an entry that never sets them reads 0 rather than null.
     */
    public int newCount;
    public List<SubsetBean> subset;
    public int newPoint;
    /**
     * Starts false, so a new entry counts as shown until setItemHide(true) is called.
     */
    public boolean itemHide = false;
    /**
     * Accessed through isLastItem() and setLastItem(), so its bean property name is lastItem even
     * though the field is named isLastItem.
     */
    public boolean isLastItem;
    public SignInfoResultBean signinInfoBean;
    /**
     * Declared as ArrayList rather than List, so setTasklist accepts only an ArrayList.
     */
    public ArrayList<TaskBean> tasklist;

    public String getFlag() {
        return flag;
    }

    public String getIcon() {
        return icon;
    }

    public String getNewAvatar(){return newAvatar;}

    public int getNewCount(){return newCount;}

    public int getNewPoint(){return newPoint;}

    public String getNobility_level() {
        return nobility_level;
    }

    public SignInfoResultBean getSigninInfoBean(){return signinInfoBean;}

    public String getSubicon() {
        return subicon;
    }

    public String getSubtext() {
        return subtext;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNewAvatar(String newAvatar){this.newAvatar = newAvatar;}

    public void setNewCount(int newCount){this.newCount = newCount;}

    public void setNewPoint(int newPoint){this.newPoint = newPoint;}

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setSigninInfoBean(SignInfoResultBean signinInfoBean) {
        this.signinInfoBean = signinInfoBean;
    }

    public void setSubicon(String subicon) {
        this.subicon = subicon;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<SubsetBean> getSubset() {
        return subset;
    }

    public void setSubset(List<SubsetBean> subset) {
        this.subset = subset;
    }

    public ArrayList<TaskBean> getTasklist() {
        return tasklist;
    }

    public void setTasklist(ArrayList<TaskBean> tasklist) {
        this.tasklist = tasklist;
    }

    public boolean isItemHide() {
        return itemHide;
    }

    public void setItemHide(boolean itemHide) {
        this.itemHide = itemHide;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    /**
     * Child entry held in the parent's subset list. All six fields are strings, any may be null,
     * and none is linked to the parent's fields of the same name.
     */
    public static class SubsetBean implements Serializable{
        public String packettype;
        public String icon;
        public String task_title;
        public String tag;
        public String tag_text;//计费方式说明
        public String subtext;

        public String getIcon() {
            return icon;
        }

        public String getPackettype() {
            return packettype;
        }

        public String getSubtext() {
            return subtext;
        }

        public String getTag() {
            return tag;
        }

        public String getTag_text() {
            return tag_text;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPackettype(String packettype) {
            this.packettype = packettype;
        }

        public void setSubtext(String subtext) {
            this.subtext = subtext;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTag_text(String tag_text) {
            this.tag_text = tag_text;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }
    }
}
