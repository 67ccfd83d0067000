/*
 * Extends ChatActivity with static fields that other chat code reads to reach the open chat:
 * cachedInstance and the peer id, copied into userId, chatUserId, currentChatUserId and
 * activeChatId. All of them are set in onCreate, and onDestroy clears the instance and
 * activeChatId only if this chat is still the cached one. Many static helpers take the activity as
 * an argument and read or change its fields, which gives outside callers the toasts, recall
 * manager and effect queue. Intimacy effects run through playIntimacyAnimation and
 * onAnimationFinished, which keep one effect running at a time through animationQueue. sendAccost
 * sends gift text through the open chat when it is with the same peer, and otherwise saves, lists
 * and sends it itself.
 */
package com.obdario.chat.activity;

import android.text.TextUtils;
import com.misadex.AppConfig;
import com.misadex.ChatFlags;
import com.misadex.ChatMessageDao;
import com.misadex.ConversationInfo;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.control.init.ApplicationBase;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.chat.view.BoomLightView;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.rensavio.obdario.module.match.view.animation.HeartAnimation;
import com.misadex.ApiError;
import com.misadex.CommonUtils;
import com.misadex.ExpressPresenter;
import com.misadex.MessageForwarder;
import com.misadex.ReportHandler;
import com.misadex.ChatMessageAdapter2;
import com.misadex.ChatMessageAdapter3;
import com.misadex.RetractManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The private chat screen (route /app/NewChatActivity): the chat of ChatActivity, plus the state
 * that the chat helpers read from it: the peer, the queue of intimacy effects (cupid, boom light,
 * SVGA) played one after another, burn-after-read countdowns and the call message on show.
 */
@Route(path = "/app/NewChatActivity")
public class NewChatActivity extends ChatActivity {

    public static final String LOCKED_MSG_TIP = "解锁后才能查看这条消息";
    public static final String LOCKED_TIP = "解锁后才能播放这条语音";

    /** The chat on screen, and the one kept while a call screen covers it. */
    public static NewChatActivity cachedInstance;
    /** The peer of the chat on screen (the same id under the names its readers use). */
    public static String userId = "";
    /**
     * Set together in onCreate to the same peer id; onDestroy resets only activeChatId.
     */
    public static String chatUserId = "";
    public static String currentChatUserId = "";
    public static String activeChatId = "";
    public static int headerHeight;
    /** Non-empty while the voice changer is on. */
    public static String changeVoiceMode = "";
    /** Message whose count animation runs; call messages shown as active. */
    public static String countMsgId = "";
    public static String activeCallMessageId = "";
    public static String currentCallMsgId = "";
    /** Burn-after-read pictures being viewed, by message id. */
    public static Map<String, BurnCountdown> burnCountdownMap = new HashMap<>();

    public ChatMessageAdapter3 adapter;
    public UserExt chatInfo;
    public AccostInfo accostInfo;
    public FrameLayout flImgHeadBox;
    public ImageView imgHeadBox;
    public boolean loaded;
    public boolean chatActive;
    public boolean pageDestroyed;
    public boolean calling;
    public boolean chatUnlocked = true;
    public boolean blurAvatar;
    /**
     * True from the start of an effect until onAnimationFinished; while it is true, new effects
     * are queued instead of played.
     */
    public boolean animationRunning;
    /**
     * The effect that is playing sits at index 0. onAnimationFinished plays whatever is at index
     * 0, so the finished effect must be taken out of the list before that call, or it plays again;
     * the fallback branch of playIntimacyAnimation does this itself.
     */
    public List<String> animationQueue = new ArrayList<>();
    public RetractManager retractManager = new RetractManager();
    public Toast toast;
    public View oldImgHead;
    public boolean gifListShowing;
    public final AccostReporter accostReporter = new AccostReporter();

    /** Reports an accost message of the chat (scene "check" from the message menu). */
    public class AccostReporter {
        /**
         * scene, message and familyId go on to ReportHandler with this activity; extra is not
         * passed on.
         */
        public void report(String scene, String peerId, String familyId, ChatMessage message, String extra) {
            ReportHandler.report(peerId, scene, message, familyId, NewChatActivity.this);
        }
    }

    /** Ticks a burn-after-read picture down to zero, then it is gone. */
    public static class BurnCountdown extends CountDownTimer {
        public final String msgId;
        public int seconds;

        public BurnCountdown(String msgId, int seconds) {
            // Seconds become milliseconds as a long, so large counts do not overflow int: 10
            // seconds gives 10000 ms, ticking every 1000 ms.
            super(seconds * 1000L, 1000L);
            this.msgId = msgId;
            this.seconds = seconds;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 2500 ms left, seconds becomes 2.
            seconds = (int) (millisUntilFinished / 1000L);
        }

        @Override
        public void onFinish() {
            seconds = 0;
            // A finished countdown removes its own entry from the shared static map.
            burnCountdownMap.remove(msgId);
        }
    }

    /**
     * Null when no chat is open or after the cached chat was destroyed; getCurrentInstance returns
     * the same field.
     */
    public static NewChatActivity getInstance() {
        return cachedInstance;
    }

    public static NewChatActivity getCurrentInstance() {
        return cachedInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so while ChatActivity's own onCreate runs, the static fields
        // still describe the previous chat.
        cachedInstance = this;
        NewChatBaseActivity.activeChat = this;
        // A missing "userid" extra gives "" rather than null, so none of the four static ids is
        // null after this.
        String peer = getIntent().getStringExtra("userid");
        userId = peer == null ? "" : peer;
        chatUserId = userId;
        currentChatUserId = userId;
        activeChatId = userId;
        // The recall manager gets both ids before any recall can happen; myId comes from the
        // parent's onCreate, which has already run.
        retractManager.setIdentity(myId, userId);
        chatActive = true;
    }

    @Override
    public void onDestroy() {
        pageDestroyed = true;
        chatActive = false;
        // Each countdown is cancelled so none keeps ticking after the screen closes; the map is
        // cleared only after the loop, so it does not change while it is being iterated.
        for (BurnCountdown countdown : burnCountdownMap.values()) {
            countdown.cancel();
        }
        burnCountdownMap.clear();
        // Only the chat that is still cached clears the static pointer; if a newer chat has
        // replaced it, destroying the old one leaves the new one in place.
        if (cachedInstance == this) {
            cachedInstance = null;
            activeChatId = "";
        }
        super.onDestroy();
    }

    public boolean isChatActive() {
        // Turns false once finish() is called, even before onDestroy sets chatActive to false.
        return chatActive && !isFinishing();
    }

    public View getChatView() {
        return messageListView;
    }

    /** Reloads the conversation from the store; scrolls to the newest when asked. */
    public void refreshChat(boolean toBottom) {
        // loaded is false only while this reload runs.
        loaded = false;
        if (messageDao != null && messageList != null) {
            // Asks for at least 10 messages, or as many as are shown now: 3 shown gives 10, 25
            // shown gives 25, so a reload keeps the history the user has already loaded.
            List<ChatMessage> stored = messageDao.getMessagePage(userId, userId, 0, Math.max(10, messageList.size()));
            // A null page from the store keeps the current list instead of emptying it.
            if (stored != null) {
                messageList.clear();
                messageList.addAll(stored);
            }
        }
        refreshAdapter(this, chatAdapter);
        // Selecting the last index scrolls to the newest message; an empty list is skipped because
        // index -1 is not a valid row.
        if (toBottom && messageListView != null && messageList != null && !messageList.isEmpty()) {
            messageListView.setSelection(messageList.size() - 1);
        }
        loaded = true;
    }

    public boolean isCalling() {
        return calling;
    }

    public boolean isPageDestroyed() {
        return pageDestroyed;
    }

    public boolean needBlurAvatar() {
        return blurAvatar;
    }

    public boolean isChatUnlocked() {
        return chatUnlocked;
    }

    public void showLockedTip(String tip) {
        showToast(this, tip);
    }

    /** Before a recall: stop what plays, so the recalled message leaves the list cleanly. */
    public void prepareRecall() {
        if (chatAdapter != null) {
            chatAdapter.stopPlaying();
        }
    }

    public static void refreshAdapter(NewChatActivity activity, ChatMessageAdapter2 chatAdapter) {
        // Notifies only while the activity is not finishing and the adapter exists; otherwise
        // nothing happens.
        if (activity != null && !activity.isFinishing() && chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    public static String getMyId(NewChatActivity activity) {
        return activity.myId;
    }

    public static UserInfo getPeerInfo(NewChatActivity activity) {
        return activity.partnerInfo;
    }

    public static void showToast(NewChatActivity activity, String text) {
        // Cancelling the previous toast first makes the new text replace the old one at once
        // instead of waiting behind it.
        if (activity.toast != null) {
            activity.toast.cancel();
        }
        activity.toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        activity.toast.show();
    }

    public static void showErrorToast(NewChatActivity activity, ApiError error) {
        if (error != null && error.getMessage() != null) {
            showToast(activity, error.getMessage());
        }
    }

    public static void handleApiError(NewChatActivity activity, ApiError e) {
        // The given error is not read; every call shows the same network message.
        showErrorToast(activity, new ApiError(404, "网络异常，请检查网络"));
    }

    /** Recall is allowed for two minutes after sending. */
    public static boolean isMessageExpired(NewChatActivity activity, ChatMessage message) {
        // Compares the milliseconds since getCreateTime with RetractManager.retractTimeout; with a
        // limit of 120000, a message sent 130000 ms ago gives true. The activity argument is not
        // used.
        return System.currentTimeMillis() - message.getCreateTime() > RetractManager.retractTimeout;
    }

    public static RetractManager getRecallManager(NewChatActivity activity) {
        return activity.retractManager;
    }

    // --- intimacy effects, played one at a time from the queue ---

    public static List<String> getAnimationQueue(NewChatActivity activity) {
        return activity.animationQueue;
    }

    public static void setAnimationRunning(NewChatActivity activity, boolean running) {
        activity.animationRunning = running;
    }

    /** One effect has ended: the next queued one starts. */
    public static void onAnimationFinished(NewChatActivity activity, boolean fromQueue) {
        activity.animationRunning = false;
        // Starts the head of the queue unless the screen is finishing; with an empty queue,
        // nothing runs until the next playIntimacyAnimation.
        if (!activity.animationQueue.isEmpty() && !activity.isFinishing()) {
            playIntimacyAnimation(activity, activity.animationQueue.get(0));
        }
    }

    /** Plays the named effect now, or queues it behind the one running. */
    public static void playIntimacyAnimation(NewChatActivity activity, String name) {
        // While an effect runs, a new name is added to the end at most once, so repeated triggers
        // of the same effect collapse into one queued entry.
        if (activity.animationRunning) {
            if (!activity.animationQueue.contains(name)) {
                activity.animationQueue.add(name);
            }
            return;
        }
        // The effect about to play is put at the front; if it was already queued, it stays where
        // it is.
        if (!activity.animationQueue.contains(name)) {
            activity.animationQueue.add(0, name);
        }
        activity.animationRunning = true;
        View root = activity.getWindow().getDecorView();
        // An effect runs only when its views exist in the layout; the task is posted to the decor
        // view, so it starts on the main thread after this call returns.
        if ("cupid_animation".equals(name) && getHeartContainer(activity) != null && getCupidAnimationLayout(activity) != null) {
            root.post(new CupidAnimationTask(activity, true));
        } else if ("boom_light_animation".equals(name) && getBoomLightView(activity) != null) {
            root.post(new BoomLightClearTask(activity, true));
        } else {
            // For an unknown name or a missing view, the name is dropped and the next effect is
            // tried at once. Each such step removes one entry, so a run of unplayable effects
            // empties the queue instead of stalling it.
            activity.animationQueue.remove(name);
            onAnimationFinished(activity, true);
        }
    }

    public static HeartAnimation getHeartContainer(NewChatActivity activity) {
        // findViewById returns null when the layout has no such id; playIntimacyAnimation checks
        // for that before starting the effect.
        return activity.findViewById(R.id.chat_heart_container);
    }

    public static AnimationFrameLayout getCupidAnimationLayout(NewChatActivity activity) {
        return activity.findViewById(R.id.chat_cupid_layout);
    }

    public static BoomLightView getBoomLightView(NewChatActivity activity) {
        return activity.findViewById(R.id.chat_boom_light);
    }

    public static SVGAImageView getSvgaView(NewChatActivity activity) {
        return activity.findViewById(R.id.chat_svga_view);
    }

    public static RoundProgressBar getProgressBar(NewChatActivity activity) {
        return activity.findViewById(R.id.chat_svga_progress);
    }

    public static View getLoadingView(NewChatActivity activity) {
        return activity.findViewById(R.id.chat_svga_loading);
    }
    public String getChatUserId() {
        return userId;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public void hideInputPanel() {
        if (inputEditText != null) {
            setSoftInputHide(inputEditText);
        }
        if (footerFunctionLayout != null) {
            footerFunctionLayout.setVisibility(View.GONE);
        }
        if (footerExpressionLayout != null) {
            footerExpressionLayout.setVisibility(View.GONE);
        }
    }

    public void hideKeyboardAndRefreshChat() {
        hideInputPanel();
        refreshChat(true);
    }

    /**
     * Sends the accost text that goes with a gift to userId, the way the chat screen sends text
     * (saved, put on the recent list, sent as "Text"), whether or not that chat is open. The
     * server's message id is kept when given, so the gift and its text share it. Returns the
     * message, or null when there is no logged-in user, peer or text.
     */
    public static ChatMessage sendAccost(String content, String toUserId, String showText, String serverMsgId, String imgUrl, String chatBubble) {
        String me = AppConfig.getInstance().getLoginUserId();
        // An empty sender, receiver or text returns null before anything is stored or sent.
        if (TextUtils.isEmpty(me) || TextUtils.isEmpty(toUserId) || TextUtils.isEmpty(content)) {
            return null;
        }
        String nickname = ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getNickname() : "";
        // Without a server id, the local id is the user id followed by the current time in
        // milliseconds: user "u1" at time 12345 gives "u112345".
        String msgId = !TextUtils.isEmpty(serverMsgId) ? serverMsgId : me + System.currentTimeMillis();
        ChatMessage message = ChatFlags.createChatMessage(me, toUserId, nickname, msgId, content, 0, "", 0L, 0, "send");
        NewChatActivity chat = getInstance();
        // When the chat with this peer is open, its own send path stores, lists and sends the
        // message.
        if (chat != null && toUserId.equals(chat.getChatUserId())) {
            chat.sendMessagePacket(message, false);
            return message;
        }
        // Otherwise the same steps happen here: store the message, update the recent entry when
        // one can be built, then send it as a "Text" packet.
        ChatMessageDao.getInstance(me).saveMessage(message);
        RecentMessage recent = CommonUtils.buildRecentMessage(message, false);
        if (recent != null) {
            ConversationInfo.getInstance(me).saveRecentMessage(recent);
        }
        ChatFlags.sendMessageByType("Text", ChatFlags.buildChatMessageJson(message, "Text", "1"), toUserId);
        return message;
    }

    /** Sends a text message to the peer. */
    public void sendText(String text) {
        // commType 0 with no path and a length of 0 sends plain text; sendImage passes its own
        // commType, path and length through the same call.
        sendMessage3(text, 0, "", 0L);
    }

    public void sendMessageText(String text) {
        sendText(text);
    }

    public void sendAskMessage(String text, int count, Gift gift) {
        // count and gift are not used; only the text goes out.
        sendText(text);
    }

    /** Sends a picture or sticker message (commType 1); the file is uploaded by the send path. */
    public void sendImage(String body, int commType, String path, long length, Object unused, MessageExt ext) {
        sendMessage3(body, commType, path, length);
    }

    public void addNewMessage(ChatMessage message) {
        if (messageList != null && message != null) {
            messageList.add(message);
            refreshAdapter(this, chatAdapter);
        }
    }

    public void onSelectedMessageRetracted() {
        refreshChat(false);
    }

    public void onVideoDownloaded(String msgId, String path) {
        refreshAdapter(this, chatAdapter);
    }

    public void onRedPacketSent(String data) {
        refreshChat(true);
    }

    public void showChargeTips(String tips) {
        showToast(this, tips);
    }

    public void showGoldNotEnough(String data) {
        CommonUtils.showRechargeDialog(this, data);
    }

    public static void showRechargeDialog(NewChatActivity activity) {
        CommonUtils.showRechargeDialog(activity, "");
    }

    /** The gift shop for this chat. */
    public void showSendGift() {
        Intent intent = new Intent(this, GiftShopActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    public void showMiniGiftShop() {
        showSendGift();
    }

    public void hideGiftPanel() {
        hideInputPanel();
    }

    public void onGiftRootClick() {
        hideGiftPanel();
    }

    public void onSpecialGiftSelected() {
        hideInputPanel();
    }

    public void onBlueDiamondGiftSelected() {
        hideInputPanel();
    }

    public void dismissRedPacketDialog() {
        // Only a DialogFragment under the "red_packet" tag is closed; dismissAllowingStateLoss
        // lets this run even after the state has been saved.
        androidx.fragment.app.Fragment dialog = getSupportFragmentManager().findFragmentByTag("red_packet");
        if (dialog instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /** After a linked gift: the head box shows the avatar again. */
    public void onLinkGiftFinished() {
        restoreHeadBox();
    }

    public void restoreHeadBox() {
        if (flImgHeadBox != null) {
            flImgHeadBox.setVisibility(View.GONE);
        }
        if (imgHeadBox != null) {
            imgHeadBox.setVisibility(View.VISIBLE);
        }
    }

    public void refreshFollowState() {
        // Reloads the peer from the local user store into partnerInfo; nothing is redrawn here.
        partnerInfo = userDao.getUserInfo(userId);
    }

    public void showAccostInfo(AccostInfo info) {
        accostInfo = info;
        refreshAdapter(this, chatAdapter);
    }

    public void refreshAccost() {
        refreshAdapter(this, chatAdapter);
    }

    public void refreshAccostState() {
        refreshAccost();
    }

    public void onRecorderClosed() {
        restoreInputState();
    }

    public void restoreInputState() {
        if (chatFooterLayout != null) {
            chatFooterLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onGifListShown() {
        gifListShowing = true;
    }

    public void onGifListHidden() {
        gifListShowing = false;
    }

    public static AccostReporter getAccostReporter(NewChatActivity activity) {
        return activity.accostReporter;
    }

    public static void reportMessage(NewChatActivity activity, ChatMessage message) {
        // Reports with the static userId, the peer of the open chat, rather than a field of the
        // given activity.
        ReportHandler.report(userId, "msg_chat", message, "", activity);
    }

    /** Forwards the message: the forward screen picks the receiver. */
    public static void forwardMessage(NewChatActivity activity, ChatMessage message) {
        MessageForwarder.forwardMessage(activity, message);
    }

    /**
     * Shares a gift of the chat: asks the server for the gift's share content (GiftShareTask) and
     * opens the share screen with it.
     */
    public void shareGift(String giftId, String sendUserId) {
        new com.misadex.GiftShareTask(new com.misadex.AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(int taskId, Map<String, Object> result) {
                Object info = result == null ? null : result.get("giftMessageShareInfo");
                // Only an answer with task id 1881 and a Serializable share info opens the share
                // screen; any other answer, or one that arrives after the screen began finishing,
                // does nothing.
                if (taskId == 1881 && info instanceof java.io.Serializable && !isFinishing()) {
                    Intent intent = new Intent(NewChatActivity.this, com.obdario.dynamic.view.BlogShareView.class);
                    intent.putExtra("giftMessageShareInfo", (java.io.Serializable) info);
                    startActivity(intent);
                }
            }
        }).execute(giftId, sendUserId);
    }

    /** Saves a picture message as one of the user's stickers. */
    public static void collectMessage(NewChatActivity activity, ChatMessage message) {
        // The message body is passed as the sticker's URL, together with the message id; the
        // result callback is wrapped around a MessageMenuClickListener for this activity and
        // message.
        new ExpressPresenter().saveExpressionByUrl(message.getBody(), message.getMsgID(), "",
                new ExpressFavoriteCallback(new MessageMenuClickListener(activity, message)));
    }
}
