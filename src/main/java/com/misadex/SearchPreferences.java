/*
 * Keeps the current user's search filters in shared preferences, through one lazily created
 * instance. Most keys end with the login user id, so each user has separate filters. A per-user
 * integer flag controls behaviour: when it equals 1, isSearchEnabled is true, the single-field
 * setters refuse to write, and resetSearchConditions does nothing unless forced.
 */
package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

public class SearchPreferences {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile SearchPreferences instance;

    public static SearchPreferences getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (SearchPreferences.class) {
                if (instance == null) {
                    instance = new SearchPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * 检查搜索是否开启
     */
    public boolean isSearchEnabled() {
        // Any stored value other than 1 counts as disabled. With login user id 42, the key read is
        // key_is_search_42.
        return 1 == PreferenceManager2.getInstance().getInt2(
                "key_is_search_" + AppConfig.getInstance().getLoginUserId());
    }

    /**
     * 重置搜索条件为默认值
     */
    public void resetSearchConditions(boolean forceReset) {
        // This is the same condition as !isSearchEnabled(), so a flag of 1 blocks the reset unless
        // forceReset is true.
        if (1 != PreferenceManager2.getInstance().getInt2(
                "key_is_search_" + AppConfig.getInstance().getLoginUserId()) || forceReset) {

            // 重置年龄选择
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_age_selected_" + AppConfig.getInstance().getLoginUserId(),
                    "18|80");

            // 重置身高选择
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_height_selected_" + AppConfig.getInstance().getLoginUserId(),
                    "150|200");

            // 重置地区
            SearchDefaults.prepareSearchArea();
            // The stored area is removed rather than overwritten, right after
            // SearchDefaults.prepareSearchArea runs.
            SharePreferenceHelp.getInstance(ApplicationBase.instance).remove(
                    "key_search_area_" + AppConfig.getInstance().getLoginUserId());

            // 重置家乡
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_hometown_" + AppConfig.getInstance().getLoginUserId(), "");

            // 重置头像状态
            int avatarStatus = SearchDefaults.getAvatarStatus();
            // Unlike the other keys, avatarstatus has no user id suffix, so the same key is
            // written whichever user is logged in.
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue(
                    "avatarstatus", avatarStatus);

            // 重置性别
            String sex = SearchDefaults.getDefaultSex();
            // The key is "sex" joined directly to the user id with no separator; setSearchSex
            // writes the same key.
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "sex" + AppConfig.getInstance().getLoginUserId(), sex);

            // 重置收入
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_income_selected_" + AppConfig.getInstance().getLoginUserId(),
                    "不限");
            // Income, education and university each keep a selected value and a separate name
            // value, and both are reset to 不限.
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_income_selected_name_" + AppConfig.getInstance().getLoginUserId(),
                    "不限");

            // 重置教育
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_education_selected_" + AppConfig.getInstance().getLoginUserId(),
                    "不限");
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_education_selected_name_" + AppConfig.getInstance().getLoginUserId(),
                    "不限");

            // 重置星座
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "nearby_KEY_CONSTELLATION" + AppConfig.getInstance().getLoginUserId(), "不限");

            // 重置事业
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "nearby_KEY_JOB" + AppConfig.getInstance().getLoginUserId(), "不限");

            // 重置学校
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_university_selected_" + AppConfig.getInstance().getLoginUserId(),
                    "不限");
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_university_selected_name_" + AppConfig.getInstance().getLoginUserId(),
                    "不限");

            // 重置婚姻
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_marriage_" + AppConfig.getInstance().getLoginUserId(),
                    Base64Utils.encode(""));
            // Marriage values are stored Base64-encoded, unlike the plain strings around them, so
            // readers of these two keys must decode them.
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_marriage_name_" + AppConfig.getInstance().getLoginUserId(),
                    Base64Utils.encode("不限"));

            // 重置房子、孩子、车
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_house_" + AppConfig.getInstance().getLoginUserId(),
                    StringUtil.nullToEmpty(""));
            // House, child and car are reset to the empty string, passed through
            // StringUtil.nullToEmpty.
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_child_" + AppConfig.getInstance().getLoginUserId(),
                    StringUtil.nullToEmpty(""));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_car_" + AppConfig.getInstance().getLoginUserId(),
                    StringUtil.nullToEmpty(""));
        }
    }

    /**
     * 设置搜索年龄
     */
    public boolean setSearchAge(String age) {
        // Writes only while the flag is not 1. True means the value was stored; false means
        // nothing changed.
        if (!isSearchEnabled()) {
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "key_search_age_selected_" + AppConfig.getInstance().getLoginUserId(), age);
            return true;
        }
        return false;
    }

    /**
     * 设置搜索性别
     */
    public boolean setSearchSex(String sex) {
        // Uses the same gate as setSearchAge and writes to the key that resetSearchConditions
        // fills with the default sex.
        if (!isSearchEnabled()) {
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
                    "sex" + AppConfig.getInstance().getLoginUserId(), sex);
            return true;
        }
        return false;
    }
}
