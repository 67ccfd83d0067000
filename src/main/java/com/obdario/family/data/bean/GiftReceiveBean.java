/*
 * Response wrapper for a list of gift records. Each DataBean ties a user (userid, nickname,
 * avatar) to a Gift object with its count, a coin amount, a time and a description, and every
 * value is kept as sent.
 */
package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.Gift;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 族徽礼物
 */
public class GiftReceiveBean extends BaseBean {

    /**
     * Null, not an empty list, when the key is absent.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Because this is Serializable, Java serialization of a record also needs Gift to be
     * serializable; otherwise writing it throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        public String avatar;
        /**
         * Holds the whole Gift object rather than an id.
         */
        public Gift gift;
        /**
         * gift_num, goldcoin and dateline are strings, so sums, sorting by time or formatting
         * require parsing, and the caller must handle null or non-numeric text.
         */
        public String gift_num;
        public String userid;
        public String goldcoin;
        public String dateline;
        public String nickname;
        public String desc;

        public String getAvatar() {
            return avatar;
        }

        public String getDateline() {
            return dateline;
        }

        public String getDesc() {
            return desc;
        }

        public Gift getGift() {
            return gift;
        }

        public String getGift_num() {
            return gift_num;
        }

        public String getGoldcoin() {
            return goldcoin;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserid() {
            return userid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGift(Gift gift) {
            this.gift = gift;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public void setGoldcoin(String goldcoin) {
            this.goldcoin = goldcoin;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

}
