/*
 * Groups four related objects (a UserInfo.MessageTips, an AccostMessage, a Gift and a Dialog)
 * behind plain getters and setters, with no logic or validation between them.
 */
package com.obdario.live.entity;

import com.obdario.chat.entity.Gift;
import com.obdario.nearby.entity.Dialog;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;

/**
 * Implements Serializable, so Java serialization of an instance succeeds only if every non-null
 * field value is itself serializable.
 */
public class AccostInfo implements Serializable {
    public UserInfo.MessageTips message_tips;
    public AccostMessage msg_info;
    public Gift gift_info;
    public Dialog dialog;


    public Dialog getDialog() {
        return dialog;
    }

    public Gift getGift_info() {
        return gift_info;
    }

    public UserInfo.MessageTips getMessage_tips() {
        return message_tips;
    }

    public AccostMessage getMsg_info() {
        return msg_info;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setGift_info(Gift gift_info) {
        this.gift_info = gift_info;
    }

    public void setMessage_tips(UserInfo.MessageTips message_tips) {
        this.message_tips = message_tips;
    }

    public void setMsg_info(AccostMessage msg_info) {
        this.msg_info = msg_info;
    }
}
