/*
 * Holds permission-prompt configuration inside a BaseBean. config is a list of groups, and each
 * group lists ConfigBean entries with a name, message, key, granted flag and two button labels.
 * Nine string constants give fixed permission keys.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PermissionBean extends BaseBean {

    /**
     * Each constant's value is its own name in lower case. For example, CAMERA_PERMISSION is
     * "camera_permission", so matching against them needs exact, case-sensitive text.
     */
    public static final String CALL_PERMISSION = "call_permission";
    public static final String LOCATION_PERMISSION = "location_permission";
    public static final String CALENDAR_PERMISSION = "calendar_permission";
    public static final String FINE_LOCATION_PERMISSION = "fine_location_permission";
    public static final String MIKE_PERMISSION = "mike_permission";
    public static final String CAMERA_PERMISSION = "camera_permission";
    public static final String STORAGE_PERMISSION = "storage_permission";
    public static final String NOTICE_PERMISSION = "notice_permission";
    public static final String FLOATING_PERMISSION = "floating_permission";

    /**
     * A list of lists that is null until set. The outer index picks a group and the inner index
     * picks one ConfigBean within it, and any inner list may be empty.
     */
    public List<List<ConfigBean>> config;

    public List<List<ConfigBean>> getConfig() {
        return config;
    }

    public void setConfig(List<List<ConfigBean>> config) {
        this.config = config;
    }

    /**
     * All String fields are null until set.
     */
    public static class ConfigBean implements Serializable {

        public String name;
        public String msg;
        public String key;
        /**
         * A primitive boolean, so it starts as false and cannot be null, unlike the String fields
         * beside it.
         */
        public boolean hasPermission;
        public String button_text;         //授权按钮文案
        public String enable_button_text;  //禁止按钮文案

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getEnable_button_text() {
            return enable_button_text;
        }

        public void setEnable_button_text(String enable_button_text) {
            this.enable_button_text = enable_button_text;
        }

        public boolean isHasPermission() {
            return hasPermission;
        }

        public void setHasPermission(boolean hasPermission) {
            this.hasPermission = hasPermission;
        }
    }
}
