/*
 * Holds one user's data for a match or observation entry as fourteen public String fields, each
 * starting as an empty string. Values come in through the thirteen-argument constructor, the
 * setters or direct field access. No value is parsed or checked, so flags such as is_angel and
 * numbers such as age or percent remain text. tips_message is the one field the constructor leaves
 * out, so it changes only through its setter or the field itself.
 */
package com.obdario.more.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

/**
 * 缘分，观察，相关数据
 */
public class WatchEntity extends ParserBase implements Serializable {
    /**
     * Fixed serialization version; changing it breaks deserialization of WatchEntity objects
     * serialized before the change.
     */
    public static final long serialVersionUID = 1L;

    public String userid = "";
    public String avatar = "";
    public String username = "";
    public String nickname = "";
    public String gender = "";
    public String age = "";
    public String friendly = "";
    public String percent = "";
    public String is_angel = "";
    public String description = "";
    public String watch_honor = "";
    public String watch_type = "";
    public String watch_name = "";
    /**
     * Keeps its empty-string default when the object is built through either constructor.
     */
    public String tips_message = "";

    /**
     * Parameters follow the field declaration order minus tips_message. All are Strings, so two
     * swapped arguments still compile, and passing null replaces an empty-string default with
     * null.
     */
    public WatchEntity(String userid, String avatar, String username,
                       String nickname, String gender, String age,
                       String friendly, String percent, String is_angel,
                       String description, String watch_honor,
                       String watch_type, String watch_name) {
        super();
        this.userid = userid;
        this.avatar = avatar;
        this.username = username;
        this.nickname = nickname;
        this.gender = gender;
        this.age = age;
        this.friendly = friendly;
        this.percent = percent;
        this.is_angel = is_angel;
        this.description = description;
        this.watch_honor = watch_honor;
        this.watch_type = watch_type;
        this.watch_name = watch_name;
    }

    /**
     * Keeps every field at its empty-string initializer, so the getters return empty strings
     * rather than null until values are set.
     */
    public WatchEntity(){
        super();
    }

    /**
     * Getters return the field directly; because the fields are public, reading a field gives the
     * same value.
     */
    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getFriendly() {
        return friendly;
    }

    public String getGender() {
        return gender;
    }

    public String getIs_angel() {
        return is_angel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPercent() {
        return percent;
    }

    public String getTips_message() {
        return tips_message;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getWatch_honor() {
        return watch_honor;
    }

    public String getWatch_name() {
        return watch_name;
    }

    public String getWatch_type() {
        return watch_type;
    }

    /**
     * Setters assign the value as given, null included, with no conversion or validation.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIs_angel(String is_angel) {
        this.is_angel = is_angel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setTips_message(String tips_message) {
        this.tips_message = tips_message;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWatch_honor(String watch_honor) {
        this.watch_honor = watch_honor;
    }

    public void setWatch_name(String watch_name) {
        this.watch_name = watch_name;
    }

    public void setWatch_type(String watch_type) {
        this.watch_type = watch_type;
    }

    @Override
    public String toString() {
        // Prints the thirteen constructor fields in declaration order; tips_message does not
        // appear, and a null field prints as the text null.
        return "WatchEntity [userid=" + userid + ", avatar=" + avatar
                + ", username=" + username + ", nickname=" + nickname
                + ", gender=" + gender + ", age=" + age + ", friendly="
                + friendly + ", percent=" + percent + ", is_angel=" + is_angel
                + ", description=" + description + ", watch_honor="
                + watch_honor + ", watch_type=" + watch_type + ", watch_name="
                + watch_name + "]";
    }
}
