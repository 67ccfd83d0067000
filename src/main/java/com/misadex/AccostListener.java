package com.misadex;

import com.obdario.chat.entity.ChatAccostMessageBean;
import com.obdario.more.entity.AccostListPageBean;

/**
 * 搭讪协议类
 */

public interface AccostListener extends ViewContract<AccostMessageListener> {
    /**
     * 获取搭讪列表
     *
     * @param accostListPageBean
     */
    void onAccostListLoaded(AccostListPageBean accostListPageBean);

    /**
     * 获取搭讪消息回调
     *
     * @param command
     * @param message
     */
    void onAccostMessage(String command, ChatAccostMessageBean message);
}
