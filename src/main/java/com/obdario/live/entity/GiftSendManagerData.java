/*
 * Bundles a Gift with a count string, a room id, the receiver's id, nickname and avatar, a role, a
 * running multi-click total and a blind-box flag. It holds state only: callers set fields and read
 * them back.
 */
package com.obdario.live.entity;

import com.obdario.chat.entity.Gift;

import java.io.Serializable;

public class GiftSendManagerData implements Serializable {

    /**
     * Held as a String while multiClickGiftNum is an int; nothing in this class converts between
     * them or keeps the two in step.
     */
    public String giftNum;
    public String roomId;
    public String receiverUid;
    public String receiverNickname;
    public String receiverAvatar;
    public String role;
    public int multiClickGiftNum; // 连点赠送礼物的累加数据
    public Gift mGift;
    /**
     * Starts false; its accessors use the boolean naming isFromBlindBox and setFromBlindBox rather
     * than get/set on the field name.
     */
    public boolean isFromBlindBox = false;

    public boolean isFromBlindBox() {
        return isFromBlindBox;
    }

    public void setFromBlindBox(boolean fromBlindBox) {
        isFromBlindBox = fromBlindBox;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public int getMultiClickGiftNum() {
        return multiClickGiftNum;
    }

    public String getReceiverAvatar() {
        return receiverAvatar;
    }

    public String getReceiverNickname() {
        return receiverNickname;
    }

    public String getReceiverUid() {
        return receiverUid;
    }

    public String getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public Gift getmGift() {
        return mGift;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setMultiClickGiftNum(int multiClickGiftNum) {
        this.multiClickGiftNum = multiClickGiftNum;
    }

    public void setReceiverAvatar(String receiverAvatar) {
        this.receiverAvatar = receiverAvatar;
    }

    public void setReceiverNickname(String receiverNickname) {
        this.receiverNickname = receiverNickname;
    }

    public void setReceiverUid(String receiverUid) {
        this.receiverUid = receiverUid;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setmGift(Gift mGift) {
        this.mGift = mGift;
    }
}
