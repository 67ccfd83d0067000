/*
 * Plain record of twelve private String fields, each read through its own getter and none with a
 * setter or constructor argument, so this class never changes a value and anything that fills it
 * must write the private fields directly, as reflection-based mapping does.
 */
package com.obdario.ranking.entity;

/**
 * A couple on the love leaderboard: both users (from_*) with their visibility and VIP levels, the friendliness score and its trend.
 */
public class LoveRankingUser {
    private String userid;
    private String nickname;
    private String avatar;
    private String ranking_invisible;
    private String vip_level;
    /**
     * The five from_* fields mirror userid through vip_level field for field, one set per user of
     * the pair.
     */
    private String from_userid;
    private String from_nickname;
    private String from_avatar;
    private String from_ranking_invisible;
    private String from_vip_level;
    /**
     * friendly and trend are text, so sorting or comparing scores means parsing them and handling
     * null or non-numeric values first.
     */
    private String friendly;
    private String trend;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRanking_invisible() {
        return ranking_invisible;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getFrom_userid() {
        return from_userid;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public String getFrom_ranking_invisible() {
        return from_ranking_invisible;
    }

    public String getFrom_vip_level() {
        return from_vip_level;
    }

    public String getFriendly() {
        return friendly;
    }

    public String getTrend() {
        return trend;
    }
}
