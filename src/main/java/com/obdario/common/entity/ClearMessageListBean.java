/*
 * Holds message-clearing and upload settings, each with a default so an instance is usable before
 * any value is set. Hour limits and report_max are numeric fields, while switch-like values and
 * upload figures are Strings defaulting to text such as "1", "0" or "3000". Only
 * getSearch_userinfo converts its value; every other getter returns the raw field, leaving
 * comparison and parsing to callers.
 */
package com.obdario.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @Title：清理消息配置
 */

public class ClearMessageListBean implements Serializable {

    public double clear_max_intimacy = 0;

    /**
     * Both sides share the same defaults: 4320 hours is 180 days and 720 hours is 30 days; the
     * girl and boy values can be set independently.
     */
    public int girl_ago_clean_hour = 4320;
    public int girl_hour = 720;
    public int boy_ago_clean_hour = 4320;
    public int boy_hour = 720;

    /**
     * report_max is an int defaulting to 500, so unlike the upload figures it needs no parsing.
     */
    public int report_max = 500;

    public String toast = "自动清除无效消息";

    public String use_thread = "1";
    public String use_list_delete = "1";
    public String save_msf_message = "1"; //保存msf的消息列表
    public String use_count_size = "0";
    /**
     * upload_count, upload_do_time and upload_new_recent_message hold numbers as text, defaulting
     * to 3000, 1 and 100; a caller must parse them and handle a set value that is not numeric.
     */
    public String upload_count = "3000";
    public String upload_do_time = "1";
    public String upload_new_recent_message = "100";
    public String delete_send_by_me = "1";

    public String save_local_data = "1";

    public String search_userinfo = "1"; //消息页面搜索页是否展示联系人搜索 1展示

    /**
     * Returns true only when search_userinfo is exactly "1"; null, "0", " 1" or "true" all give
     * false, since TextUtils.equals compares the whole string and treats null as unequal to "1".
     */
    public boolean getSearch_userinfo() {
        return TextUtils.equals("1", search_userinfo);
    }

    public void setSearch_userinfo(String search_userinfo) {
        this.search_userinfo = search_userinfo;
    }

    public String getSave_local_data() {
        return save_local_data;
    }

    public void setSave_local_data(String save_local_data) {
        this.save_local_data = save_local_data;
    }

    public String getDelete_send_by_me() {
        return delete_send_by_me;
    }

    public void setDelete_send_by_me(String delete_send_by_me) {
        this.delete_send_by_me = delete_send_by_me;
    }

    public String getUpload_new_recent_message() {
        return upload_new_recent_message;
    }

    public void setUpload_new_recent_message(String upload_new_recent_message) {
        this.upload_new_recent_message = upload_new_recent_message;
    }

    public String getUpload_do_time() {
        return upload_do_time;
    }

    public void setUpload_do_time(String upload_do_time) {
        this.upload_do_time = upload_do_time;
    }

    public String getUpload_count() {
        return upload_count;
    }

    public void setUpload_count(String upload_count) {
        this.upload_count = upload_count;
    }

    public String getUse_count_size() {
        return use_count_size;
    }

    public void setUse_count_size(String use_count_size) {
        this.use_count_size = use_count_size;
    }

    public String getSave_msf_message() {
        return save_msf_message;
    }

    public void setSave_msf_message(String save_msf_message) {
        this.save_msf_message = save_msf_message;
    }

    public String getUse_list_delete() {
        return use_list_delete;
    }

    public void setUse_list_delete(String use_list_delete) {
        this.use_list_delete = use_list_delete;
    }

    public String getUse_thread() {
        return use_thread;
    }

    public void setUse_thread(String use_thread) {
        this.use_thread = use_thread;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getToast() {
        return toast;
    }

    public double getClear_max_intimacy() {
        return clear_max_intimacy;
    }

    public void setClear_max_intimacy(double clear_max_intimacy) {
        this.clear_max_intimacy = clear_max_intimacy;
    }

    public int getGirl_ago_clean_hour() {
        return girl_ago_clean_hour;
    }

    public void setGirl_ago_clean_hour(int girl_ago_clean_hour) {
        this.girl_ago_clean_hour = girl_ago_clean_hour;
    }

    public int getGirl_hour() {
        return girl_hour;
    }

    public void setGirl_hour(int girl_hour) {
        this.girl_hour = girl_hour;
    }

    public int getBoy_ago_clean_hour() {
        return boy_ago_clean_hour;
    }

    public void setBoy_ago_clean_hour(int boy_ago_clean_hour) {
        this.boy_ago_clean_hour = boy_ago_clean_hour;
    }

    public int getBoy_hour() {
        return boy_hour;
    }

    public void setBoy_hour(int boy_hour) {
        this.boy_hour = boy_hour;
    }

    public int getReport_max() {
        return report_max;
    }

    public void setReport_max(int report_max) {
        this.report_max = report_max;
    }
}
