/*
 * Groups chat messages under a month label with an item type, so one list can mix row kinds.
 */
package com.obdario.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obdario.chat.entity.ChatMessage;

import java.util.List;

public class HistoryVideoPicModel implements MultiItemEntity {

    public int itemType;          //类型
    public String moth;           //月份
    public List<ChatMessage> messageList;

    /**
     * Implements MultiItemEntity: a multi-item adapter reads this value to choose the row layout,
     * so itemType must match a type the adapter has registered.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public List<ChatMessage> getMessageList() {
        return messageList;
    }

    public String getMoth() {
        return moth;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMessageList(List<ChatMessage> messageList) {
        this.messageList = messageList;
    }

    public void setMoth(String moth) {
        this.moth = moth;
    }
}
