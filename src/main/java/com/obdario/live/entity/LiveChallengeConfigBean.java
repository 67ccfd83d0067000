/*
 * Holds challenge configuration: a show flag, a rule title, description and text, a title image,
 * success and failed SVGA keys, and a list of LiveChallengeItemBean items. All members are public
 * and the accessors add no logic.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveChallengeConfigBean implements Serializable {

    /**
     * A String flag that no method here interprets, so callers decide which values mean shown.
     */
    public String show_challenge;
    public String rule_title;
    public String title_img;
    public String rule_desc;
    public String rule_text;
    public String success_svga_key;
    public String failed_svga_key;

    public String getFailed_svga_key() {
        return failed_svga_key;
    }

    public void setFailed_svga_key(String failed_svga_key) {
        this.failed_svga_key = failed_svga_key;
    }

    public String getSuccess_svga_key() {
        return success_svga_key;
    }

    public void setSuccess_svga_key(String success_svga_key) {
        this.success_svga_key = success_svga_key;
    }

    /**
     * Declared among the accessors, which Java permits; it is null until set, and
     * getChallenge_list returns this same list rather than a copy.
     */
    public List<LiveChallengeItemBean> challenge_list;

    public String getShow_challenge() {
        return show_challenge;
    }

    public void setShow_challenge(String show_challenge) {
        this.show_challenge = show_challenge;
    }

    public String getRule_title() {
        return rule_title;
    }

    public void setRule_title(String rule_title) {
        this.rule_title = rule_title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getRule_text() {
        return rule_text;
    }

    public void setRule_text(String rule_text) {
        this.rule_text = rule_text;
    }

    public String getRule_desc() {
        return rule_desc;
    }

    public void setRule_desc(String rule_desc) {
        this.rule_desc = rule_desc;
    }

    public List<LiveChallengeItemBean> getChallenge_list() {
        return challenge_list;
    }

    public void setChallenge_list(List<LiveChallengeItemBean> challenge_list) {
        this.challenge_list = challenge_list;
    }
}
