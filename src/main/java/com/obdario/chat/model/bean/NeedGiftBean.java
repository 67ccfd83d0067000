/*
 * Extends CommonTagBean rather than BaseBean and adds a NeedGiftChatBean payload and a Gift
 * record, each held by reference and null until set.
 */
package com.obdario.chat.model.bean;

import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.NeedGiftChatBean;
import com.obdario.me.model.bean.CommonTagBean;

public class NeedGiftBean extends CommonTagBean {

    public NeedGiftChatBean data;
    public Gift gift_info;

    public NeedGiftChatBean getData() {
        return data;
    }

    public Gift getGift_info() {
        return gift_info;
    }

    public void setData(NeedGiftChatBean data) {
        this.data = data;
    }

    public void setGift_info(Gift gift_info) {
        this.gift_info = gift_info;
    }
}
