/*
 * One setting option: its type, the final and current values, two title texts, and clickable and
 * checked flags, all strings.
 */
package com.obdario.chat.data.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 活跃度设置参数
 */
public class IntimacySettingData implements Serializable {
    /**
     * Starts as an empty string rather than null, so calling equals on it cannot throw unless it
     * is later set to null.
     */
    public String intimacy_setting_type="";// 活跃度设置方式 1:填写固定好友值 2:填写好友值区间 3:填写一键设置值
    @Nullable
    public String good_number;// 最终设置的好友值
    public String title;
    public String sub_title;
    public String is_clickable;
    public String is_checked;
    public String now_good_number;// 设定的好友值
}
