/*
 * Stores the followed-user avatar, the red-dot flag and two new-item counters in PrefsUtils rather
 * than in fields. The object itself carries no state, so every instance reads and writes the same
 * values. Every key except the avatar gets the current login user id appended, which gives each
 * user their own flag and counters. The avatar key is shared across logins.
 */
package com.obdario.discover.model.bean;

import com.misadex.PrefsUtils;
import com.misadex.UserSession;

import java.io.Serializable;

/**
 * 被关注人信息bean
 */
public class ConcernedDPInfoBean implements Serializable {

    /**
     * Static fields
     */

    private static final String KEY_SP_AVATAR_PRE   = "dynamic_new_avatar";
    /**
     * Keys built from this prefix get the login user id appended, for example "newfollow" plus the
     * id.
     */
    private static final String KEY_SP_SHOW_RED_DOT = "newfollow";

    /**
     * Constructors
     */

    public ConcernedDPInfoBean() {
    }

    /**
     * Writes straight through to preferences, so creating an instance this way overwrites the
     * stored avatar and red-dot flag. The no-argument constructor writes nothing.
     */
    public ConcernedDPInfoBean(String avatar, boolean showRedDot) {
        PrefsUtils.putString(KEY_SP_AVATAR_PRE, avatar);
        PrefsUtils.putBoolean(KEY_SP_SHOW_RED_DOT + UserSession.getInstance().getLoginUserId(), showRedDot);
    }

    /**
     * Get the avatar of the concerned user.
     * 获取被关注人的头像
     *
     * @return the avatar url.
     */
    public String getAvatar() {
        // Returns an empty string when no avatar was ever stored.
        return PrefsUtils.getString(KEY_SP_AVATAR_PRE, "");
    }

    /**
     * Set the {@link #KEY_SP_AVATAR_PRE}
     *
     * @param avatar
     */
    public void setAvatar(String avatar) {
        PrefsUtils.putString(KEY_SP_AVATAR_PRE, avatar);
    }

    /**
     * @return new blog count.
     * 获取新博客的个数
     */
    public int getNewCount() {
        return PrefsUtils.getInt("blog_new_count" + UserSession.getInstance().getLoginUserId(), 0);
    }

    public void addNewCount() {
        // A missing key reads as 0, so the first call stores 1. A stored 4 becomes 5.
        int count = PrefsUtils.getInt("blog_new_count" + UserSession.getInstance().getLoginUserId(), 0) + 1;
        PrefsUtils.putInt("blog_new_count" + UserSession.getInstance().getLoginUserId(), count);
    }

    public int getNewDynamicCount() {
        return PrefsUtils.getInt("new_dynamic_count" + UserSession.getInstance().getLoginUserId(), 0);
    }

    public void addNewDynamicCount() {
        // Same read-plus-one-write scheme as addNewCount, applied to the dynamic counter key.
        int count = PrefsUtils.getInt("new_dynamic_count" + UserSession.getInstance().getLoginUserId(), 0) + 1;
        PrefsUtils.putInt("new_dynamic_count" + UserSession.getInstance().getLoginUserId(), count);
    }

    /**
     * 设置那条博客个数为当前个数
     *
     * @param count
     */
    public void setNewCount(int count) {
        PrefsUtils.putInt("blog_new_count" + UserSession.getInstance().getLoginUserId(), count);
    }

    public void setNewDynamicCount(int count) {
        PrefsUtils.putInt("new_dynamic_count" + UserSession.getInstance().getLoginUserId(), count);
    }
    /**
     * @return whether the red dot is shown, stored under {@link #KEY_SP_SHOW_RED_DOT}
     */
    public boolean isShowRedDot() {
        return PrefsUtils.getBoolean(KEY_SP_SHOW_RED_DOT + UserSession.getInstance().getLoginUserId(), false);
    }

    /**
     * 是否显示被关注人有更新的小红圈
     *
     * @param showRedDot {@link #isShowRedDot()}
     */
    public void setShowRedDot(boolean showRedDot) {
        PrefsUtils.putBoolean(KEY_SP_SHOW_RED_DOT + UserSession.getInstance().getLoginUserId(), showRedDot);
    }
}
