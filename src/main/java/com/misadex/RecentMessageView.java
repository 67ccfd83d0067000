package com.misadex;

import com.obdario.chat.entity.RecentMessage;

import java.util.List;

/**
 * 会话界面 最近详聊，IM助手View层接口
 */
public interface RecentMessageView extends BasePresenter {
    /**
     *获取最近详聊数据之后，显示数据
     */
    void showRecentMessages(List<RecentMessage> recentmessage);

    /**
     *获取最近详聊数据为空
     */
    void showEmptyState();

}
