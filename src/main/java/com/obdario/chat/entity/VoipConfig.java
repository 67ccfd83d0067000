/*
 * Serializable holder for call settings parsed from JSON. It holds a numeric enable flag, wait and
 * alert times for voice and video, a gold limit, tip texts for display and a list of ad strings.
 * Its getters and setters only read and write the public fields.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

public class VoipConfig implements Serializable{

    /**
     * voip_enable is an int flag rather than a boolean, and like every int field here it reads 0
     * when its key is missing from the JSON.
     */
    public int voip_enable;
    public int wait_time;
    public int alert_time;
    public int limit_gold;
    public String voip_tips;
    public String set_mobile_tips;
    public String video_voip_tips;
    /**
     * Video has its own wait and alert times, separate from wait_time and alert_time.
     */
    public int video_wait_time;
    public int video_alert_time;
    /**
     * Null when absent, so check it before iterating.
     */
    public List<String> voip_ad;

    public int getVoip_enable() {
        return voip_enable;
    }

    public void setVoip_enable(int voip_enable) {
        this.voip_enable = voip_enable;
    }

    public int getWait_time() {
        return wait_time;
    }

    public void setWait_time(int wait_time) {
        this.wait_time = wait_time;
    }

    public int getAlert_time() {
        return alert_time;
    }

    public void setAlert_time(int alert_time) {
        this.alert_time = alert_time;
    }

    public int getLimit_gold() {
        return limit_gold;
    }

    public void setLimit_gold(int limit_gold) {
        this.limit_gold = limit_gold;
    }

    public String getVoip_tips() {
        return voip_tips;
    }

    public void setVoip_tips(String voip_tips) {
        this.voip_tips = voip_tips;
    }

    public String getSet_mobile_tips() {
        return set_mobile_tips;
    }

    public void setSet_mobile_tips(String set_mobile_tips) {
        this.set_mobile_tips = set_mobile_tips;
    }

    public String getVideo_voip_tips() {
        return video_voip_tips;
    }

    public void setVideo_voip_tips(String video_voip_tips) {
        this.video_voip_tips = video_voip_tips;
    }

    public int getVideo_wait_time() {
        return video_wait_time;
    }

    public void setVideo_wait_time(int video_wait_time) {
        this.video_wait_time = video_wait_time;
    }

    public int getVideo_alert_time() {
        return video_alert_time;
    }

    public void setVideo_alert_time(int video_alert_time) {
        this.video_alert_time = video_alert_time;
    }

    public List<String> getVoip_ad() {
        return voip_ad;
    }

    public void setVoip_ad(List<String> voip_ad) {
        this.voip_ad = voip_ad;
    }
}
