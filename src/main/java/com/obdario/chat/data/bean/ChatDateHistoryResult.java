/*
 * Carries a list of ChatHistoryDateBean entries on top of BaseBean; the list starts null, so check
 * it before iterating.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.ChatHistoryDateBean;

import java.util.List;

public class ChatDateHistoryResult extends BaseBean {
    public List<ChatHistoryDateBean> chatHistoryDateBeans;

    public List<ChatHistoryDateBean> getChatHistoryDateBeans() {
        return chatHistoryDateBeans;
    }

    public void setChatHistoryDateBeans(List<ChatHistoryDateBean> chatHistoryDateBeans) {
        this.chatHistoryDateBeans = chatHistoryDateBeans;
    }
}
