/*
 * Contract for receiving an accost message from a named sender and for requests to refresh accost
 * data.
 */
package com.misadex;

import com.obdario.chat.entity.ChatAccostMessageBean;

public interface AccostMessageListener extends BasePresenter {
    void onAccostMessage(String sender, ChatAccostMessageBean accostMessageBean);
    void onAccostRefresh();
}
