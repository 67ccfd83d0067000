/*
 * One entry in a guard ranking: user identity, friendly value, angel flag, watch fields, a nested
 * NobilityInfo and display state such as animPlay. It extends ParserBase and is Serializable. The
 * earlier string fields start as empty text, anonymity as "0", and the later ones as null. The
 * no-argument constructor keeps those defaults, while the other constructor fills eleven core
 * fields. toString prints only those same eleven fields.
 */
package com.obdario.user.model;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

/**
 * 守护排行信息
 * */
public class UserGuardInfo extends ParserBase implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized entries readable as long as the class layout stays
     * compatible.
     */
    public static final long serialVersionUID = 1L;
    /**
     * FLAG_ONE and FLAG_ZERO match the "1" and "0" values that flag fields such as is_angel and
     * watchlist_invisible hold per their comments; nothing in this class reads them.
     */
    public static final String FLAG_ONE = "1";
    public static final String FLAG_ZERO = "0";

    /**
     * userid defaults to empty text, not null.
     */
    public String userid = "";
    /**
     * 头像地址
     * */
    public String avatar = "";
    /**
     * 登录用户名
     * */
    public String username = "";
    /**
     * 昵称
     * */
    public String nickname = "";
    /**
     * 友好值
     * */
    public String friendly = "";
    /**
     * 是否是天使：1-是;0-否
     * */
    public String is_angel = "";
    /**
     * 性别
     * */
    public String gender = "";

    /**
     * age is text like the other profile fields; parse it before any numeric use.
     */
    public String age = "";

    public String k_word = "";

    public String watch_type = "";

    public String watch_name = "";

    public String watch_honor = "";

    public String watch_honor_level = "";

    /**
     * Unlike the fields above, is_red and is_baopeng start as null, so compare them with a literal
     * on the left.
     */
    public String is_red;

    public String is_baopeng;
    /**
     * 距离升级还差的友好值
     * */
    public String next_friendly;
    /**
     * 贵族信息
     * */
    public NobilityInfo nobility_info;

    /**
     * friendly_num is separate from friendly and starts as null; nothing here keeps the two in
     * step.
     */
    public String friendly_num;

    /**
     * status, watchlist_invisible and button_text start as null; button_text is display text
     * returned as stored.
     */
    public String status;
    public String watchlist_invisible;//是否在隐身名单内 0：不在   1：在
    public String button_text;

    /**
     * anonymity defaults to "0", so a new entry is not anonymous until a setter changes it.
     */
    public String anonymity = "0";//是否匿名

    /**
     * animPlay is the only int field and starts at 0. Nothing in this class sets it to 1, so code
     * that plays the animation must call setAnimPlay(1) itself.
     */
    public int animPlay = 0;  //动画是否已经播放过了 0：没有播放过   1：播放过

    public String show_type;

    public String watch_days;


    public String getAge() {
        return age;
    }

    /**
     * @return the animPlay
     */
    public int getAnimPlay() {
        // Returns the flag as stored; values other than 0 and 1 are not rejected.
        return animPlay;
    }

    public String getAnonymity() {
        return anonymity;

    }

    public String getAvatar() {
        return avatar;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getFriendly() {
        return friendly;
    }


    public String getFriendly_num() {
        return friendly_num;
    }

    public String getGender() {
        return gender;
    }

    public String getIs_angel() {
        return is_angel;
    }

    public String getIs_baopeng() {
        return is_baopeng;
    }

    public String getIs_red() {
        return is_red;
    }

    public String getK_word() {
        return k_word;
    }

    /**
     * next_friendly is the remaining friendly value as text and is null until filled in.
     */
    public String getNext_friendly() {
        return next_friendly;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the nested object itself, which is null unless set, so check it before reading level
     * or name.
     */
    public NobilityInfo getNobility_info() {
        return nobility_info;
    }

    public String getShow_type() {
        return show_type;
    }

    public String getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getWatch_days() {
        return watch_days;
    }

    public String getWatch_honor() {
        return watch_honor;
    }

    public String getWatch_honor_level() {
        return watch_honor_level;
    }

    public String getWatch_name() {
        return watch_name;
    }

    public String getWatch_type() {
        return watch_type;
    }

    public String getWatchlist_invisible() {
        return watchlist_invisible;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * @param animPlay the animPlay to set
     */
    public void setAnimPlay(int animPlay) {
        // Accepts any int; the 0/1 meaning is only a convention taken from the field comment.
        this.animPlay = animPlay;
    }

    public void setAnonymity(String anonymity) {
        this.anonymity = anonymity;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public void setFriendly_num(String friendly_num) {
        this.friendly_num = friendly_num;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIs_angel(String is_angel) {
        this.is_angel = is_angel;
    }

    public void setIs_baopeng(String is_baopeng) {
        this.is_baopeng = is_baopeng;
    }

    public void setIs_red(String is_red) {
        this.is_red = is_red;
    }

    public void setK_word(String k_word) {
        this.k_word = k_word;
    }

    public void setNext_friendly(String next_friendly) {
        this.next_friendly = next_friendly;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobility_info(NobilityInfo nobility_info) {
        this.nobility_info = nobility_info;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWatch_days(String watch_days) {
        this.watch_days = watch_days;
    }

    public void setWatch_honor(String watch_honor) {
        this.watch_honor = watch_honor;
    }

    public void setWatch_honor_level(String watch_honor_level) {
        this.watch_honor_level = watch_honor_level;
    }

    public void setWatch_name(String watch_name) {
        this.watch_name = watch_name;
    }

    public void setWatch_type(String watch_type) {
        this.watch_type = watch_type;
    }

    public void setWatchlist_invisible(String watchlist_invisible) {
        this.watchlist_invisible = watchlist_invisible;
    }

    @Override
    public String toString() {
        // Only the eleven constructor fields appear here; age, nobility, status, the flags and the
        // other later fields are left out.
        return "UserGuardInfo [userid=" + userid + ", avatar=" + avatar + ", username=" + username + ", nickname="
                + nickname + ", friendly=" + friendly + ", is_angel=" + is_angel + ", gender=" + gender
                + ", watch_type=" + watch_type + ", watch_name=" + watch_name + ", watch_honor=" + watch_honor
                + ", watch_honor_level=" + watch_honor_level + "]";
    }

    /**
     * Stores the eleven arguments in order with no checks. Every other field keeps its declared
     * default: empty text for age and k_word, "0" for anonymity, 0 for animPlay and null for the
     * rest. A null argument replaces that field's empty default with null.
     */
    public UserGuardInfo(String userid, String avatar, String username, String nickname, String friendly,
                         String is_angel, String gender, String watch_type, String watch_name, String watch_honor,
                         String watch_honor_level) {
        super();
        this.userid = userid;
        this.avatar = avatar;
        this.username = username;
        this.nickname = nickname;
        this.friendly = friendly;
        this.is_angel = is_angel;
        this.gender = gender;
        this.watch_type = watch_type;
        this.watch_name = watch_name;
        this.watch_honor = watch_honor;
        this.watch_honor_level = watch_honor_level;
    }

    /**
     * Leaves every field at its declared default, for filling through setters or direct field
     * writes.
     */
    public UserGuardInfo() {
    }

    /**
     * Nested nobility details for a guard entry: an icon address, a level and a name, all strings
     * that start as null rather than empty.
     */
    public static class NobilityInfo implements Serializable {

        /**
         * 贵族图标URL
         * */
        public String img_info;
        /**
         * 贵族等级
         * */
        public String level;
        /**
         * 贵族名称
         * */
        public String name;

        public String getImg_info() {
            return img_info;
        }

        /**
         * The level is text; parse it before comparing.
         */
        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public void setImg_info(String img_info) {
            this.img_info = img_info;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
