/*
 * Serializable holder for one air drop's data, with every field a string except the isPlayed and
 * isClickable flags. Status and level arrive as string codes that match the AirDropStatus and
 * AirDropLevel constants, and the int constants are numeric codes for the listed claim outcomes.
 * compareTo orders instances by open time, so a list sorted with Collections.sort comes out with
 * the earliest opening first. Accessors read and write fields directly with no checking.
 */
package com.obdario.chat.entity;

import com.misadex.StringUtils;

import java.io.Serializable;

/**
 * 空投布bean
 */
public class AirDropEntity implements Serializable, Comparable<AirDropEntity> {

    public String airdrop_id;
    public String delay_time;
    /**
     * open_time is the sort key: compareTo turns it into a long, so it should hold a numeric value
     * such as "1000" for ordering to be meaningful.
     */
    public String open_time;
    public String expire_time;
    public String name;
    public String airship_slogan;
    public String level;
    /**
     * The getter is isPlayed() and the setter is setPlayed, so bean tools see this property as
     * played.
     */
    public boolean isPlayed;
    public String status;
    public String gender_limit;
    /** 头像 */
    public String call_avatar;
    public boolean isClickable;
    public String call_nickname;
    /**
     * 空投状态
     * 1未开始
     * 2进行中
     * 3已领取
     * 4已结束
     * 5全部领取
     */
    public interface AirDropStatus {
        /**
         * These codes are strings, so compare them with status using equals; "1" and the int 1
         * never match.
         */
        String NOT_START = "1";
        String STARTING = "2";
        String RECEIVED = "3";
        String TIME_OUT = "4";
        String ALL_GONE = "5";
    }

    /**
     * 等级
     */
    public interface AirDropLevel {
        /**
         * Strings "1" to "5" in declared order from GOLD to KING; compare them with level using
         * equals.
         */
        String GOLD = "1";
        String PLATINUM = "2";
        String DIAMOND = "3";
        String SUPREME = "4";
        String KING = "5";
    }

    /** 奖励已领取 */
    public static final int AIRDROP_RECEIVED = 6001;

    /** 该空投布不允许你领取了 */
    public static final int AIRDROP_NO_MORE_1 = 5001;

    /** 空投超时已过期 */
    public static final int AIRDROP_TIME_OUT = 5002;

    /** 全部被领取 */
    public static final int AIRDROP_NO_MORE_3 = 5003;

    public String getAirdrop_id() {
        return airdrop_id;
    }

    public void setAirdrop_id(String airdrop_id) {
        this.airdrop_id = airdrop_id;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAirship_slogan() {
        return airship_slogan;
    }

    public void setAirship_slogan(String airship_slogan) {
        this.airship_slogan = airship_slogan;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGender_limit() {
        return gender_limit;
    }

    public void setGender_limit(String gender_limit) {
        this.gender_limit = gender_limit;
    }

    public String getCall_avatar() {
        return call_avatar;
    }

    public void setCall_avatar(String call_avatar) {
        this.call_avatar = call_avatar;
    }

    /**
     * The text covers the fields up to call_avatar; isClickable and call_nickname are not
     * included.
     */
    @Override
    public String toString() {
        return "AirDropEntity{" +
                "airdrop_id='" + airdrop_id + '\'' +
                ", delay_time='" + delay_time + '\'' +
                ", open_time='" + open_time + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", name='" + name + '\'' +
                ", airship_slogan='" + airship_slogan + '\'' +
                ", level='" + level + '\'' +
                ", isPlayed=" + isPlayed +
                ", status='" + status + '\'' +
                ", gender_limit='" + gender_limit + '\'' +
                ", call_avatar='" + call_avatar + '\'' +
                '}';
    }

    /**
     * Ascending by open_time. Example: this.open_time "100" and o.open_time "200" give 100
     * compared to 200, a negative result, so this sorts before o. Equal open times return 0
     * whatever the other fields hold, and a stable sort such as Collections.sort then keeps their
     * input order.
     */
    @Override
    public int compareTo(AirDropEntity o) {
        Long currentStartTime= StringUtils.toLong(o.open_time);
        Long nextStartTime=StringUtils.toLong(open_time);
        // Long.valueOf turns the unboxed value back into a Long; the comparison is numeric, not
        // textual, so "9" sorts before "10".
        return Long.valueOf(nextStartTime).compareTo(currentStartTime);
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public String getCall_nickname() {
        return call_nickname;
    }

    public void setCall_nickname(String call_nickname) {
        this.call_nickname = call_nickname;
    }
}
