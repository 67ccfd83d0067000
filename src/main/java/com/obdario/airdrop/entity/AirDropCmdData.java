/*
 * Holds sixteen text values for one airdrop: its id, a gift, the sending and receiving users, a
 * room, a close time, an animation type and a finish flag. Each value is a public String field
 * that can be read or written directly or through a getter and setter pair, and both routes reach
 * the same field. The class implements Serializable, and every field is a String, so the whole
 * object can be written by Java serialization with no extra work.
 */
package com.obdario.airdrop.entity;

import java.io.Serializable;

public class AirDropCmdData implements Serializable {

    /**
     * Every field starts as null and stays null until it is set, so readers must check for null
     * before parsing or displaying any of them.
     */
    public String airdrop_id;
    public String gift_id;
    public String gift_image;
    public String gift_name;
    /**
     * Numeric-looking values such as gift_num and gift_price are kept as text, so callers must
     * parse them and handle text that is not a number.
     */
    public String gift_num;
    public String gift_price;
    public String sender_userid;
    public String sender_name;
    public String sender_avatar;
    public String receive_userid;
    public String receive_name;
    public String receive_avatar;
    public String close_time;
    public String anim_type;
    public String roomid;
    /**
     * is_finish is a String, not a boolean, so its meaning depends on whatever text the caller
     * stores.
     */
    public String is_finish;

    public String getAirdrop_id() {
        return airdrop_id;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_image() {
        return gift_image;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGift_price() {
        return gift_price;
    }

    public String getSender_userid() {
        return sender_userid;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getSender_avatar() {
        return sender_avatar;
    }

    public String getReceive_userid() {
        return receive_userid;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getReceive_avatar() {
        return receive_avatar;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getAnim_type() {
        return anim_type;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getIs_finish() {
        return is_finish;
    }

    /**
     * Setters store the argument as given, with no trimming or checks, so null or empty text
     * simply replaces the previous value.
     */
    public void setAirdrop_id(String airdrop_id) {
        this.airdrop_id = airdrop_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_image(String gift_image) {
        this.gift_image = gift_image;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public void setSender_userid(String sender_userid) {
        this.sender_userid = sender_userid;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setSender_avatar(String sender_avatar) {
        this.sender_avatar = sender_avatar;
    }

    public void setReceive_userid(String receive_userid) {
        this.receive_userid = receive_userid;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public void setReceive_avatar(String receive_avatar) {
        this.receive_avatar = receive_avatar;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public void setAnim_type(String anim_type) {
        this.anim_type = anim_type;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }
}
