/*
 * Carries a user's dolphin-reward claim state with every value kept as a String, and adds two
 * helpers that turn the flag fields into booleans.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * 海豚数据
 */
public class LiveDolphinBean implements Serializable {

    /**
     * dolphin_num : 10
     * can_claim : 1
     * remain_seconds : 6699000
     * claimed_times : 1
     * is_done : 1
     */

    public String dolphin_num;//海豚币数量
    public String can_claim; //是否还能领取 1可以领取
    public String remain_seconds; //剩余多少秒一次能领取
    public String claimed_times; //已领几次
    public String is_done; //用户这次是否已经领取 0没领取 1领取了


    /**
     * True only when can_claim is exactly "1". Null, "0" or any other text gives false, and
     * calling equals on the literal keeps a null field from throwing.
     */
    public boolean canClaim() {
        return "1".equals(can_claim);
    }

    /**
     * Applies the same rule as canClaim to is_done, so an unset is_done reads as not yet claimed.
     */
    public boolean isDone() {
        return "1".equals(is_done);
    }

    public String getCan_claim() {
        return can_claim;
    }

    public void setCan_claim(String can_claim) {
        this.can_claim = can_claim;
    }

    public String getClaimed_times() {
        return claimed_times;
    }

    public void setClaimed_times(String claimed_times) {
        this.claimed_times = claimed_times;
    }

    public String getDolphin_num() {
        return dolphin_num;
    }

    public void setDolphin_num(String dolphin_num) {
        this.dolphin_num = dolphin_num;
    }

    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getRemain_seconds() {
        return remain_seconds;
    }

    public void setRemain_seconds(String remain_seconds) {
        this.remain_seconds = remain_seconds;
    }
}
