/*
 * Holds one intimacy-space payload as public, serializable fields, with plain getters and setters
 * and three helpers that turn string flags into booleans. Two user records, userinfo and
 * watch_userinfo, share the IntimacyUserinfoBean type. Level, mark, medal and share-platform data
 * arrive as lists, and some of them are marked @Nullable, so callers must check them before
 * iterating. Each setter stores the reference it is given and each getter returns the stored
 * reference, with no validation or copying. Flag fields stay as strings, so canPlaySoundEffects,
 * canSummonOnline and hideOnlineSummon compare them against fixed literals rather than parsing
 * numbers.
 */
package com.obdario.chat.entity;

import androidx.annotation.Nullable;

import com.obdario.chat.data.FriendlyLevelBean;
import com.obdario.chat.data.IntimacyHighLevelData;
import com.obdario.chat.data.IntimacyMaskData;
import com.obdario.promote.bean.PromoteShareThirdBean;

import java.io.Serializable;
import java.util.List;

/**
 * 亲密空间
 */
public class IntimacySpaceBean implements Serializable {

    public IntimacyUserinfoBean     userinfo;
    public IntimacyUserinfoBean     watch_userinfo;
    public String                   registration_time;
    public String                   interact_frequency;
    public String                   summon_tag;
    public String                   interact_max;
    /**
     * Read by two helpers. "1" makes canSummonOnline true and "0" makes hideOnlineSummon true.
     * Null or any other value makes both return false.
     */
    public String                   online_summon;
    /**
     * Only the exact string "1" enables canPlaySoundEffects. Values such as "true", " 1" or null
     * all disable it.
     */
    public String                   click_sound_effects;
    public String                   right_tag;
    public List<String>             reward_tips_list;
    public String                   watch_intimate_mark_text;
    /**
     * May be null when the payload omits it, so check it before iterating. The setter below stores
     * whatever reference it receives, null included.
     */
    @Nullable
    public List<IntimacyMaskData>   intimate_mark_list;
    public List<FriendlyLevelBean>  friendly_level;
    @Nullable
    public List<IntimacyHighLevelData> friendly_level_update;//高级勋章列表
    public String                   intimacy_details_top_bg;
    public String                   friendly_text;
    public FriendlyAchieveBean      friendly_achieve;
    public String                   friendly;
    public String                   friendly_bg;
    /**
     * As an int this field reads 0 when never set, unlike the String fields, which stay null.
     */
    public int                      is_show_guide;
    public String                   guide_url;
    /**
     * Also an int, so an absent value reads 0 rather than null.
     */
    public int                      red_dot_show;
    @Nullable
    public List<PromoteShareThirdBean> share_config;//分享平台配置

    public List<FriendlyLevelBean> getFriendly_level() {
        return friendly_level;
    }

    public IntimacyUserinfoBean getUserinfo() {
        return userinfo;
    }

    public IntimacyUserinfoBean getWatch_userinfo() {
        return watch_userinfo;
    }

    public String getRegistration_time() {
        return registration_time;
    }

    public String getInteract_frequency() {
        return interact_frequency;
    }

    public String getSummon_tag() {
        return summon_tag;
    }

    public String getInteract_max() {
        return interact_max;
    }

    public String getWatch_intimate_mark_text() {
        return watch_intimate_mark_text;
    }

    @Nullable
    public List<IntimacyMaskData> getIntimate_mark_list() {
        return intimate_mark_list;
    }

    public String getOnline_summon() {
        return online_summon;
    }

    public String getClick_sound_effects() {
        return click_sound_effects;
    }

    public String getRight_tag() {
        return right_tag;
    }

    public List<String> getReward_tips_list() {
        return reward_tips_list;
    }

    public String getIntimacy_details_top_bg() {
        return intimacy_details_top_bg;
    }

    public String getFriendly_text() {
        return friendly_text;
    }

    public FriendlyAchieveBean getFriendly_achieve() {
        return friendly_achieve;
    }

    public void setFriendly_achieve(FriendlyAchieveBean friendly_achieve) {
        this.friendly_achieve = friendly_achieve;
    }

    public String getFriendly() {
        return friendly;
    }

    public String getFriendly_bg() {
        return friendly_bg;
    }

    public int getIs_show_guide() {
        return is_show_guide;
    }

    public String getGuide_url() {
        return guide_url;
    }

    public int getRed_dot_show() {
        return red_dot_show;
    }

    @Nullable
    public List<PromoteShareThirdBean> getShare_config() {
        return share_config;
    }

    @Nullable
    public List<IntimacyHighLevelData> getFriendly_level_update() {
        return friendly_level_update;
    }

    public void setFriendly_level_update(@Nullable List<IntimacyHighLevelData> friendly_level_update) {
        this.friendly_level_update = friendly_level_update;
    }

    public void setShare_config(@Nullable List<PromoteShareThirdBean> share_config) {
        this.share_config = share_config;
    }

    public void setFriendly_bg(String friendly_bg) {
        this.friendly_bg = friendly_bg;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public void setIs_show_guide(int is_show_guide) {
        this.is_show_guide = is_show_guide;
    }

    public void setGuide_url(String guide_url) {
        this.guide_url = guide_url;
    }

    public void setFriendly_text(String friendly_text) {
        this.friendly_text = friendly_text;
    }

    public void setIntimacy_details_top_bg(String intimacy_details_top_bg) {
        this.intimacy_details_top_bg = intimacy_details_top_bg;
    }

    public void setFriendly_level(List<FriendlyLevelBean> friendly_level) {
        this.friendly_level = friendly_level;
    }

    public void setRight_tag(String right_tag) {
        this.right_tag = right_tag;
    }

    public void setClick_sound_effects(String click_sound_effects) {
        this.click_sound_effects = click_sound_effects;
    }

    public void setOnline_summon(String online_summon) {
        this.online_summon = online_summon;
    }

    public void setIntimate_mark_list(List<IntimacyMaskData> intimate_mark_list) {
        this.intimate_mark_list = intimate_mark_list;
    }

    public void setRed_dot_show(int red_dot_show) {
        this.red_dot_show = red_dot_show;
    }

    public void setWatch_intimate_mark_text(String watch_intimate_mark_text) {
        this.watch_intimate_mark_text = watch_intimate_mark_text;
    }

    public void setInteract_max(String interact_max) {
        this.interact_max = interact_max;
    }

    public void setSummon_tag(String summon_tag) {
        this.summon_tag = summon_tag;
    }

    public void setRegistration_time(String registration_time) {
        this.registration_time = registration_time;
    }

    public void setInteract_frequency(String interact_frequency) {
        this.interact_frequency = interact_frequency;
    }

    public void setWatch_userinfo(IntimacyUserinfoBean watch_userinfo) {
        this.watch_userinfo = watch_userinfo;
    }

    public void setUserinfo(IntimacyUserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public void setReward_tips_list(List<String> reward_tips_list) {
        this.reward_tips_list = reward_tips_list;
    }

    /**
     * Calling equals on the literal keeps a null field from throwing. For example,
     * click_sound_effects = null returns false and "1" returns true.
     */
    public boolean canPlaySoundEffects() {
        return "1".equals(click_sound_effects);
    }

    /**
     * Returns true only for "1". A null value returns false without throwing.
     */
    public boolean canSummonOnline() {
        return "1".equals(online_summon);
    }
    /**
     * This is not the negation of canSummonOnline. For null or an unexpected value such as "2",
     * both methods return false, so callers must handle that third state themselves.
     */
    public boolean hideOnlineSummon() {
        return "0".equals(online_summon);
    }

}
