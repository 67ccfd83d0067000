/*
 * Read-only text record: twelve private String fields, each with a getter and none with a setter,
 * so nothing in this class alters a value once it is filled.
 */
package com.obdario.ranking.entity;

/**
 * A family on the family leaderboard: its card, prestige and its head's avatar and live-room links.
 */
public class RankFamilyUser {
    /**
     * id is kept apart from userid; the class never relates the family's key to the user fields.
     */
    private String id;
    private String name;
    private String logo;
    private String level_icon;
    /**
     * Prestige is held as text, so ordering families by it needs parsing, with null or non-numeric
     * values handled by the reader.
     */
    private String prestige;
    private String introduce;
    private String userid;
    private String avatar;
    private String from_userid;
    private String from_avatar;
    /**
     * Both room tags come back exactly as stored, with no check for null or empty text.
     */
    private String video_room_tag;
    private String room_info_tag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public String getPrestige() {
        return prestige;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getUserid() {
        return userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFrom_userid() {
        return from_userid;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public String getVideo_room_tag() {
        return video_room_tag;
    }

    public String getRoom_info_tag() {
        return room_info_tag;
    }
}
