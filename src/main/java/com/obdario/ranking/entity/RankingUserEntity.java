/*
 * Gives each row an item type for a multi-type list adapter through getItemType; setItemType is
 * the only setter, so the code building the list marks each row after it is made. itemType
 * defaults to 0 when never set, so a row left untouched counts as a wealth row. The other sixteen
 * fields are read-only text.
 */
package com.obdario.ranking.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a room's wealth (item type 0) or love (item type 1) leaderboard; the love rows name both users (from_*, to_*).
 */
public class RankingUserEntity implements MultiItemEntity {
    private int itemType;
    private String userid;
    private String nickname;
    private String avatar;
    private String gender;
    private String age;
    private String desc;
    /**
     * Levels are text, so parse them before comparing.
     */
    private String tuhao_level;
    private String charm_level;
    private String nobility_level;
    private String ranking_invisible;
    /**
     * On wealth rows these six from_* and to_* fields can stay null, so check them before use.
     */
    private String from_userid;
    private String from_nickname;
    private String from_avatar;
    private String to_userid;
    private String to_nickname;
    private String to_avatar;

    /**
     * Required by MultiItemEntity; the adapter picks the row layout from this value, so it must
     * match a type the adapter registers.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getDesc() {
        return desc;
    }

    public String getTuhao_level() {
        return tuhao_level;
    }

    public String getCharm_level() {
        return charm_level;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public String getRanking_invisible() {
        return ranking_invisible;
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

    public String getTo_userid() {
        return to_userid;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public String getTo_avatar() {
        return to_avatar;
    }
}
