/*
 * Serializable row model for one reward task, used by the daily and newbie lists in
 * KXQFuliBean.DataBean. Nearly every field is a string kept exactly as received, whether it holds
 * a code, a count, a URL or display text, and the plain accessors neither parse nor validate.
 * showDivider is the only boolean and the only field with a non-null default. No field is derived
 * from another, so keeping finished, status and finished_text consistent is up to whoever fills
 * the object.
 */
package com.obdario.model.entity;

import java.io.Serializable;

/**
 * 所有福利数据父类
 */
public class KXQFuliDataBean implements Serializable {

    /**
     * condition, count, display and finished are raw strings; no code here interprets them, so
     * their format is set by the data.
     */
    public String condition;
    public String count;
    public String desc;
    public String display;
    public String finished;
    public String reward_desc;
    public String reward_icon;
    /**
     * reward_type and scene_type hold the numeric codes from their notes as text, so comparisons
     * must use strings such as "1".
     */
    public String reward_type;//1红包  2金币
    public String scene_type;//1每日  2新人
    public String subtitle;
    /**
     * Stored as given, with no URL format check.
     */
    public String svga_url;
    public String task_name;
    public String icon; // 图标
    /**
     * Count kept as text; it must be parsed before any arithmetic.
     */
    public String packetsnum; // 红包数量
    public String packettype; // 红包类型：【诚信红包、个人红包、群聊红包、抽奖红包】
    public String status; // 完成状态
    /**
     * id, gender, task_type and title are plain strings like the rest and start null.
     */
    public String id;
    public String gender;
    public String task_type;
    public String title;

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPacketsnum() {
        return packetsnum;
    }

    public void setPacketsnum(String packetsnum) {
        this.packetsnum = packetsnum;
    }

    public String getPackettype() {
        return packettype;
    }

    public void setPackettype(String packettype) {
        this.packettype = packettype;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * finished_text, tag, is_bold and sort are strings too. Comparing sort as text orders "10"
     * before "2", so numeric ordering needs parsing.
     */
    public String finished_text;
    public String tag;
    public String is_bold;
    public String sort;

    /**
     * Never null, unlike the string fields; setShowDivider is the only way this class changes it.
     */
    public boolean  showDivider = true;  // 默认显示分割线

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public String getIs_bold() {
        return is_bold;
    }

    public void setIs_bold(String is_bold) {
        this.is_bold = is_bold;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFinished_text() {
        return finished_text;
    }

    public void setFinished_text(String finished_text) {
        this.finished_text = finished_text;
    }

    /**
     * Sets nothing beyond the showDivider default, leaving every string null.
     */
    public KXQFuliDataBean() {
    }

    public String getCondition() {
        return this.condition;
    }

    public String getCount() {
        return this.count;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDisplay() {
        return this.display;
    }

    public String getFinished() {
        return this.finished;
    }

    public String getReward_desc() {
        return this.reward_desc;
    }

    public String getReward_icon() {
        return this.reward_icon;
    }

    public String getReward_type() {
        return this.reward_type;
    }

    public String getScene_type() {
        return this.scene_type;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getSvga_url() {
        return this.svga_url;
    }

    public String getTask_name() {
        return this.task_name;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public void setReward_desc(String reward_desc) {
        this.reward_desc = reward_desc;
    }

    public void setReward_icon(String reward_icon) {
        this.reward_icon = reward_icon;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public void setScene_type(String scene_type) {
        this.scene_type = scene_type;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }
}
