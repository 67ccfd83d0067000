/*
 * Wraps the airdrop detail reply as the inherited BaseBean part plus one data object. DataBean
 * carries four totals as text, one UserinfoBean and a list of ReceiveListBean entries, one per
 * receiver record. All nested types are Serializable, so a DataBean and the objects it refers to
 * can be written together by Java serialization, as long as the list implementation assigned is
 * also serializable.
 */
package com.obdario.airdrop.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 空投详情
 */
public class AirDropDetailResult extends BaseBean {

    /**
     * data is null until it is set, so callers must check it before reaching into the totals or
     * lists.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * The four totals are Strings, so any arithmetic, such as comparing receive_count with
         * total_count, needs parsing first, and the caller must handle null or non-numeric text.
         */
        public String total_count;
        public String total_gold;
        public String receive_count;
        public String receive_gold;
        /**
         * userinfo is a single object, separate from the entries in receive_list; it may be null
         * while the list is filled, or the other way round.
         */
        public UserinfoBean userinfo;
        /**
         * The getter returns this exact list, not a copy, so changes made through it alter this
         * DataBean; the list is null until set, and an empty list is different from null.
         */
        public List<ReceiveListBean> receive_list;

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public String getTotal_gold() {
            return total_gold;
        }

        public void setTotal_gold(String total_gold) {
            this.total_gold = total_gold;
        }

        public String getReceive_count() {
            return receive_count;
        }

        public void setReceive_count(String receive_count) {
            this.receive_count = receive_count;
        }

        public String getReceive_gold() {
            return receive_gold;
        }

        public void setReceive_gold(String receive_gold) {
            this.receive_gold = receive_gold;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public List<ReceiveListBean> getReceive_list() {
            return receive_list;
        }

        public void setReceive_list(List<ReceiveListBean> receive_list) {
            this.receive_list = receive_list;
        }

        /**
         * Holds three text values for one user: userid, nickname and avatar.
         */
        public static class UserinfoBean implements Serializable {

            public String userid;
            public String nickname;
            public String avatar;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * Each entry pairs one user's id, name and avatar with one gift's id, name, image and
         * price, plus is_best and receive_time, all kept as text.
         */
        public static class ReceiveListBean implements Serializable {

            public String userid;
            public String nickname;
            public String avatar;
            public String gift_id;
            public String gift_name;
            public String gift_image;
            public String gift_price;
            /**
             * is_best is text rather than a boolean, so any test of it compares strings, and the
             * caller must treat null separately.
             */
            public String is_best;
            /**
             * receive_time is stored as unparsed text, and its format is whatever the setter was
             * given.
             */
            public String receive_time;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_image() {
                return gift_image;
            }

            public void setGift_image(String gift_image) {
                this.gift_image = gift_image;
            }

            public String getGift_price() {
                return gift_price;
            }

            public void setGift_price(String gift_price) {
                this.gift_price = gift_price;
            }

            public String getIs_best() {
                return is_best;
            }

            public void setIs_best(String is_best) {
                this.is_best = is_best;
            }

            public String getReceive_time() {
                return receive_time;
            }

            public void setReceive_time(String receive_time) {
                this.receive_time = receive_time;
            }
        }
    }
}
