/*
 * Drives the accost flow of chat from the server's AfterBean flags. Static helpers decide whether
 * to show the accost dialog, toast or vibrate, and they persist dialog-shown flags in preferences
 * under keys ending in the login user id. The singleton holds two concurrent maps keyed by message
 * id, filled by putPendingScene and putRecord, which handleAccostResult reads once a send's state
 * is known. sendAccost runs an AccostTask and reports to a GiftSendListener, while sendAccostGift
 * hands the gift to SendGiftIntentService. With the check-accost-in-HTTP flag on,
 * handleAccostResult posts the outcome as a Boolean event and the sent toast moves from
 * showAccostSentTip to onAccostSent.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.model.bean.MsgUserData;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.entity.AccostRecord;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.concurrent.ConcurrentHashMap;

public class ConnectionUtils {

    /**
     * Volatile so that the unlocked first check in getInstance cannot see a partly built instance
     * under double-checked locking.
     */
    public static volatile ConnectionUtils instance = null;

    public AccostDao store;

    /**
     * Maps a message id to a value that handleAccostResult uses as a message id of its own: it
     * deletes or updates that message and sends it in the refresh event. An empty or missing entry
     * makes handleAccostResult do nothing.
     */
    public ConcurrentHashMap<String, String> sceneByMsgId;
    /**
     * Records to restore when a send with that message id ends in state 4 and accost-fail-recover
     * is on; handleAccostResult removes the entry after using it.
     */
    public ConcurrentHashMap<String, AccostRecord> recordByMsgId;

    /**
     * True only when the config bean exists and the flag is exactly "1"; a missing bean gives
     * false rather than throwing.
     */
    public static boolean isAccostFailRecover() {
        return ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getAccost_fail_recover());
    }

    /**
     * Same rule as isAccostFailRecover; with this flag on, the sent toast waits for the result
     * event instead of showing at once.
     */
    public static boolean isCheckAccostInHttp() {
        return ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getCheck_accost_in_http());
    }

    /**
     * The key is the fixed prefix, then the suffix, then the login user id, so each account has
     * its own flags. Suffix "" is one account-wide flag, and a scene or user id is a per-target
     * flag. Unset keys read false.
     */
    public static boolean isAccostDialogShown(String userId) {
        return PreferenceManager2.getInstance().getBoolean3("chat_KEY_ACCOST_DIALOG_" + userId + AppConfig.getInstance().getLoginUserId(), false);
    }

    public static void setAccostDialogShown(String keySuffix) {
        PreferenceManager2.getInstance().putBooleanAsync("chat_KEY_ACCOST_DIALOG_" + keySuffix + AppConfig.getInstance().getLoginUserId(), true);
    }

    /**
     * Double-checked locking: the class lock is taken only while the instance is still null.
     */
    public static ConnectionUtils getInstance() {
        if (instance == null) {
            synchronized (ConnectionUtils.class) {
                if (instance == null) {
                    instance = new ConnectionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The AccostDao opens the database named for the user logged in when the singleton is first
     * built; later logins reuse that same instance.
     */
    public ConnectionUtils() {
        sceneByMsgId = new ConcurrentHashMap<>();
        recordByMsgId = new ConcurrentHashMap<>();
        store = new AccostDao(AppConfig.getInstance().getUsersDbName());
    }

    /**
     * Toasts only for a Boolean true value and only in check-in-HTTP mode, which is the mode where
     * showAccostSentTip stays silent; false or a non-Boolean value shows nothing.
     */
    public static void onAccostSent(EventMessage eventMessage) {
        if (isCheckAccostInHttp() && (eventMessage.getValue() instanceof Boolean)) {
            final Boolean result = (Boolean) eventMessage.getValue();
            if (result == true) {
                ToastUtil.show2("打招呼已发出");
            }
        }
    }

    /**
     * 按场景配置判断是否需要弹出打招呼提示框
     * @param sceneId 场景id
     * @return 是否显示弹框
     */
    public static boolean shouldShowAccostDialog(String sceneId) {
        if (StringUtils2.isBlank(sceneId)) {
            return false;
        }
        AfterBean.AccostDialogInfo accostDialog = ApplicationBase.getAfterBean().getAccost_info_dialog();
        if (accostDialog == null) {
            return false;
        }
        // Control "0" uses one account-wide flag: an empty scene list lets every scene show, and a
        // non-empty one lets only listed scenes show. Any other control value needs the scene in
        // the list and checks a flag per scene. Example: with control "1" and list [a, b], scene a
        // shows until markAccostDialogShown("a") runs, while b still shows.
        if ("0".equals(accostDialog.getControl_info())) {
            if (ListUtil.isEmpty(accostDialog.getScene_list())) {
                return !isAccostDialogShown("");
            } else {
                return ListUtil.isNotEmpty(accostDialog.getScene_list()) && accostDialog.getScene_list().contains(sceneId) && !isAccostDialogShown("");
            }
        } else {
            if (ListUtil.isEmpty(accostDialog.getScene_list())) {
                return false;
            }
            if (!accostDialog.getScene_list().contains(sceneId)) {
                return false;
            }
            return !isAccostDialogShown(sceneId);
        }
    }

    public static void markAccostDialogShown(String userId) {
        setAccostDialogShown(userId);
    }

    /**
     * Reports through the callback: onSkipped when the context is gone, the config has no dialog
     * or no button, the close icon is tapped, or the dialog is cancelled without a click;
     * onAccepted on OK. A null callback shows nothing.
     */
    public static void showAccostDialog(final String userId, Context activityContext, AccostDialogCallback callback) {
        if (callback == null) {
            return;
        }

        // A finished activity cannot host the dialog window, so this case is reported as a skip.
        if (AppUtils.isContextDestroyed(activityContext)) {
            callback.onSkipped();
            return;
        }

        AfterBean.AccostDialogInfo accostDialog = ApplicationBase.getAfterBean().getAccost_info_dialog();
        // Captured now, so the OK handler writes the kind of flag the config chose at show time.
        // With "1" the suffix written is this method's userId, which must equal the sceneId that
        // shouldShowAccostDialog later checks for the flag to count.
        final String controlInfo = accostDialog.getControl_info();
        DialogButton dialogInfo = accostDialog.getScene_dialog();
        if (dialogInfo == null) {
            callback.onSkipped();
            return;
        }
        // Only the first button's text is used, and it becomes the single OK button.
        if (ListUtil.isEmpty(dialogInfo.getButton()) || dialogInfo.getButton().size() < 1) {
            callback.onSkipped();
            return;
        }

        final CustomObdarioDialog dialog = new CustomObdarioDialog(activityContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTipCheckedState(dialogInfo.getCheck_select());
        dialog.setTipKey(dialogInfo.getCheck_select_text());
        if (StringUtils2.isNotEmpty(dialogInfo.getText())) {
            dialog.setTitle(dialogInfo.getText());
        }

        dialog.setUserKeySuffix(userId);

        dialog.setMessageWithGravity(dialogInfo.getContent(), Gravity.LEFT);
        dialog.setCancelable(true);
        dialog.setButtonTexts(
                dialogInfo.getButton().get(0).getText(),
                null,
                null
        );
        if (dialog.getCloseIcon() != null) {
            dialog.getCloseIcon().setVisibility(View.VISIBLE);
            dialog.getCloseIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onSkipped();
                }
            });
        }

        // OK with a Boolean true param stores the shown flag, per target when controlInfo is "1"
        // and account-wide otherwise. onAccepted runs in either case before the dismiss.
        dialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick btn, CustomObdarioDialog sender, Object param, Object extra) {
                if (DialogEnum.DialogPick.ok.equals(btn)) {
                    if (param instanceof Boolean && (Boolean)param) {
                        if ("1".equals(controlInfo)) {
                            ConnectionUtils.markAccostDialogShown(userId);
                        } else {
                            ConnectionUtils.markAccostDialogShown("");
                        }
                    }
                    if (callback != null) {
                        callback.onAccepted();
                    }
                    dialog.dismiss();
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // A button's close also cancels; only a back-press is a skip here.
                if (!dialog.userClicked) {
                    callback.onSkipped();
                }
            }
        });

        dialog.show();
    }

    /**
     * The immediate toast shows only when the HTTP check is off; with it on, the toast comes from
     * onAccostSent.
     */
    public static void showAccostSentTip() {
        if (!isCheckAccostInHttp()) {
            ToastUtil.show2("打招呼已发出");
        }
    }

    public static void vibrateOnAccost() {
        // Vibrates only when the bean exists and the accost-vibrate flag is exactly "1".
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getAccost_vibrate_enable())) {
            CommonUtils.vibrate2(70L);
        }
    }

    /**
     * The outcome of showAccostDialog: onAccepted after OK, and onSkipped for every other way the
     * dialog is left or not shown.
     */
    public interface AccostDialogCallback {

        void onAccepted();

        void onSkipped();
    }

    /**
     * 是否为打招呼消息
     */
    public boolean isAccostMessage(ChatMessage message) {
        // Needs a non-null message; a missing user ext or any type other than "21" is not an
        // accost.
        return message.getUserExt() != null && "21".equals(message.getUserExt().getType());
    }

    public boolean isAccostRecentMessage(RecentMessage message) {
        return message.getUserExt() != null && "21".equals(message.getUserExt().getType());
    }

    public boolean isTextAccostEnabled() {
        return "1".equals(ApplicationBase.getAfterBean().getText_accost_status());
    }

    public boolean isAccostButtonStyleTwo() {
        return "2".equals(ApplicationBase.getAfterBean().getAccost_button_text_style());
    }
    /**
     * A later call with the same msgId overwrites the earlier scene.
     */
    public void putPendingScene(String msgId, String scene) {
        sceneByMsgId.put(msgId, scene);
    }

    /**
     * Same overwrite rule; the record is restored only if its userid matches the message's target.
     */
    public void putRecord(String msgId, AccostRecord record) {
        recordByMsgId.put(msgId, record);
    }

    public void recordAccostLog(String targetUserId, String sceneId, String what) {
        // Recreates the DAO if it was cleared, then logs the current time in milliseconds, the
        // action and the target user.
        if (store == null) {
            store = new AccostDao(AppConfig.getInstance().getUsersDbName());
        }

        store.recordCall(System.currentTimeMillis(), what, targetUserId);
    }

    public void sendAccostGift(final Context context, final String userId, final AccostInfo accostInfo) {
        // Does nothing without gift info, an Activity context and a non-empty userId. The service
        // gets the gift, the target, the accost message, blog id "0" and gift count "1". Message
        // tips are added as JSON only when text accost status is "1".
        if (accostInfo == null) {
            return;
        }
        if (accostInfo.getGift_info() == null) {
            return;
        }
        if (context instanceof Activity && StringUtils2.isNotEmpty(userId)) {
            Activity activity = ((Activity) context);
            Intent sendGiftIntent = new Intent(activity, SendGiftIntentService.class)
                    .putExtra("gift", accostInfo.getGift_info())
                    .putExtra("userId", userId)
                    .putExtra("mBlog_id", "0")
                    .putExtra("accost_message", accostInfo.getMsg_info())
                    .putExtra("gift_number", "1");
            if (accostInfo.getMessage_tips() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
                sendGiftIntent.putExtra("message_tips", new JsonParser().toJson(accostInfo.getMessage_tips()));
            }
            activity.startService(sendGiftIntent);
        }
    }

    public void handleAccostResult(ChatMessage message, int state) {
        // Acts only on accost messages that have a pending scene for their msgId. State 4 removes
        // both the scene's message and this message, then either refreshes the recent entry or,
        // when the status update fails, deletes the conversation, and finally posts refresh
        // events. Any other state is written onto the scene's message.
        if (message == null || !isAccostMessage(message)) {
            return;
        }
        // Only targets for which CommonUtils.isValueOver10000 holds are handled.
        if (!CommonUtils.isValueOver10000(message.getToUserid())) {
            return;
        }
        final String msgId = message.getMsgID();
        final String scene = sceneByMsgId.get(msgId);
        if (StringUtils2.isNotEmpty(scene)) {
            boolean accostResult = true;
            ChatMessageDao dao = ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId());
            if (state == 4) {
                dao.deleteMessage(scene);
                dao.deleteMessage(msgId);
                if (!dao.updateMsgStatus(message.getToUserid(), 1)) {
                    ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId()).deleteUserMessages(message.getToUserid());
                } else {
                    ConfigManager.getInstance().refreshRecentMessage(AppConfig.getInstance().getLoginUserId(), message.getToUserid());
                }
                // The stored record goes back into the user cache only if its userid equals the
                // target. The entry is removed either way, and any exception is only printed so
                // the events below still go out.
                if (isAccostFailRecover()) {
                    try {
                        if (recordByMsgId.containsKey(msgId)) {
                            AccostRecord record = recordByMsgId.get(msgId);
                            final String toUserId = message.getToUserid();
                            if (record != null && toUserId != null && toUserId.equals(StringUtils2.nullToEmpty(record.getUserid()))) {
                                UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateAccostRecord(toUserId, record);
                            }
                            recordByMsgId.remove(msgId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                MsgUserData msgUserData = new MsgUserData();
                msgUserData.setMsgId(scene);
                msgUserData.setUserId(message.getToUserid());
                EventBus2.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_028", msgUserData));
                ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_LIST));
                // The Boolean event below carries false for state 4 and true for every other
                // state.
                accostResult = false;
            } else {
                dao.updateState(scene, state);
                RecentMessageManager.getInstance().isMessageSeen(msgId);
            }
            if (isCheckAccostInHttp()) {
                EventBus2.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_048", accostResult));
            }
        }
    }

    public void sendAccost(String who, String content, String toUserid, String senderType, AccostMessage accostMessage, final GiftSendListener listener) {
        // Accosting oneself does nothing: a who equal to the logged-in user id returns before any
        // request. A null ApiError becomes code 0 with a generic message, so the listener always
        // receives both; a null listener is ignored.
        if (ApplicationBase.getUserInfo().getUserid().equals(who)) {
            return;
        }

        // 发送请求
        AccostTask accostTask = new AccostTask(new ResultCallback7<AccostInfoBean>() {
            @Override
            public void onSuccess(AccostInfoBean result) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (listener != null) {
                    if (error == null) {
                        error = new ApiError(0, "请求失败");
                    }
                    listener.onFailed(error.getCode(), error.getMessage());
                }
            }
        }, who, content, toUserid, accostMessage, senderType);

        // The arguments travel in the constructor, so the params array is empty.
        accostTask.execute2(new String[0]);
    }
}
