/*
 * A serializable holder for the message block of another user's profile. Flags and numbers such as
 * gender, age, vip and real_verify are kept as Strings. Intimacy, medal, nobility and honour data
 * sit in nested objects, and display switches are plain booleans. Every accessor only reads or
 * writes its field, so any formatting, parsing or deciding what to show happens in the code that
 * reads this bean.
 */
package com.obdario.nearby.entity;

import com.obdario.user.model.IntimacyRewardInfo;
import com.obdario.user.model.MyNobilityInfo;
import java.io.Serializable;

/**
 * The message block of another user's profile: who the user is (id, name, title, gender, age, VIP,
 * real-person check), the signature and description, how complete the profile is, likes and
 * praises, the intimacy number and medal, nobility, wealth and charm honours, and which parts
 * are shown.
 */
public class UserinfoMessageBean implements Serializable {
    /**
     * Both id and userId exist as separate fields; nothing here ties one to the other or fills one
     * from the other.
     */
    public String id;
    public String userId;
    public String name;
    public String title;
    public String gender;
    /**
     * Held as text, so a missing age is null, not 0.
     */
    public String age;
    /**
     * vip and real_verify are Strings rather than booleans, so callers compare them as text.
     */
    public String vip;
    public String real_verify;
    public String signtext;
    /**
     * Kept apart from signtext; nothing here joins the prefix to the signature.
     */
    public String signtext_prefix;
    public String user_desc;
    public String improve_data;
    public String show_lines;
    /**
     * beLove and beZan are counts held as text and must be parsed before any arithmetic.
     */
    public String beLove;
    public String beZan;
    /**
     * good_num and medal_info share the IntimacyRewardInfo type, so either can be handed to code
     * that reads that type.
     */
    public IntimacyRewardInfo good_num;
    public IntimacyRewardInfo medal_info;
    /**
     * Uses the same MyNobilityInfo type from which MyNobleActivity reads the nobility page
     * address.
     */
    public MyNobilityInfo guizuInfo;
    /**
     * The two honours share the UserHonor type and are set separately.
     */
    public UserHonor tuhaoHonor;
    public UserHonor meiliHonor;
    /**
     * These five display switches default to false when the source leaves them out, so the parts
     * they guard stay hidden unless turned on.
     */
    public boolean showGuardAngel;
    public boolean redName;
    public boolean showGuizu;
    /**
     * The follow state is a plain boolean that can be changed with setFollowed; nothing in this
     * bean sends the change anywhere.
     */
    public boolean followed;
    public boolean showBottomLine;

    /**
     * The String and object getters and setters below neither copy nor check their values.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getSigntext_prefix() {
        return signtext_prefix;
    }

    public void setSigntext_prefix(String signtext_prefix) {
        this.signtext_prefix = signtext_prefix;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    public String getImprove_data() {
        return improve_data;
    }

    public void setImprove_data(String improve_data) {
        this.improve_data = improve_data;
    }

    public String getShow_lines() {
        return show_lines;
    }

    public void setShow_lines(String show_lines) {
        this.show_lines = show_lines;
    }

    public String getBeLove() {
        return beLove;
    }

    public void setBeLove(String beLove) {
        this.beLove = beLove;
    }

    public String getBeZan() {
        return beZan;
    }

    public void setBeZan(String beZan) {
        this.beZan = beZan;
    }

    /**
     * Returns the nested object itself, so changes made through it show in this bean.
     */
    public IntimacyRewardInfo getGood_num() {
        return good_num;
    }

    public void setGood_num(IntimacyRewardInfo good_num) {
        this.good_num = good_num;
    }

    public IntimacyRewardInfo getMedal_info() {
        return medal_info;
    }

    public void setMedal_info(IntimacyRewardInfo medal_info) {
        this.medal_info = medal_info;
    }

    public MyNobilityInfo getGuizuInfo() {
        return guizuInfo;
    }

    public void setGuizuInfo(MyNobilityInfo guizuInfo) {
        this.guizuInfo = guizuInfo;
    }

    public UserHonor getTuhaoHonor() {
        return tuhaoHonor;
    }

    public void setTuhaoHonor(UserHonor tuhaoHonor) {
        this.tuhaoHonor = tuhaoHonor;
    }

    public UserHonor getMeiliHonor() {
        return meiliHonor;
    }

    public void setMeiliHonor(UserHonor meiliHonor) {
        this.meiliHonor = meiliHonor;
    }

    /**
     * The boolean accessors use the is- prefix and return the stored field as it stands.
     */
    public boolean isShowGuardAngel() {
        return showGuardAngel;
    }

    public void setShowGuardAngel(boolean showGuardAngel) {
        this.showGuardAngel = showGuardAngel;
    }

    public boolean isRedName() {
        return redName;
    }

    public void setRedName(boolean redName) {
        this.redName = redName;
    }

    public boolean isShowGuizu() {
        return showGuizu;
    }

    public void setShowGuizu(boolean showGuizu) {
        this.showGuizu = showGuizu;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }
}
