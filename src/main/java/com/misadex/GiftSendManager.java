/*
 * Queues gift sends and drains them on the main thread one at a time, 200 ms apart. Each entry
 * becomes a room chat message plus a LiveGift for the bound listener. addGiftSend expands a
 * comma-separated receiver list into one entry per receiver and starts the drain. The main-looper
 * handler then takes the head, dispatches it and reposts itself until the queue is empty. bindRoom
 * sets the room, extra data and listener, and a change of room clears the queue. reset and release
 * stop the drain and drop pending entries.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.GiftUsersMember;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.GiftSendManagerData;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.entity.UserHonor;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftSendManager {

    //待发送的礼物队列
    public List<GiftSendManagerData> pendingGifts = new LinkedList<>();
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public volatile static GiftSendManager instance;
    public String roomId = "";
    public String roomExtra = "";
    public String senderId = "";
    public JsonConverter jsonParser = new JsonConverter();
    /**
     * Receives GIFT_SEND with a LiveGift and GIFT_SEND_MESSAGE with the ChatMessage; while it is
     * null, events are dropped. reset clears it.
     */
    public CheckListener callback;

    /**
     * senderId is taken from the login at construction; buildLiveGift and dispatchGift refill it
     * when blank, for example after release has cleared it.
     */
    public GiftSendManager() {
        senderId = AppConfig.getInstance().getLoginUserId();
    }

    public static GiftSendManager getInstance() {
        if (instance == null) {
            synchronized (GiftSendManager.class) {
                if (instance == null) {
                    instance = new GiftSendManager();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is queued for a null gift or a blank receiver string. For "12,34", two entries are
     * queued, one per uid, sharing the same gift, count, multi-click number and blind-box flag.
     */
    public synchronized void addGiftSend(Gift mGift, String receiverUids, String receiverNickname, String receiverAvatar, String giftNum, int multiClickGiftNum, boolean isFromBlindBox, List<GiftUsersMember> memberList) {
        if (mGift == null) {
            return;
        }
        if (StringUtils2.isBlank(receiverUids)) {
            return;
        }
        String[] uids = receiverUids.split(",");
        // A string made only of commas, such as ",", passes the blank check but splits to an empty
        // array, so nothing is queued.
        if (uids.length == 0) {
            return;
        }
        for (String uid : uids) {
            GiftSendManagerData data = new GiftSendManagerData();
            data.setmGift(mGift);
            data.setReceiverUid(uid);
            data.setReceiverNickname(receiverNickname);
            data.setReceiverAvatar(receiverAvatar);
            // The member list is used only when the given nickname or avatar is blank. Both values
            // are then overwritten with those of the matching member; when several members share
            // the uid, the last match wins, and with no match the given values stay.
            if (StringUtils2.isBlank(receiverNickname) || StringUtils2.isBlank(receiverAvatar)) {
                if (ListUtil.isNotEmpty(memberList)) {
                    for (GiftUsersMember member : memberList) {
                        if (uid.equals(member.getUserid())) {
                            data.setReceiverNickname(member.getNickname());
                            data.setReceiverAvatar(member.getAvatar());
                        }
                    }
                }
            }
            data.setGiftNum(giftNum);
            data.setMultiClickGiftNum(multiClickGiftNum);
            data.setFromBlindBox(isFromBlindBox);
            pendingGifts.add(data);
        }
        // scheduleNext posts only when no send is pending, so repeated calls while the queue
        // drains do not shorten the 200 ms pacing.
        scheduleNext();
    }


    /**
     * Bound to the main looper, so dispatchGift and the listener callbacks run on the UI thread
     * whichever thread called addGiftSend.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SEND) {
                // 检查队列是否为空
                if (pendingGifts.isEmpty()) {
                    return;
                }
                //从队列顶部取出一个礼物数据
                GiftSendManagerData gift = pendingGifts.remove(0);
                // A null entry is skipped but still uses up one 200 ms slot, because the repost
                // below follows regardless.
                if (gift != null) {
                    dispatchGift(gift);
                }
                // The handler reposts itself to keep the drain going, and stops posting once it
                // finds the queue empty. Three queued gifts go out at roughly 0, 200 and 400 ms,
                // with a final empty check at about 600 ms.
                handler.sendEmptyMessageDelayed(MSG_SEND, 200);
            }
        }
    };

    public final void scheduleNext() {
        //是否消息队列中有消息名为1，如果有，则不需要再发送。
        if (handler.hasMessages(MSG_SEND)) {
            return;
        }
        handler.sendEmptyMessage(MSG_SEND);
    }

    //是否给自己送礼
    public boolean checkSelfGift(String receiverUids) {
        // The check runs only when the stored preference KEY_INTERCEPTOR_GIFT_SEND_SELF is exactly
        // "1"; otherwise any receiver list passes. When the login user is found among the
        // receivers, a toast is shown and true is returned.
        if (!"1".equals(PreferenceManager2.getInstance().getStringWithDefault("KEY_INTERCEPTOR_GIFT_SEND_SELF", ""))) {
            return false;
        }
        if (StringUtils2.isNotEmpty(receiverUids)) {
            String loginUserId = AppConfig.getInstance().getLoginUserId();
            // A list is split and each element compared whole, so login uid 12 does not match
            // receiver 123.
            if (receiverUids.contains(",")) {
                String[] rec_ids = receiverUids.split(",");
                if (rec_ids.length > 0) {
                    for (int i = 0; i < rec_ids.length; i++) {
                        if (loginUserId.equals(rec_ids[i])) {
                            ToastUtil2.show2("不能给自己送礼物");
                            return true;
                        }
                    }
                }
            } else if (loginUserId.equals(receiverUids)) {
                ToastUtil2.show2("不能给自己送礼物");
                return true;
            }
        }
        return false;
    }

    //重置释放资源
    public void reset() {
        // Removing MSG_SEND stops the drain loop, clearing the queue drops unsent gifts, and
        // dropping the callback silences later events. roomId, roomExtra and senderId are kept.
        handler.removeMessages(MSG_SEND);
        pendingGifts.clear();
        this.callback = null;
    }

    /**
     * Copies the gift's own fields, together with the entry's receiver, count and blind-box flag,
     * into a LiveGift. The sender name and avatar come from the current user info, and giftCount
     * holds the multi-click number as text, so 5 becomes "5".
     */
    public final LiveGift buildLiveGift(GiftSendManagerData gift) {
        if (StringUtils2.isBlank(senderId)) {
            senderId = AppConfig.getInstance().getLoginUserId();
        }


        Gift g = gift.getmGift();
        LiveGift liveGift = new LiveGift();
        liveGift.setId(g.getId());
        liveGift.setPrice(g.getPrice());
        liveGift.setImage(g.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount(String.valueOf(gift.getMultiClickGiftNum()));
        liveGift.setGiftSenderId(senderId);
        liveGift.setName(g.getName());
        liveGift.setMulti(g.getMulti());
        liveGift.setAnim_type(g.getAnim_type());
        liveGift.setGiftNum(gift.getGiftNum());
        liveGift.setGiftReceiverId(gift.getReceiverUid());
        liveGift.setGiftReceiver(gift.getReceiverNickname());
        liveGift.setGiftReceiverAvatar(gift.getReceiverAvatar());
        liveGift.setFromBlindBox(gift.isFromBlindBox());
        return liveGift;
    }

    /**
     * The chat message is sent first, then the LiveGift is handed over, so the listener sees
     * GIFT_SEND_MESSAGE before GIFT_SEND for one entry. When the message is skipped or fails, only
     * GIFT_SEND arrives.
     */
    public final void dispatchGift(GiftSendManagerData gift) {
        if (StringUtils2.isBlank(senderId)) {
            senderId = AppConfig.getInstance().getLoginUserId();
        }

        sendGiftMessage(gift);
        if (callback != null) {
            callback.onItemChecked(GIFT_SEND, buildLiveGift(gift));
        }
    }

    public void bindRoom(CheckListener callback, String roomId, String extra) {
        // nullToEmpty turns an unset room into "", so the first bind to a real room also resets.
        // Rebinding the same room keeps queued gifts but replaces the listener and the extra data.
        if (!StringUtils2.nullToEmpty(this.roomId).equals(roomId)) {
            reset();
        }
        this.callback = callback;
        this.roomId = roomId;
        this.roomExtra = extra;
    }


    /**
     * Unlike reset, this also empties senderId, so the next dispatch reads the login id again.
     */
    public void release() {
        reset();
        this.senderId = "";
    }


    /**
     * The what-code of the drain message; GIFT_SEND and GIFT_SEND_MESSAGE are the event codes
     * passed to the listener.
     */
    private static final int MSG_SEND = 1;
    private static final int GIFT_SEND = 1012;
    private static final int GIFT_SEND_MESSAGE = 1013;

    /**
     * Skips receivers that are empty or equal "8000". The body carries the gift serialised to
     * JSON, a Forward array, the gift number and an empty Type. Forward wraps the uid unquoted in
     * brackets, so "12" becomes the array [12]; text that does not parse as JSON throws, and any
     * exception silently drops the message.
     */
    public final void sendGiftMessage(GiftSendManagerData gift) {
        try {
            if (!StringUtils2.isNotEmpty(gift.getReceiverUid()) || "8000".equals(gift.getReceiverUid())) {
                return;
            }
            Gift g = gift.getmGift();
            ChatMessage message = new ChatMessage();
            String line = jsonParser.toJson(g);
            JSONObject body = new JSONObject().put("gift", new JSONObject(line))
                    .put("Forward", new JSONArray("[" + gift.getReceiverUid() + "]"))
                    .put("giftNum", gift.getGiftNum())
                    .put("Type", "");
            message.setBody(body.toString());
            message.setCreateTime(new Date().getTime());
            // The id joins the sender id and the current millisecond time; sender 77 at 1000 ms
            // gives "771000".
            message.setMsgID(senderId + System.currentTimeMillis());
            message.setState(2);
            message.setCommType(6);
            message.setFromUserid(senderId);
            message.setToUserid(roomId);
            message.setMsgSendType("send");

            message.setShowName(ApplicationBase.getUserInfo().getNickname());
            message.setLocalFileName("played");
            // 盲盒礼物设置为1，其他礼物把连击数设置到fileLength
            if (MessageUtils.hasBlindBox(g)) {
                message.setFileLength(1);
            } else {
                message.setFileLength(gift.getMultiClickGiftNum());
            }

            // Runs before buildGiftMessageJson so that the user extension is part of the message
            // that is sent.
            attachUserExt(message);
            String mqMessage = ChatFlags.buildGiftMessageJson(message,
                    "",
                    roomExtra,
                    null,
                    null,
                    null,
                    null);
            // Sent on the channel roomchat_<roomId>_<senderId>, so bindRoom must have set roomId
            // first.
            ChatFlags.sendMessageByType("gift", mqMessage, "roomchat_" + roomId + "_" + senderId);
            // Set only after sending, so the nickname reaches the local listener but not the sent
            // JSON; the + "" turns a null nickname into "null".
            message.setGiftReceiver(gift.getReceiverNickname() + "");
            if (callback != null) {
                callback.onItemChecked(GIFT_SEND_MESSAGE, message);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Gender "1" sends the tuhao_honor level. Otherwise a xingguang level of 2 or more is sent in
     * its own slot, and only below that is the charm_honor level sent. For example, level "3"
     * sends star level 3 and no charm level, while "1" falls back to charm. Any exception, such as
     * a non-numeric level, leaves UserExt unset.
     */
    public final void attachUserExt(ChatMessage message) {
        try {
            JSONObject extJson = null;
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                //Male
                UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                String hornorlevel = "";
                if (tuhao_honor != null) {
                    hornorlevel = tuhao_honor.getLevel();
                }
                extJson = ChatFlags.buildPropertysJson("", roomExtra, "", "", ApplicationBase.getUserInfo().getAvatar(), "", hornorlevel, "", "", "0", "0", null);

            } else {
                //Female
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xingguangLevel = ApplicationBase.getUserInfo().getXingguang();
                String hornorlevel = "", starlevel = "";
                if (xingguangLevel != null && !StringUtils.isEmpty(xingguangLevel.getLevel()) && Integer.parseInt(xingguangLevel.getLevel()) >= 2) {
                    starlevel = xingguangLevel.getLevel();
                    extJson = ChatFlags.buildPropertysJson("", roomExtra, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", "", starlevel, "0", "0", null);
                } else {
                    if (charm_honor != null) {
                        hornorlevel = charm_honor.getLevel();
                    }
                    extJson = ChatFlags.buildPropertysJson("", roomExtra, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", hornorlevel, "", "0", "0", null);
                }

            }
            message.setUserExt(jsonParser.fromJson(extJson.toString(), UserExt.class));
        } catch (Exception ignored) {
        }
    }

}
