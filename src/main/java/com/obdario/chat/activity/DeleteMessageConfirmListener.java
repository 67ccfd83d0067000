/*
 * Handles the confirm button of the delete dialog opened from the message menu.
 */
package com.obdario.chat.activity;

import com.misadex.BaseDialog;
import com.misadex.RecentMessageManager;

public class DeleteMessageConfirmListener implements BaseDialog.OnDialogActionListener {
    public final MessageMenuClickListener menuListener;

    public DeleteMessageConfirmListener(MessageMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onSelect(int which) {}

    @Override
    public void onConfirm(int which, Object result) {
        // The message is deleted from the local store first and then removed from the adapter's
        // list by object identity. After the list is redrawn, a request goes to
        // RecentMessageManager with sender, receiver, the literal "one" and the message id.
        menuListener.activity.messageDao.deleteMessage(menuListener.message.getMsgID());
        menuListener.activity.chatAdapter.messages.remove(menuListener.message);
        menuListener.activity.chatAdapter.notifyDataSetChanged();
        RecentMessageManager.getInstance().sendMsgRequest(menuListener.message.getFromUserid(), menuListener.message.getToUserid(), "one", menuListener.message.getMsgID());
    }
}
