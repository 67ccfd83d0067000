/*
 * Wraps a list of IntimacyAchievementBean entries with one accompanying text string; the list
 * starts null and the setter keeps the caller's reference, so later changes to that list show
 * through the getter.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

public class FriendlyAchieveBean implements Serializable {

    public List<IntimacyAchievementBean> intimacy_achievement;
    public String intimacy_achievement_text;

    public List<IntimacyAchievementBean> getIntimacy_achievement() {
        return intimacy_achievement;
    }

    public void setIntimacy_achievement(List<IntimacyAchievementBean> intimacy_achievement) {
        this.intimacy_achievement = intimacy_achievement;
    }

    public String getIntimacy_achievement_text() {
        return intimacy_achievement_text;
    }

    public void setIntimacy_achievement_text(String intimacy_achievement_text) {
        this.intimacy_achievement_text = intimacy_achievement_text;
    }
}
