/*
 * Sends a gift in the background and then brings the local chat, coin balance and gift animation
 * into line. onHandleIntent reads the receiver, count and gift from the intent into instance
 * fields and takes one of four paths: key_from_mw goes to afterGiftSent with no request, queued
 * recommendEntities each get their own request, an accost send counts as succeeded without a
 * request, and otherwise one request is made and its errno is posted as a ResultRunnable.
 * onSendResult branches on that code; on 0 it deducts coins, sends the accost and builds the gift
 * message through sendGiftMessage or, in a room, sendSingleGiftMessage. The later methods read the
 * fields set in onHandleIntent, so they describe the intent currently being handled.
 */
package com.obdario.chat.asynctask;

import com.misadex.HttpApi;
import android.content.Intent;
import android.text.TextUtils;

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.service.BaseTaskIntentService;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.entity.AccostRecord;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ToastUtil2;
import com.misadex.Router;
import com.misadex.AppLog;
import com.misadex.BroadcastActions;
import com.misadex.ConnectionUtils;
import com.misadex.ChatFlags;
import com.misadex.StringUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.RecentMessageUtils;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.BroadcastSender;
import com.misadex.ChatMessageDao;
import com.misadex.UserSession;
import com.misadex.CommonUtils;
import com.misadex.ConversationInfo;
import com.misadex.HttpNet;
import com.misadex.ApiRequests;
import com.misadex.UserDao2;
import com.misadex.ObjectUtils;
import com.misadex.GsonParser;
import com.misadex.MessageUtils;
import com.misadex.StringUtils2;
import com.misadex.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送礼物异步预处理Service
 */
public class SendGiftIntentService extends BaseTaskIntentService {
    /**
     * Static, so it is shared by every instance and filled outside this class; onHandleIntent
     * sends one request per entry and then empties it, so a queued batch is sent once.
     */
    public static List<RecommendEntity> recommendEntities = new ArrayList<>();
    public UserDao2 userChatManager;
    public Gift gift;
    /**
     * Overwritten from the "key_from_scene" extra on each intent, so this default only stands
     * before the first intent.
     */
    public String fromScene = "0";
    public String receiverUserId;
    /**
     * When true, an accost send with code 0 goes ahead even if the balance would drop below zero.
     */
    public boolean accostFree;
    /**
     * Kept as the raw extra string; the coin math, message file length and friendly value parse
     * it, e.g. "3" gives a count of 3.
     */
    public String giftNumber;

    public String roomId = "";
    public String blogId = "";

    public String comeFrom = "";
    public String checkedAllType = "";
    /**
     * Passed on unchanged as KEY_COMMONDIALOG_INDEXFROM when the lack-of-coins dialog is opened.
     */
    public int indexFrom;
    public String roomChatId;
    public AccostMessage accostMessage = null;
    /**
     * JSON text of the tips for the current send: sendGiftMessage puts it into the type "21" ext,
     * and when it is not empty the accost path plays no animation.
     */
    public String messageTips = "";

    /**
     * 构造方法
     */
    public SendGiftIntentService() {
        super("SendGiftIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Returns without any notice if the intent or any of the userId, gift_number and gift
        // extras is missing or empty, since every later step needs all three.
        if (null == intent) return;

        receiverUserId = intent.getStringExtra("userId");
        if (TextUtils.isEmpty(receiverUserId)) return;

        giftNumber = intent.getStringExtra("gift_number");
        if (TextUtils.isEmpty(giftNumber)) return;

        gift = (Gift) intent.getSerializableExtra("gift");
        if (null == gift) return;
        AppLog.logDetail("SendGiftIntentService", "送礼物", "送礼物任务服务");
        // The extra is taken only when it really is an AccostMessage; anything else leaves the
        // field as it was.
        Serializable messageSerializable = intent.getSerializableExtra("accost_message");
        if (messageSerializable instanceof AccostMessage) {
            accostMessage = (AccostMessage) messageSerializable;
        }
        messageTips = intent.getStringExtra("message_tips");
        AppLogs.e("SendGiftIntentService", "mReceiverUserId:" + receiverUserId);
        blogId = intent.getStringExtra("mBlog_id");
        roomId = intent.getStringExtra("room_id");
        intent.getBooleanExtra("needCheckXqState", false);
        checkedAllType = intent.getStringExtra("isCheckedAllType");
        fromScene = intent.getStringExtra("key_from_scene");
        comeFrom = intent.getStringExtra("key_comefrom");
        accostFree = intent.getBooleanExtra("key_accost_free", false);
        indexFrom = intent.getIntExtra("key_index_from", 0);
        // Built even when roomId is empty, e.g. room 12 and user 7 give "roomchat_12_7"; only
        // sendSingleGiftMessage sends to it.
        roomChatId = "roomchat_" + roomId + "_" + ApplicationBase.getUserInfo().getUserid();

        // No request is made on this path; afterGiftSent does only the local follow-up, with the
        // given server message id and no animation.
        if (intent.getBooleanExtra("key_from_mw", false)) {
            String server_msg_id = intent.getStringExtra("server_msg_id");

            RecommendEntity recommendEntity = new RecommendEntity();
            recommendEntity.setUserid(receiverUserId);
            afterGiftSent(false, recommendEntity, server_msg_id);
            return;
        }
        // Each queued entity is sent separately with scene "0". A response counts only if it
        // succeeded with status 200 and a body; otherwise that entity gets no callback at all, not
        // even a failure toast.
        if (ObjectUtils.isNotEmpty(recommendEntities)) {
            for (RecommendEntity recommendEntity : recommendEntities) {
                HttpNet.HttpResult sendGift = HttpApi.sendGift(recommendEntity.getUserid(), gift.getId(), giftNumber, blogId, roomId, "0", comeFrom);
                int errno = -1;
                AppLogs.e("SendGiftIntentService", sendGift.body);
                if (sendGift.success && 200 == sendGift.statusCode && null != sendGift.body) {
                    try {
                        // errno stays -1 when the body is not JSON or has no errno, which
                        // onSendResult treats as a generic failure.
                        errno = new JSONObject(sendGift.body).optInt("errno", -1);
                    } catch (JSONException e) {
                        AppLogs.e("SendGiftIntentService", "json data parse failed.");
                    }
                    final int finalErrno = errno;
                    // Posted once per entity. The lambda first replaces the shared messageTips
                    // field with this entity's tips (only when it has tips and text_accost_status
                    // is "1"), so sendGiftMessage, run inside onSendResult right after, uses them.
                    // It passes fromRecommend true and no animation.
                    runOnMainThread(() -> {
                        if (recommendEntity.getMessage_tips() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
                            messageTips = new GsonParser().toJson(recommendEntity.getMessage_tips());
                        }
                        onSendResult(finalErrno, false, recommendEntity, true, null);
                    });
                }
            }
            // Cleared on the worker thread once all requests are made; each posted lambda holds
            // its own entity reference, so pending results are not affected.
            recommendEntities.clear();
        } else {
            String msgTips = "";
            // With accost content no request is made here; onSendResult runs directly on this
            // thread with code 0, and its accost branch does the balance check, sending and
            // records.
            if (hasAccostContent()) {
                boolean playGiftAnim = intent.getBooleanExtra("gift_anim_play", true);
                RecommendEntity recommendEntity = new RecommendEntity();
                recommendEntity.setUserid(receiverUserId);
                // 带有招呼提示时不播放礼物动画
                onSendResult(0, playGiftAnim && TextUtils.isEmpty(messageTips), recommendEntity, false, null);
            } else {
                String from_scene = fromScene;
                String giftId = gift.getId();
                // Blind-box gifts are requested by their blind box id instead of the gift id.
                if (MessageUtils.isBlindBox(gift)) {
                    giftId = gift.getBlind_box_id();
                }
                // Unlike the recommend loop, this request passes the intent's scene and the
                // blind-box-aware gift id.
                HttpNet.HttpResult sendGift = ApiRequests.sendGift(receiverUserId, giftId, giftNumber, blogId, roomId, from_scene, comeFrom);
                int errno = -1;
                AppLogs.e("SendGiftIntentService", sendGift.body);
                if (sendGift.success && 200 == sendGift.statusCode && null != sendGift.body) {
                    UserInfo.MessageTips resultTips = null;
                    try {
                        errno = new JSONObject(sendGift.body).optInt("errno", -1);
                        // Only two codes are read further: 105 takes the top-level "content" text
                        // for the dialog ResultRunnable shows, and 0 parses data.message_tips into
                        // a MessageTips object.
                        if (errno == 105) {
                            msgTips = new JSONObject(sendGift.body).optString("content");
                        } else if (errno == 0) {
                            String data = new JSONObject(sendGift.body).optString("data");
                            if (StringUtils2.isNotEmpty(data)) {
                                String tips = new JSONObject(data).optString("message_tips");
                                if (StringUtils2.isNotEmpty(tips)) {
                                    resultTips = new GsonParser().fromJson(tips, UserInfo.MessageTips.class);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure keeps whatever errno was already read, e.g. a valid
                        // errno 0 with a broken data field still reports success, just without
                        // tips.
                        AppLogs.e("SendGiftIntentService", "json data parse failed.");
                    }
                    // Posted to the main thread because ResultRunnable may show a dialog; a failed
                    // or non-200 response posts nothing, so the user sees no result.
                    runOnMainThread(new ResultRunnable(this, errno, resultTips, msgTips));
                }
            }
        }
    }

    /**
     * Sets the tips field and returns the same value, so a caller can assign and use it in one
     * expression.
     */
    public static String setMessageTips(SendGiftIntentService service, String tips) {
        service.messageTips = tips;
        return tips;
    }

    public static void dispatchSendResult(SendGiftIntentService service, int code, boolean playGiftAnim, RecommendEntity entity, boolean fromRecommend, UserInfo.MessageTips messageTips) {
        service.onSendResult(code, playGiftAnim, entity, fromRecommend, messageTips);
    }

    /**
     * 获取getReceiverUserId
     */
    public static String getReceiverUserId(SendGiftIntentService service) {
        return service.receiverUserId;
    }

    /**
     * 更新回复标志
     * @param chatMessage
     */
    public final void updateAccostReplayFlag(ChatMessage chatMessage) {
        // Acts only on the chat screen held in NewChatBaseActivity.activeChat; with none open
        // nothing changes. Any exception is swallowed, so marking the reply never stops the gift
        // send.
        try {
            if (NewChatBaseActivity.activeChat != null && NewChatBaseActivity.activeChat.chatInfo != null) {
                // A male sender marks his reply when the girl reply flag is "1" and his own is
                // not. Any other sender marks the girl reply when the chat is a system accost not
                // yet replied to. Each case sets the flag on both the message ext and the chat
                // info, then refreshes the accost state.
                if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
                    if ("1".equals(NewChatBaseActivity.activeChat.chatInfo.getSaccost_girl_replay()) && !"1".equals(NewChatBaseActivity.activeChat.chatInfo.getSaccost_boy_replay())) {
                        if (chatMessage.getUserExt() == null) {
                            chatMessage.setUserExt(new UserExt());
                        }
                        if (chatMessage.getUserExt() == null) {
                            return;
                        }
                        chatMessage.getUserExt().setSaccost_boy_replay("1");
                        NewChatBaseActivity.activeChat.chatInfo.setSaccost_boy_replay(chatMessage.getUserExt().getSaccost_boy_replay());
                        NewChatBaseActivity.activeChat.refreshAccostState();
                    }
                } else if ("1".equals(NewChatBaseActivity.activeChat.chatInfo.getSystem_accost()) && !"1".equals(NewChatBaseActivity.activeChat.chatInfo.getSaccost_girl_replay())) {
                    if (chatMessage.getUserExt() == null) {
                        chatMessage.setUserExt(new UserExt());
                    }
                    if (chatMessage.getUserExt() == null) {
                        return;
                    }
                    chatMessage.getUserExt().setSaccost_girl_replay("1");
                    NewChatBaseActivity.activeChat.chatInfo.setSaccost_girl_replay(chatMessage.getUserExt().getSaccost_girl_replay());
                    NewChatBaseActivity.activeChat.refreshAccostState();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 送礼物后处理
     * @param playGiftAnim
     * @param recommendEntity
     * @param serverMsgId
     */
    public final void afterGiftSent(boolean playGiftAnim, RecommendEntity recommendEntity, String serverMsgId) {
        // Follow-up for the key_from_mw path: sends the accost with the server message id,
        // refreshes an open chat that has not finished loading, broadcasts the gift, then writes
        // the local gift message. Unlike onSendResult it touches no coin balance.
        if (null == recommendEntity) {
            return;
        }
        String uid = recommendEntity.getUserid();
        if (hasAccostContent()) {
            NewChatActivity.sendAccost(accostMessage.getContent(), uid, accostMessage.getContent(), serverMsgId, accostMessage.getImg_url(), accostMessage.getChat_bubble());
        }
        if (NewChatActivity.getInstance() != null && NewChatActivity.getInstance().isChatActive()
                && NewChatActivity.getInstance().getChatView() != null && !NewChatActivity.getInstance().loaded) {
            NewChatActivity.getInstance().refreshChat(true);
        }
        Intent intent = new Intent(BroadcastActions.SEND_BLOG_GIFT_ACTION);
        // Friendly value is friendly × count, added only for gifts with indexFrom 1 and a friendly
        // value, e.g. "1.5" and "4" put 6.0.
        if (gift != null && gift.getIndexFrom() == 1 && StringUtils.isNotBlank(gift.getFriendly())) {
            intent.putExtra("friendly", Float.parseFloat(gift.getFriendly()) * Integer.parseInt(giftNumber));
        }
        sendBroadcast(intent);

        sendGiftMessageOnly(gift, uid, playGiftAnim, recommendEntity);
    }

    /**
     * 送礼物结果处理
     * @param code
     * @param playGiftAnim
     * @param recommendEntity
     * @param fromRecommend
     * @param messageTips
     */
    public final void onSendResult(int code, boolean playGiftAnim, RecommendEntity recommendEntity, boolean fromRecommend, UserInfo.MessageTips messageTips) {
        // Called from posted runnables and, for accost sends, directly from onHandleIntent. For
        // any non-null entity an EVENT_CODE_0080 event carrying the code is sent first. Then 0
        // runs the success steps, 503 and 502 show their notices, and every other code, including
        // -1 and 105, shows the generic failure toast.
        if (null == recommendEntity) {
            return;
        }
        String uid = recommendEntity.getUserid();
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0080", code));
        String msgId = "";
        switch (code) {
            case 0:
                String messageID = "";
                // Outside a room the cached goldcoin preference drops by count × price:
                // gift_number "3", price "10" and a stored "100" leave "70". commit writes
                // synchronously.
                if (StringUtils.isBlank(roomId)) {
                    int count = Integer.parseInt(giftNumber);
                    int goldCount = StringUtils.toInt(gift.getPrice());
                    int coin = count * goldCount;
                    int nextCoin = StringUtils.toInt(ApplicationBase.defaultPrefs.getString("goldcoin", "0"));
                    ApplicationBase.defaultPrefs.edit().putString("goldcoin", (nextCoin - coin) + "").commit();
                } else {
                    try {
                        // In a room uid may list several receivers; the brackets make it a JSON
                        // array, so the cost is multiplied by its length: uid "5,6", gift_number
                        // "2" and price "10" take 40 coins. If uid does not parse, nothing is
                        // deducted.
                        JSONArray uidArray = new JSONArray("[" + uid + "]");
                        if (uidArray.length() > 0) {
                            int count = Integer.parseInt(giftNumber) * uidArray.length();
                            int goldCount = StringUtils.toInt(gift.getPrice());
                            int coin = count * goldCount;
                            int nextCoin = StringUtils.toInt(ApplicationBase.defaultPrefs.getString("goldcoin", "0"));
                            ApplicationBase.defaultPrefs.edit().putString("goldcoin", (nextCoin - coin) + "").commit();
                        }
                    } catch (JSONException e) {
                    }
                }
                AccostRecord recordAccost = null;
                String chatId = "";
                // Accost sends check the balance from CommonUtils: gift_number "2", price "5" and
                // a balance of 8.0 give -2.0. That opens the lack-of-coins dialog and returns
                // before any message is sent, unless accostFree is set, in which case the negative
                // value is saved.
                if (hasAccostContent()) {
                    int count = StringUtils.parseCount(giftNumber);
                    int goldCount = StringUtils.toInt(gift.getPrice());
                    float coin = CommonUtils.getGoldCoinFloat();
                    float nextCoin = coin - count * goldCount;
                    if (nextCoin < 0 && !accostFree) {
                        // 余额不足
                        showLackCoinsTipDialog();
                        return;
                    }
                    CommonUtils.saveGoldCoin(String.valueOf(nextCoin));

                    if (!TextUtils.isEmpty(uid)) {
                        // Records the accost for the receiver; the record kept when
                        // isAccostFailRecover is on is later stored against the gift message id.
                        if (ConnectionUtils.isAccostFailRecover()) {
                            recordAccost = UserDao2.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.mContext).getStringValue("userid")).recordAccost(uid, fromRecommend);
                        } else {
                            UserDao2.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.mContext).getStringValue("userid")).setUserFlag(uid, fromRecommend);
                        }
                        runOnMainThread(() -> EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_013", uid)));
                    }
                    // The accost message id becomes chatId, which sendGiftMessage caches under the
                    // gift message id.
                    ChatMessage chatMessage = NewChatActivity.sendAccost(accostMessage.getContent(), uid, accostMessage.getContent(), "", accostMessage.getImg_url(), accostMessage.getChat_bubble());
                    if (chatMessage != null) {
                        messageID = chatMessage.getMsgID();
                    }
                    // With tips present the accost message is also written to the recent
                    // conversations at once, and the list is updated on the main thread.
                    if (StringUtils2.isNotEmpty(this.messageTips) && chatMessage != null) {
                        RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
                        ConversationInfo.getInstance(UserSession.getInstance().getLoginUserId()).saveRecentMessage(recentMessage);
                        runOnMainThread(() -> RecentMessageUtils.updateRecentMessage(recentMessage));
                    }
                    chatId = messageID;
                }
                BroadcastSender.sendLocalRefresh();
                if (NewChatActivity.getInstance() != null && NewChatActivity.getInstance().isChatActive()
                        && NewChatActivity.getInstance().getChatView() != null && !NewChatActivity.getInstance().loaded) {
                    NewChatActivity.getInstance().refreshChat(true);
                }
                Intent intent = new Intent(BroadcastActions.SEND_BLOG_GIFT_ACTION);
                if (gift != null && gift.getIndexFrom() == 1 && StringUtils.isNotBlank(gift.getFriendly())) {
                    intent.putExtra("friendly", Float.parseFloat(gift.getFriendly()) * Integer.parseInt(giftNumber));
                }
                AppLogs.e("gift_timing", "z时间1：" + System.currentTimeMillis());
                sendBroadcast(intent);
                // Room gifts go through sendSingleGiftMessage and return no id. Private gifts take
                // the id returned by sendGiftMessage, which is empty unless an accost was sent
                // with text accost on.
                if (!StringUtils.isBlank(roomId)) {
                    sendSingleGiftMessage(gift);
                } else {
                    msgId = sendGiftMessage(chatId, gift, uid, playGiftAnim, recommendEntity, fromRecommend, messageTips);
                }
                // Links the gift message to its accost message only when both ids exist, and
                // attaches the kept accost record if there is one.
                if (StringUtils2.isNotEmpty(msgId) && StringUtils2.isNotEmpty(messageID)) {
                    ConnectionUtils.getInstance().putPendingScene(msgId, messageID);
                    if (ConnectionUtils.isAccostFailRecover() && recordAccost != null) {
                        ConnectionUtils.getInstance().putRecord(msgId, recordAccost);
                    }
                }
                break;
            case 503:
                ToastUtil2.showDefault(getString(R.string.gift_unavailable));
                break;
            case 502:
                showLackCoinsTipDialog();
                break;
            default:
                ToastUtil2.showDefault(getString(R.string.send_gift_failed));
                break;
        }
    }

    /**
     * Chooses the accost paths throughout the class: true only when an accost message is set and
     * its content is not blank.
     */
    public final boolean hasAccostContent() {
        return accostMessage != null && StringUtils.isNotBlank(accostMessage.getContent());
    }

    /**
     * Reached for code 502 and for accost sends whose balance would go below zero.
     */
    public void showLackCoinsTipDialog() {
        Router.getInstance().build("/app/CommonDialogActivity")
                .withInt("KEY_COMMONDIALOG_INDEXFROM", indexFrom)
                .navigation();
    }

    /**
     * Sent through the application context, with the LiveGift as an extra, for gifts whose
     * animation type is neither blank nor "0".
     */
    public final void broadcastLiveGift(LiveGift liveGift) {
        Intent intent = new Intent(BroadcastActions.LIVE_GIFT_ANIMATION);
        intent.putExtra("live_gift_for_animation", liveGift);
        ApplicationBase.mContext.sendBroadcast(intent);
    }

    public final void sendSingleGiftMessage(Gift gift) {
        // Room gift: the body holds the gift, the receivers as a JSON array under Forward and
        // checkedAllType as Type; it is addressed to roomId but sent on roomChatId. A number or
        // JSON parse failure, e.g. a non-numeric gift_number, is swallowed and skips the rest,
        // including the animation broadcast.
        try {
            String userid = SharePreferenceHelp.getInstance(ApplicationBase.mContext).getStringValue("userid");// 当前用户ID
            // For receiver "8000" no message is built; only the animation broadcast below is sent.
            if (!receiverUserId.equals("8000")) {
                ChatMessage chatMessage = new ChatMessage();
                String giftJson = GsonHolder.gson.toJson(gift);
                JSONObject messageObject = new JSONObject();
                messageObject.put("gift", new JSONObject(giftJson));
                // receiverUserId may hold several comma-separated ids, e.g. "5,6" becomes [5,6].
                messageObject.put("Forward", new JSONArray("[" + receiverUserId + "]"));
                messageObject.put("Type", checkedAllType);
                chatMessage.setBody(messageObject.toString());
                chatMessage.setCreateTime((new Date()).getTime());
                chatMessage.setMsgID(userid + System.currentTimeMillis());
                chatMessage.setState(2);
                chatMessage.setCommType(6);
                chatMessage.setFromUserid(userid);
                chatMessage.setToUserid(roomId);
                chatMessage.setMsgSendType("send");
                UserInfo userInfo = ApplicationBase.getUserInfo();
                chatMessage.setShowName(userInfo.getNickname());
                chatMessage.setLocalFileName("played");
                chatMessage.setFileLength(Integer.parseInt(giftNumber));

                // Checked after the message is built; with no room id a failure toast is shown and
                // nothing is sent or animated.
                if (StringUtils.isBlank(roomId)) {
                    ToastUtil2.showDefault("送礼失败");
                    return;
                }
                // Replaces the message ext with the sender's honor data before the gift payload is
                // built from the message.
                setHonorUserExt(chatMessage);
                ChatFlags.sendMessageByType("gift", ChatFlags.buildGiftJson(chatMessage), roomChatId);
                BroadcastSender.sendChatMessage(chatMessage);
            }
            String images = gift.getImage();
            BroadcastSender.sendGiftBroadcast(images, giftNumber, 1);
        } catch (NumberFormatException | JSONException ignored) {
        }
    }

    /**
     * sendGiftMessage
     * @param chatId 便聊消息ID
     * @param gift 礼物
     * @param uid 用户ID
     * @param playGiftAnim 播放礼物动画
     * @param recommendEntity 推荐用户实体
     * @param fromRecommend
     * @param messageTips
     * @return 带便聊内容经IM发送时为礼物消息ID，否则为空
     */
    public final String sendGiftMessage(String chatId, Gift gift, String uid, boolean playGiftAnim, RecommendEntity recommendEntity, boolean fromRecommend, UserInfo.MessageTips messageTips) {
        String accostGiftMsgId = "";
        String msgId = "";
        AppLog.logDetail("SendGiftIntentService", "送礼物", "sendGiftMessage 发送礼物消息");
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.mContext).getStringValue("userid");// 当前用户ID
        // Created once for the current user id and reused on later calls.
        if (userChatManager == null) {
            userChatManager = UserDao2.getInstance(userid);
        }
        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(userid);
        ConversationInfo recentMessageDao = ConversationInfo.getInstance(userid);
        // For receiver "8000" no message is built or stored; only the animation step runs.
        if (!"8000".equals(uid)) {
            ChatMessage chatMessage = new ChatMessage();
            String giftJson = GsonHolder.gson.toJson(gift);
            chatMessage.setBody(giftJson);
            chatMessage.setCreateTime((new Date()).getTime());
            // The current user id followed by the time in milliseconds; it serves as the message
            // id and as the key for chatId.
            msgId = userid + System.currentTimeMillis();
            chatMessage.setMsgID(msgId);
            chatMessage.setCommType(6);
            chatMessage.setFromUserid(userid);
            chatMessage.setToUserid(uid);
            chatMessage.setMsgSendType("send");
            UserInfo userInfo = ApplicationBase.getUserInfo();
            String nickname = userInfo.getNickname();
            // 变更为赠送者的昵称
            chatMessage.setShowName(recommendEntity != null && fromRecommend ? StringUtils2.nullToEmpty(recommendEntity.getNickname()) : nickname);
            chatMessage.setLocalFileName("played");
            chatMessage.setState(2);
            chatMessage.setFileLength(StringUtils.parseCount(giftNumber));
            // Any accost message, even one with blank content, copies its text, image, message id
            // and, when showIntimacyBubble, its bubble into the message.
            if (accostMessage != null) {
                chatMessage.setAccostText(accostMessage.getContent());
                if (StringUtils2.isNotEmpty(accostMessage.getImg_url())) {
                    chatMessage.setAccostImgUrl(accostMessage.getImg_url());
                }
                if (chatMessage.getUserExt() != null) {
                    chatMessage.getUserExt().setAccost_msg_id(accostMessage.getAccost_msg_id());
                    if (accostMessage.showIntimacyBubble()) {
                        chatMessage.getUserExt().setChat_bubble(accostMessage.getChat_bubble());
                    }
                } else {
                    UserExt userExt = new UserExt();
                    userExt.setAccost_msg_id(accostMessage.getAccost_msg_id());
                    if (accostMessage.showIntimacyBubble()) {
                        userExt.setChat_bubble(accostMessage.getChat_bubble());
                    }
                    chatMessage.setUserExt(userExt);
                }
            }

            // Accost or recommended sends replace any UserExt already built above with a type "21"
            // ext, but only while text accost is on. Otherwise the ext set from the accost stays.
            boolean needAccost = hasAccostContent() || fromRecommend;
            if (needAccost) {
                if (ConnectionUtils.getInstance().isTextAccostEnabled()) {
                    UserExt userExt = new UserExt();
                    userExt.setType("21");
                    if (!TextUtils.isEmpty(this.messageTips)) {
                        userExt.setMsgTips(this.messageTips);
                    } else if (fromRecommend && recommendEntity != null && recommendEntity.getMessage_tips() != null) {
                        userExt.setMsgTips(new GsonParser().toJson(recommendEntity.getMessage_tips()));
                    }
                    if (hasAccostContent()) {
                        userExt.setAccost_msg_id(accostMessage.getAccost_msg_id());
                        if (accostMessage.showIntimacyBubble()) {
                            userExt.setChat_bubble(accostMessage.getChat_bubble());
                        }
                        accostGiftMsgId = msgId;
                    }
                    chatMessage.setUserExt(userExt);
                }
            } else {
                // Plain sends attach the server tips from errno 0, serialised to JSON, as the only
                // ext data.
                if (messageTips != null) {
                    UserExt userExt = new UserExt();
                    userExt.setMsgTips(new GsonParser().toJson(messageTips));
                    chatMessage.setUserExt(userExt);
                }
            }

            // Runs before the payload is built and before the message is saved, so the saved
            // message carries any reply flag set here.
            updateAccostReplayFlag(chatMessage);
            String content = ChatFlags.buildGiftAccostJson(chatMessage, accostMessage);
            ChatFlags.sendMessageByType("gift", content, uid);
            // The accost message id is cached under the gift message id; chatId is empty when no
            // accost was sent.
            if (StringUtils2.isNotEmpty(chatId)) {
                UserSession.getInstance().getExtraCache().put(StringUtils2.nullToEmpty(msgId), chatId);
            }
            if ("new_chat".equals(comeFrom)) {
                // Records, per user and asynchronously, that a gift was sent from the new chat
                // screen.
                PreferenceHelper2.getInstance().putBooleanAsync("chat_chat_msg_send_" + userid, true);
            }

            // A gift to oneself is still sent but is not stored or shown in the local chat and
            // recent list.
            if (!uid.equals(userid)) {
                chatMessageDao.saveMessage(chatMessage);
                BroadcastSender.sendChatMessage(chatMessage);
                RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
                recentMessageDao.saveRecentMessage(recentMessage);
                runOnMainThread(() -> RecentMessageUtils.updateRecentMessage(recentMessage));
            }
        }
        AppLogs.d("playGiftAnim===" + playGiftAnim);
        // Gifts with no animation type or type "0" use the simple image broadcast with the count;
        // others get a full LiveGift for the live animation receiver.
        if (playGiftAnim) {
            if (StringUtils.isBlank(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) {
                BroadcastSender.sendGiftBroadcast(gift.getImage(), giftNumber, 1);
            } else {
                LiveGift liveGift = new LiveGift();
                liveGift.setId(gift.getId());
                liveGift.setPrice(gift.getPrice());
                liveGift.setImage(gift.getImage());
                liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                liveGift.setGiftCount(String.valueOf(giftNumber));
                liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                liveGift.setName(gift.getName());
                liveGift.setMulti(gift.getMulti());
                liveGift.setAnim_type(gift.getAnim_type());
                liveGift.setGiftNum(giftNumber);
                liveGift.setGiftReceiverId(uid);
                liveGift.setGiftReceiver("");
                broadcastLiveGift(liveGift);
            }
        }
        return accostGiftMsgId;
    }

    /**
     * sendGiftMessageOnly
     * @param gift 礼物
     * @param uid 用户ID
     * @param playGiftAnim 播放动画
     * @param recommendEntity
     */
    public final void sendGiftMessageOnly(Gift gift, String uid, boolean playGiftAnim, RecommendEntity recommendEntity) {
        // Local-only counterpart of sendGiftMessage, used after key_from_mw sends. It builds the
        // same gift message but does not send it over IM, adds no type "21" or tips ext and
        // returns nothing; it only saves, broadcasts and animates.
        String msgId;
        AppLog.logDetail("SendGiftIntentService", "送礼物", "sendGiftMessage 发送礼物消息");
        String from = SharePreferenceHelp.getInstance(ApplicationBase.mContext).getStringValue("userid");// 当前用户ID
        if (userChatManager == null) {
            userChatManager = UserDao2.getInstance(from);
        }
        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(from);
        ConversationInfo recentMessageDao = ConversationInfo.getInstance(from);
        ChatMessage chatMessage;
        if (!"8000".equals(uid)) {
            chatMessage = new ChatMessage();
            String giftJson = GsonHolder.gson.toJson(gift);
            chatMessage.setBody(giftJson);
            chatMessage.setCreateTime((new Date()).getTime());
            msgId = from + System.currentTimeMillis();
            chatMessage.setMsgID(msgId);
            chatMessage.setCommType(6);
            chatMessage.setFromUserid(from);
            chatMessage.setToUserid(uid);
            chatMessage.setMsgSendType("send");
            UserInfo userInfo = ApplicationBase.getUserInfo();
            String nickname = userInfo.getNickname();
            // 变更为赠送者的昵称
            chatMessage.setShowName(recommendEntity != null ? StringUtils2.nullToEmpty(recommendEntity.getNickname()) : nickname);
            chatMessage.setLocalFileName("played");
            chatMessage.setState(2);
            chatMessage.setFileLength(StringUtils.parseCount(giftNumber));

            if (accostMessage != null) {
                chatMessage.setAccostText(accostMessage.getContent());
                if (StringUtils2.isNotEmpty(accostMessage.getImg_url())) {
                    chatMessage.setAccostImgUrl(accostMessage.getImg_url());
                }
                if (chatMessage.getUserExt() != null) {
                    chatMessage.getUserExt().setAccost_msg_id(accostMessage.getAccost_msg_id());
                    if (accostMessage.showIntimacyBubble()) {
                        chatMessage.getUserExt().setChat_bubble(accostMessage.getChat_bubble());
                    }
                } else {
                    UserExt userExt = new UserExt();
                    userExt.setAccost_msg_id(accostMessage.getAccost_msg_id());
                    if (accostMessage.showIntimacyBubble()) {
                        userExt.setChat_bubble(accostMessage.getChat_bubble());
                    }
                    chatMessage.setUserExt(userExt);
                }
            }

            if (!uid.equals(from)) {
                chatMessageDao.saveMessage(chatMessage);
                BroadcastSender.sendChatMessage(chatMessage);
                RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
                recentMessageDao.saveRecentMessage(recentMessage);
                runOnMainThread(() -> RecentMessageUtils.updateRecentMessage(recentMessage));
            }
        }
        AppLogs.d("playGiftAnim===" + playGiftAnim);
        if (playGiftAnim) {
            if (StringUtils.isBlank(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) {
                BroadcastSender.sendGiftBroadcast(gift.getImage(), giftNumber, 1);
            } else {
                LiveGift liveGift = new LiveGift();
                liveGift.setId(gift.getId());
                liveGift.setPrice(gift.getPrice());
                liveGift.setImage(gift.getImage());
                liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                liveGift.setGiftCount(String.valueOf(giftNumber));
                liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                liveGift.setName(gift.getName());
                liveGift.setMulti(gift.getMulti());
                liveGift.setAnim_type(gift.getAnim_type());
                liveGift.setGiftNum(giftNumber);
                liveGift.setGiftReceiverId(uid);
                liveGift.setGiftReceiver("");
                broadcastLiveGift(liveGift);
            }
        }
    }

    public final void setHonorUserExt(ChatMessage chatMessage) {
        // Builds the sender's honor properties and parses them into a UserExt that replaces the
        // message's ext; a JSON failure leaves the ext unchanged.
        try {
            JSONObject propertysJson;
            // Gender "1" puts the tuhao honor level in the seventh argument, or "" when there is
            // none.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor userHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                String tuhao_honor = "";
                if (userHonor != null) {
                    tuhao_honor = userHonor.getLevel();
                }
                propertysJson = ChatFlags.buildPropertysJson("", "", "", "", ApplicationBase.getUserInfo().getAvatar(),
                        "", tuhao_honor, "", "", "0", "0", null);
            } else {
                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xingguang = ApplicationBase.getUserInfo().getXingguang();
                String charm_honor = "";

                // Other senders: a xingguang level of 2 or more goes in the ninth argument;
                // otherwise the charm honor level, or "", goes in the eighth. E.g. level "3" puts
                // "3" in the ninth, and level "1" with charm level "5" puts "5" in the eighth.
                if (xingguang != null && !StringUtils.isBlank(xingguang.getLevel())) {
                    if (Integer.parseInt(xingguang.getLevel()) >= 2) {
                        charm_honor = xingguang.getLevel();
                        propertysJson = ChatFlags.buildPropertysJson("", "", "", "", ApplicationBase.getUserInfo().getAvatar(),
                                "", "", "", charm_honor, "0", "0", null);
                    } else if (charmHonor != null) {
                        charm_honor = charmHonor.getLevel();
                        propertysJson = ChatFlags.buildPropertysJson("", "", "", "", ApplicationBase.getUserInfo().getAvatar(),
                                "", "", charm_honor, "", "0", "0", null);
                    } else {
                        propertysJson = ChatFlags.buildPropertysJson("", "", "", "", ApplicationBase.getUserInfo().getAvatar(),
                                "", "", charm_honor, "", "0", "0", null);
                    }
                } else if (charmHonor != null) {
                    charm_honor = charmHonor.getLevel();
                    propertysJson = ChatFlags.buildPropertysJson("", "", "", "", ApplicationBase.getUserInfo().getAvatar(),
                            "", "", charm_honor, "", "0", "0", null);
                } else {
                    propertysJson = ChatFlags.buildPropertysJson("", "", "", "", ApplicationBase.getUserInfo().getAvatar(),
                            "", "", charm_honor, "", "0", "0", null);
                }
            }
            if (propertysJson != null) {
                chatMessage.setUserExt(new GsonParser().fromJson(propertysJson.toString(), UserExt.class));
            }
        } catch (JSONException ignored) {
        }
    }

}
