/*
 * Deletes every one-to-one conversation from the recent list once the user presses OK in the
 * dialog that RecentMsgOptionListener builds. Each one is cleared from the local store and marked
 * read, and then the list is redrawn and a count refresh is broadcast.
 */
package com.obdario.chat.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.entity.RecentMessage;
import com.misadex.BroadcastActions;
import com.misadex.CustomObdarioDialog;
import com.misadex.AccostRepository;

import java.util.ArrayList;
import java.util.List;
import com.misadex.CommonUtils;

public class DeleteRecentConfirmListener implements CustomObdarioDialog.DialogEventListener {
    public final RecentMsgOptionListener optionListener;

    public DeleteRecentConfirmListener(RecentMsgOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog customDialog, Object tag, Object param) {
        // Cancel, or any other pick, does nothing.
        if (DialogEnum.DialogPick.ok.equals(pick)) {
            // Iterates over a copy so that removing from fragment.recentMessages inside the loop
            // does not break the iteration.
            List<RecentMessage> recentMessagesTemp = new ArrayList<>();
            recentMessagesTemp.addAll(optionListener.fragment.recentMessages);

            for (RecentMessage recentMessage : recentMessagesTemp) {
                // Entries with a room id are group chats and stay in the list.
                if (TextUtils.isEmpty(recentMessage.getRoomID())) {
                    // 跳过类型为 2、3、4 的特殊条目
                    if (recentMessage.viewType == 2 || recentMessage.viewType == 3
                            || recentMessage.viewType == 4) {
                        continue;
                    }
                    RecentMsgFragment.getNearbyHelper(optionListener.fragment).removeConversation(recentMessage.getUserid());
                    CommonUtils.markReadIfNotSelf(RecentMsgFragment.getMessageFilter(optionListener.fragment), recentMessage.getUserid());
                    optionListener.fragment.recentMessages.remove(recentMessage);
                }
            }
            // The adapter refresh, the list reset and the count broadcast run after all removals,
            // so each happens once however many entries were dropped.
            optionListener.fragment.refreshAdapter();
            recentMessagesTemp.clear();
            RecentMsgFragment.callResetMessageList(optionListener.fragment);
            optionListener.fragment.getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
        }
    }
}
