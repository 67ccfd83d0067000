/*
 * Pairs a Gift with a count held as a string and a list of strings in the capitalized Forward
 * field; the accessors store and return the same references, so the list is shared with the
 * caller.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

public class ChatRoomGift implements Serializable {

    public Gift gift;

    public String giftNum;

    public List<String> Forward;

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public List<String> getForward() {
        return Forward;
    }

    public void setForward(List<String> forward) {
        Forward = forward;
    }
}
