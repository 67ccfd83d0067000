/*
 * Holds configuration for messages not yet received: lists of refresh switch and refresh score
 * type strings, tags for how scores are handled for unreceived and received messages, and a list
 * of time and rate pairs. All members are public fields with matching accessors, and both the
 * class and its nested TimeList are serializable.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 未收到消息相关配置
 */
public class UnReceivedConfig implements Serializable {

    /**
     * Like every list here, it stays null until set, so readers must check for null before
     * iterating.
     */
    public List<String> switch_refresh_score;
    /* 刷新时积分类型 */
    public List<String> switch_refresh_score_type;
    /* 获取未收到消息积分处理方式 */
    public String unreceived_score_tag;
    /**
     * Counterpart of unreceived_score_tag for received messages; a plain String that is null until
     * set.
     */
    public String received_score_tag;
    /* 获取时间配置 */
    public List<TimeList> unreceived_time_list;

    public String getReceived_score_tag() {
        return received_score_tag;
    }

    public List<String> getSwitch_refresh_score() {
        return switch_refresh_score;
    }

    public List<String> getSwitch_refresh_score_type() {
        return switch_refresh_score_type;
    }

    public String getUnreceived_score_tag() {
        return unreceived_score_tag;
    }

    public List<TimeList> getUnreceived_time_list() {
        return unreceived_time_list;
    }

    public void setReceived_score_tag(String received_score_tag) {
        this.received_score_tag = received_score_tag;
    }

    public void setSwitch_refresh_score(List<String> switch_refresh_score) {
        this.switch_refresh_score = switch_refresh_score;
    }

    public void setSwitch_refresh_score_type(List<String> switch_refresh_score_type) {
        this.switch_refresh_score_type = switch_refresh_score_type;
    }

    public void setUnreceived_score_tag(String unreceived_score_tag) {
        this.unreceived_score_tag = unreceived_score_tag;
    }

    public void setUnreceived_time_list(List<TimeList> unreceived_time_list) {
        this.unreceived_time_list = unreceived_time_list;
    }

    /**
     * Each entry pairs a long time with a rate kept as a String, so any numeric use of rate needs
     * parsing by the caller.
     */
    public static class TimeList implements Serializable {

        /**
         * Primitive long, so an entry whose time was never set reads 0.
         */
        public long time;
        public String rate;

        public String getRate() {
            return rate;
        }

        public long getTime() {
            return time;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
