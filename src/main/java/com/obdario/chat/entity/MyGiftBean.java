/*
 * Holds a user's gift wall as a Serializable bean: an errno, several count and description
 * strings, a show flag, and the list of gifts. Every field is a plain public value with a getter
 * and setter, so any parsing, such as turning the counts into numbers, is left to the caller.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import com.obdario.nearby.entity.MyGift;
import java.util.List;

/**
 * The gift wall of a user.
 */
public class MyGiftBean implements Serializable {
    /**
     * errno is an int, so when absent it reads as 0 and cannot be told apart from an explicit 0.
     */
    public int errno;
    /**
     * count, have_type_num and all_type_num look numeric but are strings; a null or non-numeric
     * value must be handled by whoever converts them.
     */
    public String count;
    public String give_gift_desc;
    public String have_type_num;
    public String all_type_num;
    public String light_gift_desc;
    public String show_giftwall;
    public String gifts_desc;
    /**
     * getData returns the list itself; it is null until set and may be empty.
     */
    public List<MyGift> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGive_gift_desc() {
        return give_gift_desc;
    }

    public void setGive_gift_desc(String give_gift_desc) {
        this.give_gift_desc = give_gift_desc;
    }

    public String getHave_type_num() {
        return have_type_num;
    }

    public void setHave_type_num(String have_type_num) {
        this.have_type_num = have_type_num;
    }

    public String getAll_type_num() {
        return all_type_num;
    }

    public void setAll_type_num(String all_type_num) {
        this.all_type_num = all_type_num;
    }

    public String getLight_gift_desc() {
        return light_gift_desc;
    }

    public void setLight_gift_desc(String light_gift_desc) {
        this.light_gift_desc = light_gift_desc;
    }

    public String getShow_giftwall() {
        return show_giftwall;
    }

    public void setShow_giftwall(String show_giftwall) {
        this.show_giftwall = show_giftwall;
    }

    public String getGifts_desc() {
        return gifts_desc;
    }

    public void setGifts_desc(String gifts_desc) {
        this.gifts_desc = gifts_desc;
    }

    public List<MyGift> getData() {
        return data;
    }

    public void setData(List<MyGift> data) {
        this.data = data;
    }

}
