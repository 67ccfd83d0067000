/*
 * Holds goldcoin, jifen, bound, type, usemoney and minmoney as strings, plus display text, two
 * slogans and a nested Withdraw with alipay and wx strings. No field is parsed or checked here, so
 * any numeric comparison must happen in callers after conversion.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class GoldCoinJiFenEntity implements Serializable {
    public String goldcoin;
    public String jifen;
    public String bound;
    public String type;
    public String usemoney;
    public String minmoney;
    public String text;
    public String gold_slogan;
    public String jifen_slogan;

    /**
     * Null until set; getWithdraw returns the held object itself.
     */
    public Withdraw withdraw;

    public String getBound() {
        return bound;
    }

    public String getGold_slogan() {
        return gold_slogan;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public String getJifen() {
        return jifen;
    }

    public String getJifen_slogan() {
        return jifen_slogan;
    }

    public String getMinmoney() {
        return minmoney;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUsemoney() {
        return usemoney;
    }

    public Withdraw getWithdraw() {
        return withdraw;
    }

    public void setBound(String bound) {
        this.bound = bound;
    }

    public void setGold_slogan(String gold_slogan) {
        this.gold_slogan = gold_slogan;
    }

    public void setGoldcoin(String goldcoin) {
        this.goldcoin = goldcoin;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public void setJifen_slogan(String jifen_slogan) {
        this.jifen_slogan = jifen_slogan;
    }

    public void setMinmoney(String minmoney) {
        this.minmoney = minmoney;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsemoney(String usemoney) {
        this.usemoney = usemoney;
    }

    public void setWithdraw(Withdraw withdraw) {
        this.withdraw = withdraw;
    }

    /**
     * An inner, non-static class, so a Withdraw can only be created through an enclosing
     * GoldCoinJiFenEntity, and serializing one also writes that enclosing instance through its
     * hidden reference.
     */
    public class Withdraw implements Serializable {
        public String alipay;

        public String getAlipay() {
            return alipay;
        }

        public String getWx() {
            return wx;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        /**
         * Declared after its accessors, which Java allows; it still starts as null until setWx or
         * a direct assignment.
         */
        public String wx;

    }
}
