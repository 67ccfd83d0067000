/*
 * Caches chat dialog settings in one shared instance and decides whether the send-message
 * intercept dialog should appear. Each getter loads its field from PreferenceHelper2 on first use,
 * parsing JSON with jsonParser. Each setter updates the field and writes preferences
 * asynchronously, so later reads come from memory. The send-message flag is stored per key suffix
 * and login user but cached in a single field. showInterceptDialog builds the dialog from the
 * stored scene config, reports back through DialogCallback, and marks the flag when the confirm
 * value is true.
 */
package com.misadex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.entity.MsgListCfg;

/**
 * 弹窗管理器
 */
public class ChatDialogManager {
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    public static volatile ChatDialogManager instance;
    public DialogButton photoVideoInterceptButton = null;
    public MsgListCfg.MessageDialogInfo messageDialogInfo = null;
    /**
     * -1 marks the value as not loaded. getFriendlyValue reads preferences while it stays -1, so a
     * stored "-1" or an unparsable value is read again on every call.
     */
    public double friendlyValue = -1;
    public JsonParser jsonParser = new JsonParser();
    /**
     * Cached "0"/"1" send-message flag. Blank means not yet read, and isSendMessageDialogShown
     * takes that as its cue to load it.
     */
    public String sendMessageDialogFlag = "";

    /**
     * Static entry used by the dialog's ok listener; it marks the flag for the given key suffix on
     * the passed manager.
     */
    public static void confirmSendMessageDialog(ChatDialogManager manager, String anyStr) {
        manager.markSendMessageDialogShown(anyStr);
    }

    /**
     * onSkip runs when showInterceptDialog cannot show anything, and onConfirm runs only on the ok
     * button. Closing through the close icon dismisses without calling either.
     */
    public interface DialogCallback {
        void onConfirm();
        void onSkip();
    }

    public static ChatDialogManager getInstance() {
        if (instance == null) {
            synchronized (ChatDialogManager.class) {
                if (instance == null) {
                    instance = new ChatDialogManager();
                }
            }
        }
        return instance;
    }

    public double getFriendlyValue() {
        if (friendlyValue == -1) {
            // Stored as text. A missing key yields "-1", which leaves the value at the not-loaded
            // marker.
            String friendlyValueJson = PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_CHAT_PHOTO_VIDEO_INTERCEPT_FRIENDLY", "-1");
            if (StringUtils.isNotEmpty(friendlyValueJson)) {
                friendlyValue = StringHelper.parseDouble(friendlyValueJson, -1.0);
            }
        }
        return friendlyValue;
    }

    public DialogButton getPhotoVideoInterceptButton() {
        if (photoVideoInterceptButton == null) {
            // An empty or missing entry leaves the field null, so the next call tries preferences
            // again.
            String chatPhotoVideoInterceptDialogJosn = PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_CHAT_PHOTO_VIDEO_INTERCEPT_DIALOG", "");
            if (StringUtils.isNotEmpty(chatPhotoVideoInterceptDialogJosn)) {
                photoVideoInterceptButton = jsonParser.fromJson(chatPhotoVideoInterceptDialogJosn, DialogButton.class);
            }
        }
        return photoVideoInterceptButton;
    }

    public final boolean isSendMessageDialogShown(String anyStr) {
        // The cached flag ignores anyStr and the user id: once loaded, it answers for every key
        // until clearSendMessageDialogFlag blanks it. Example: user 42 with anyStr "" reads key
        // chat_KEY_SEND_MESSAGE_DIALOG_42, defaulting to "0".
        if (StringUtils.isBlank(getInstance().sendMessageDialogFlag)) {
            getInstance().sendMessageDialogFlag = PreferenceHelper2.getInstance()
                    .getStringWithDefault("chat_KEY_SEND_MESSAGE_DIALOG_" + anyStr
                            + UserSession.getInstance().getLoginUserId(), "0");
        }
        return "1".equals(getInstance().sendMessageDialogFlag);
    }

    public MsgListCfg.MessageDialogInfo getMessageDialogInfo() {
        if (messageDialogInfo == null) {
            String messageDialogInfoJson = PreferenceHelper2.getInstance().getStringWithDefault(
                    "common_KEY_SEND_MESSAGE_DIALOG_INTERCEPT_DIALOG", "");
            if (StringUtils.isNotEmpty(messageDialogInfoJson)) {
                messageDialogInfo = jsonParser.fromJson(messageDialogInfoJson, MsgListCfg.MessageDialogInfo.class);
            }
        }
        return messageDialogInfo;
    }

    public boolean shouldShowSendMessageDialog() {
        MsgListCfg.MessageDialogInfo messageDialogInfo = getInstance().getMessageDialogInfo();
        if (messageDialogInfo == null) {
            return false;
        }
        // Only an explicit "0" disables the dialog. Any other is_show value falls through to the
        // flag check.
        if ("0".equals(messageDialogInfo.getIs_show())) {
            return false;
        }

        // Uses the empty suffix, the same one the ok listener passes to
        // markSendMessageDialogShown.
        return !isSendMessageDialogShown("");
    }

    /**
     * 清除弹窗显示标记
     */
    public void clearSendMessageDialogFlag() {
        sendMessageDialogFlag = "";
    }

    public final void markSendMessageDialogShown(String anyStr) {
        // The write is asynchronous, but the cached flag is set at once, so an immediate
        // isSendMessageDialogShown already sees "1".
        PreferenceHelper2.getInstance().putStringAsync("chat_KEY_SEND_MESSAGE_DIALOG_" + anyStr + UserSession.getInstance().getLoginUserId(), "1");
        getInstance().sendMessageDialogFlag = "1";
    }

    public void setFriendlyValue(double friendlyValue) {
        this.friendlyValue = friendlyValue;
        // For example, 0.5 is stored as "0.5", which getFriendlyValue parses back.
        PreferenceHelper2.getInstance().putStringAsync("common_KEY_CHAT_PHOTO_VIDEO_INTERCEPT_FRIENDLY", friendlyValue + "");
    }

    public void setPhotoVideoInterceptButton(DialogButton photoInterceptButton) {
        this.photoVideoInterceptButton = photoInterceptButton;
        // Null is stored as "", which the getter treats as absent.
        PreferenceHelper2.getInstance().putStringAsync("common_KEY_CHAT_PHOTO_VIDEO_INTERCEPT_DIALOG", photoInterceptButton == null ? "" : jsonParser.toJson(photoInterceptButton));
    }

    public void setMessageDialogInfo(MsgListCfg.MessageDialogInfo messageDialogInfo) {
        this.messageDialogInfo = messageDialogInfo;
        PreferenceHelper2.getInstance().putStringAsync("common_KEY_SEND_MESSAGE_DIALOG_INTERCEPT_DIALOG", messageDialogInfo == null ? "" : jsonParser.toJson(messageDialogInfo));
    }

    public boolean showInterceptDialog(Context context, final DialogCallback callback, String tipKey) {
        if (callback == null) {
            return false;
        }
        // These two early returns call neither callback method; every later failure calls onSkip.
        if (StringUtils.isBlank(tipKey)) {
            return false;
        }

        if (AppUtils.isContextDestroyed(context)) {
            callback.onSkip();
            return false;
        }

        MsgListCfg.MessageDialogInfo messageDialogInfo = ChatDialogManager.getInstance().getMessageDialogInfo();
        if (messageDialogInfo == null) {
            callback.onSkip();
            return false;
        }

        final DialogButton dialogInfo = messageDialogInfo.getScene_dialog();
        if (dialogInfo == null) {
            callback.onSkip();
            return false;
        }

        // Only the first button's text is used, and an empty list leaves nothing to show.
        if (ObjectUtils.isEmpty(dialogInfo.getButton()) || dialogInfo.getButton().size() < 1) {
            callback.onSkip();
            return false;
        }

        final CustomObdarioDialog twoButtonDialog = new CustomObdarioDialog(context);

        twoButtonDialog.setCanceledOnTouchOutside(false);
        // The tip checked state and tip label come from check_select and check_select_text, while
        // the tipKey argument becomes the left-aligned message body.
        twoButtonDialog.setTipCheckedState(dialogInfo.getCheck_select());
        twoButtonDialog.setTipKey(dialogInfo.getCheck_select_text());
        if (StringUtils.isNotEmpty(dialogInfo.getText())) {
            twoButtonDialog.setTitle(dialogInfo.getText());
        }
        twoButtonDialog.setMessageWithGravity(tipKey, Gravity.LEFT);
        twoButtonDialog.setCancelable(true);
        twoButtonDialog.setButtonTexts(dialogInfo.getButton().get(0).getText(), null, null);
        if (twoButtonDialog.getCloseIcon() != null) {
            twoButtonDialog.getCloseIcon().setVisibility(View.VISIBLE);
            twoButtonDialog.getCloseIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    twoButtonDialog.dismiss();
                }
            });
        }
        // A single ok-type button; only the ok pick is handled.
        twoButtonDialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick event, CustomObdarioDialog dialog, Object value, Object object) {
                if (DialogEnum.DialogPick.ok.equals(event)) {

                    // A Boolean true value marks the flag for the current user before onConfirm
                    // runs. Any other value confirms without marking.
                    if (value instanceof Boolean && (boolean) value) {
                        confirmSendMessageDialog(ChatDialogManager.this, "");
                    }
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    twoButtonDialog.dismiss();
                }
            }
        });

        // Returns true once shown; the outcome arrives later through the callback.
        twoButtonDialog.show();
        return true;
    }
}
