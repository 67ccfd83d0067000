/*
 * View contract paired with ChatHistoryPresenter that receives the chat history dates to display.
 */
package com.misadex;

import com.obdario.chat.entity.ChatHistoryDateBean;

import java.util.List;

public interface ChatHistoryView extends ViewContract<ChatHistoryPresenter> {
    void showChatHistoryDates(List<ChatHistoryDateBean> dates);
}
