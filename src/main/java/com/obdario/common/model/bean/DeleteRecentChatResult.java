/*
 * Serializable result carrying a list of RecentMessage entries; the getter returns the stored list
 * reference itself, so callers share one list.
 */
package com.obdario.common.model.bean;

import com.obdario.chat.entity.RecentMessage;

import java.io.Serializable;
import java.util.List;

public class DeleteRecentChatResult implements Serializable {

    public List<RecentMessage> messageList;

    public List<RecentMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<RecentMessage> messageList) {
        this.messageList = messageList;
    }
}
