/*
 * Bundles one load of chat messages with its counters: the message list, the size before the
 * update, the fetched count and a record id to locate.
 */
package com.obdario.chat.model.bean;

import com.obdario.chat.entity.ChatMessage;

import java.io.Serializable;
import java.util.LinkedList;

public class ChatMessageListData implements Serializable {
    public boolean isService = false;// 是否是客服
    public LinkedList<ChatMessage> messages;

    /**
     * Example: a list holding 20 messages that fetches 15, 5 of them already present, stores
     * originalSize 20 and netSize 15, because duplicates still count.
     */
    public int originalSize;// 上次更新前的数量
    public int netSize; // 本次拉取条数（新与旧重复的消息也算在内）
    public long searchId = -1;  // 后台找到后要定位的聊天记录的id searchId > 0 表示后台有找到

    public LinkedList<ChatMessage> getMessages() {
        return messages;
    }

    public int getNetSize() {
        return netSize;
    }

    public int getOriginalSize() {
        return originalSize;
    }

    public long getSearchId() {
        return searchId;
    }

    /**
     * isService() and setService follow JavaBeans boolean naming, so introspection sees a property
     * named service, not isService.
     */
    public boolean isService() {
        return isService;
    }

    public void setMessages(LinkedList<ChatMessage> messages) {
        this.messages = messages;
    }

    public void setNetSize(int netSize) {
        this.netSize = netSize;
    }

    public void setOriginalSize(int originalSize) {
        this.originalSize = originalSize;
    }

    public void setSearchId(long searchId) {
        this.searchId = searchId;
    }

    public void setService(boolean service) {
        isService = service;
    }
}
