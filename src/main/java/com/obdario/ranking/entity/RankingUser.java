/*
 * Holds twenty-seven fields for one leaderboard row, all read through getters. avatar alone has a
 * setter, so it is the only value a caller can replace after the object is built. Every scalar is
 * a String, including age, flags such as is_vip and the levels, so callers parse or compare text
 * themselves. medal_id and remark_with_icon are the two list fields, and their getters return the
 * lists the fields hold.
 */
package com.obdario.ranking.entity;

import com.obdario.user.model.RemarkWithIconEntity;
import java.util.List;

/**
 * A user on a leaderboard as the ranking list answers it: the user's card, the score text and, for intimacy boards, the partner (from_*).
 */
public class RankingUser {
    private String avatar;
    private String userid;
    private String nickname;
    private String gender;
    private String age;
    private String avatar_verify;
    private String real_verify;
    private String is_vip;
    private String nobility_level;
    /**
     * Stays null unless written, so check it before iterating.
     */
    private List<String> medal_id;
    private String description;
    private String description_value;
    private String duration;
    private String signsound;
    private String signtext;
    private String intimacy_ring;
    private String intimacy_medal;
    private String ranking_invisible;
    private String live_play_icon;
    private String video_room_desc;
    private String video_room_tag;
    private String room_info_tag;
    private List<RemarkWithIconEntity> remark_with_icon;
    /**
     * These three stay null unless filled, so readers check them before showing a partner.
     */
    private String from_userid;
    private String from_nickname;
    private String from_avatar;
    /**
     * A separate field from userid; this class never ties the two together.
     */
    private String id;

    public String getAvatar() {
        return avatar;
    }

    /**
     * The one setter here; only the avatar can be replaced after the row is filled.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    /**
     * Returns the field's own list, not a copy, so adding or removing items changes this user.
     */
    public List<String> getMedal_id() {
        return medal_id;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_value() {
        return description_value;
    }

    public String getDuration() {
        return duration;
    }

    public String getSignsound() {
        return signsound;
    }

    public String getSigntext() {
        return signtext;
    }

    public String getIntimacy_ring() {
        return intimacy_ring;
    }

    public String getIntimacy_medal() {
        return intimacy_medal;
    }

    public String getRanking_invisible() {
        return ranking_invisible;
    }

    public String getLive_play_icon() {
        return live_play_icon;
    }

    public String getVideo_room_desc() {
        return video_room_desc;
    }

    public String getVideo_room_tag() {
        return video_room_tag;
    }

    public String getRoom_info_tag() {
        return room_info_tag;
    }

    /**
     * Same list as the field, so edits by a caller change this row and a null field yields null.
     */
    public List<RemarkWithIconEntity> getRemark_with_icon() {
        return remark_with_icon;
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

    public String getId() {
        return id;
    }
}
