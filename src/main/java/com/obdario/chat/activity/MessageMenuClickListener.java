/*
 * Dispatches a menu choice for one chat message by menu id 0 to 9. Each id maps to a single action
 * on the activity or a manager: delete through a confirm dialog, recall, copy, add to own
 * expressions, resend, collect, forward, two report paths, and an accost "check" report. Ids
 * outside that range fall to default and do nothing. The activity and message are public, so the
 * expression callbacks and the delete listener reach them through this object.
 */
package com.obdario.chat.activity;

import android.text.TextUtils;
import android.view.View;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.chat.entity.ChatMessage;
import com.misadex.ConfirmDialog;
import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ExpressionManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;

public class MessageMenuClickListener implements ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    public final NewChatActivity activity;
    public final ChatMessage message;

    public MessageMenuClickListener(NewChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
        switch (item.getMenuId()) {
            case 0:
                // 删除
                ConfirmDialog deleteDialog = new ConfirmDialog(activity);
                // The dialog only registers the listener. The actual removal happens in
                // DeleteMessageConfirmListener.onConfirm after the user confirms.
                deleteDialog.setActionListener(new DeleteMessageConfirmListener(this));
                deleteDialog.setTitle("是否删除该消息");
                deleteDialog.setConfirmText("确认");
                deleteDialog.setCancelText("取消");
                deleteDialog.show();
                break;
            // Recall is refused first when the peer info reports retract "0", and then when
            // isMessageExpired says the message is too old. When peer info is null, the first
            // check is skipped.
            case 1:
                // 撤回
                if (NewChatActivity.getPeerInfo(activity) != null && "0".equals(NewChatActivity.getPeerInfo(activity).getRetract())) {
                    NewChatActivity.showToast(activity, "对方版本过低，暂不支持消息撤回");
                } else if (NewChatActivity.isMessageExpired(activity, message)) {
                    NewChatActivity.showToast(activity, "发送时间超过2分钟的消息，不能被撤回");
                } else {
                    activity.prepareRecall();
                    // The message goes out again carrying its retract flag, which the peer shows as retracted.
                    NewChatActivity.getRecallManager(activity).tagAndReport(message, NewChatActivity.userId, NewChatActivity.getMyId(activity));
                    // The list is redrawn after the message is tagged and reported, so the changed
                    // message is shown again.
                    activity.chatAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // 复制
                if (message != null && StringUtils2.isNotEmpty(message.getAccostText())) {
                    // Non-empty accost text is copied in place of the message body.
                    DeviceUtils2.copyTextWithToast(activity, message.getAccostText());
                } else {
                    DeviceUtils2.copyTextWithToast(activity, message.getBody());
                }
                break;
            // Only image types 2 and 1 are handled. Type 2 adds the image with its stored id and
            // MD5. Type 1 adds it from the body URL, but only when the body is non-empty. Any
            // other type does nothing and shows no toast.
            case 3:
                // 添加到我的表情
                if (message.getUserExt() == null) {
                    ToastUtil2.showDefault("添加失败");
                    // This return leaves the whole handler, not only the switch.
                    return;
                }

                if (message.getUserExt().getImage_type() == 2) {
                    String imgId = message.getUserExt().getImage_id();
                    String imgMd5 = message.getUserExt().getImage_md5();
                    ExpressionManager.getManagerInstance().addExpressionWithThumb(message.getBody(), imgId, imgMd5, new ExpressFavoriteCallback(this));
                } else if (message.getUserExt().getImage_type() == 1) {
                    if (!TextUtils.isEmpty(message.getBody())) {
                        ExpressionManager.getManagerInstance().addExpressionByUrl(message.getBody(), new ExpressFavoriteDownloadCallback(this));
                    }
                }
                break;
            case 4:
                // 重新发送
                activity.retrySend(message);
                break;
            case 5:
                NewChatActivity.collectMessage(activity, message);
                break;
            case 6:
                NewChatActivity.forwardMessage(activity, message);
                break;
            case 7:
                // Case 7 reports through CommonUtils with the "msg_chat" source and an empty extra
                // string, while case 8 uses the activity's own reportMessage.
                CommonUtils.reportChatMessage("msg_chat", message, "", activity);
                break;
            case 8:
                NewChatActivity.reportMessage(activity, message);
                break;
            case 9:
                // Skipped when the activity has no accost reporter or the message is null.
                if (NewChatActivity.getAccostReporter(activity) != null && message != null) {
                    NewChatActivity.getAccostReporter(activity).report("check", NewChatActivity.userId, "", message, "");
                }
                break;
            default:
                break;
        }
    }

}
