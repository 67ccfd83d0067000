/*
 * Holds the data for one ranking screen as plain serializable objects: a top-level record of
 * display strings, a separate my_rank entry, a list of ranked entries and a nested rules block.
 * Every field is public and also has a getter and setter that read and write that same field
 * directly, so both access paths see the same state, and nothing is validated, copied or
 * defaulted. The nested RankBean type is reused for my_rank, for each list entry and for the rules
 * block's mvp_info. A change to RankBean therefore changes all three shapes at once. Every scalar
 * value is a String, including countdown and rank, so callers must parse any numbers themselves.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets a whole instance, nested beans included, go through Java
 * serialization. This also requires the runtime object in every non-transient field to be
 * serializable, such as the List implementations assigned to list and rule_info.rule_desc.
 */
public class TimeRankBean implements Serializable {

    public String title;
    public String bg_img;
    public String countdown;
    public String countdown_text;
    public String empty_text;
    public String rule_text;
    /**
     * The text fields stay null until they are set, and no getter substitutes a default, so a
     * consumer must handle null for each one.
     */
    public String yesterday_rank;

    public String getYesterday_rank() {
        return yesterday_rank;
    }

    public void setYesterday_rank(String yesterday_rank) {
        this.yesterday_rank = yesterday_rank;
    }

    public String getCountdown_text() {
        return countdown_text;
    }

    public void setCountdown_text(String countdown_text) {
        this.countdown_text = countdown_text;
    }

    public String getEmpty_text() {
        return empty_text;
    }

    public void setEmpty_text(String empty_text) {
        this.empty_text = empty_text;
    }

    public String getRule_text() {
        return rule_text;
    }

    public void setRule_text(String rule_text) {
        this.rule_text = rule_text;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    /**
     * These fields are declared after the string accessors but belong to the same state. my_rank
     * is a single entry kept apart from list, and list can be null or empty because nothing
     * initialises it.
     */
    public RankBean my_rank;
    public List<RankBean> list;
    public RuleInfoBean rule_info;

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public RankBean getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(RankBean my_rank) {
        this.my_rank = my_rank;
    }

    /**
     * Returns the stored list itself, so any change made through the returned list is seen by
     * every holder of this bean.
     */
    public List<RankBean> getList() {
        return list;
    }

    public void setList(List<RankBean> list) {
        this.list = list;
    }

    public RuleInfoBean getRule_info() {
        return rule_info;
    }

    public void setRule_info(RuleInfoBean rule_info) {
        this.rule_info = rule_info;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This class is static nested, so it can be created and deserialized without an outer
     * TimeRankBean instance. Its title field is separate from the outer title.
     */
    public static class RuleInfoBean implements  Serializable {

        public String title;
        public String desc;
        public String rule_title;
        public String mvp_desc;
        public List<LiveRankRuleDescBean> rule_desc;
        /**
         * Uses the same RankBean type as the ranking entries, so it has all of their fields,
         * including a mvp_desc of its own alongside the one on this class.
         */
        public RankBean mvp_info;


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getRule_title() {
            return rule_title;
        }

        public void setRule_title(String rule_title) {
            this.rule_title = rule_title;
        }


        public String getMvp_desc() {
            return mvp_desc;
        }

        public void setMvp_desc(String mvp_desc) {
            this.mvp_desc = mvp_desc;
        }

        public List<LiveRankRuleDescBean> getRule_desc() {
            return rule_desc;
        }

        public void setRule_desc(List<LiveRankRuleDescBean> rule_desc) {
            this.rule_desc = rule_desc;
        }

        public RankBean getMvp_info() {
            return mvp_info;
        }

        public void setMvp_info(RankBean mvp_info) {
            this.mvp_info = mvp_info;
        }


    }

    /**
     * One ranking entry, with every field a String. Because rank is text, comparing it as a string
     * puts "10" before "2", so it must be parsed to sort entries by number.
     */
    public static class RankBean implements Serializable {

        public String userid;
        public String mvp_desc;
        public String rank;
        public String tag;
        public String status;
        public String room_name;
        public String gold_desc;
        public String gold_desc_sub;
        public String room_pic;
        public String live_webp;
        public String roomid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getMvp_desc() {
            return mvp_desc;
        }

        public void setMvp_desc(String mvp_desc) {
            this.mvp_desc = mvp_desc;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getGold_desc() {
            return gold_desc;
        }

        public void setGold_desc(String gold_desc) {
            this.gold_desc = gold_desc;
        }

        public String getGold_desc_sub() {
            return gold_desc_sub;
        }

        public void setGold_desc_sub(String gold_desc_sub) {
            this.gold_desc_sub = gold_desc_sub;
        }

        public String getRoom_pic() {
            return room_pic;
        }

        public void setRoom_pic(String room_pic) {
            this.room_pic = room_pic;
        }

        public String getLive_webp() {
            return live_webp;
        }

        public void setLive_webp(String live_webp) {
            this.live_webp = live_webp;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }
    }
}
