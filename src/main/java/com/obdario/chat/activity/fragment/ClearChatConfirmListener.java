/*
 * Handles the answer to the clear-history confirmation that RecentMsgOptionListener opens: on
 * confirm it asks RecentMessageManager to delete the conversation's history only when
 * CommonUtils.isValueOver10000 accepts the user id, and then always passes the message to
 * RecentMsgFragment.applyMessageText with "recent".
 */
package com.obdario.chat.activity.fragment;

import com.obdario.control.init.ApplicationBase;
import com.misadex.RecentMessageManager;
import com.misadex.BaseDialog;
import com.misadex.AccostRepository;
import com.misadex.AppConfig;
import com.misadex.CommonUtils;

/**
 * Runs when the user confirms clearing one conversation's chat history (ConfirmDialog's confirm
 * button answers onConfirm; its cancel button onSelect).
 */
public class ClearChatConfirmListener implements BaseDialog.OnDialogActionListener {
    public final RecentMsgOptionListener optionListener;

    public ClearChatConfirmListener(RecentMsgOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    /**
     * Cancel leaves the conversation untouched.
     */
    @Override
    public void onSelect(int index) {
    }

    @Override
    public void onConfirm(int index, Object object) {
        if (CommonUtils.isValueOver10000(optionListener.message.getUserid())) {
            // Sends "single_all" only when the config exists and its switch is "1"; a missing
            // config or any other switch value sends "single_conversation".
            if (ApplicationBase.getMsgListCfg() != null && "1".equals(ApplicationBase.getMsgListCfg().getDel_history_message_switch()))
                RecentMessageManager.getInstance().sendMsgRequest(AppConfig.getInstance().getLoginUserId(), optionListener.message.getUserid(), "single_all", "");
            else
                RecentMessageManager.getInstance().sendMsgRequest(AppConfig.getInstance().getLoginUserId(), optionListener.message.getUserid(), "single_conversation", "");
        }
        RecentMsgFragment.applyMessageText(optionListener.fragment, optionListener.message, "recent");
    }

}
