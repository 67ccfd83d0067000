package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.UserSet;
import com.rensavio.im.data.msg.ObdaRioSipMessage;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the private chat messages of the IM layer (SIP_MESSAGE_ACTION intents and offline
 * batches): a "ClientMsg" body becomes a ChatMessage that is stored (ChatMessageDao and the recent
 * list, ConversationInfo) and handed to the registered listeners; a "ReadMsg" marks the acknowledged
 * message read and tells the listeners who read it; a body without a command is a notice list
 * for ConfigSaver.dispatchNotice. Also keeps the user's notice settings and
 * removes conversations.
 */
public class ChatManager {

    private static final String TAG = "ChatManager";

    /** Listener of incoming messages and read receipts; screens override the message method they use. */
    public interface ChatListener {
        /**
         * Every ClientMsg reaches all four message callbacks, one after another. A listener that
         * overrides two of them therefore handles the same message twice. onReadMessage has no
         * default and must be implemented.
         */
        default void onMessage(ChatMessage message) {
        }

        default void onMessageReceived(ChatMessage message) {
        }

        default void onReceiveMessage(ChatMessage message) {
        }

        default void onChatMessage(ChatMessage message) {
        }

        /** userId: who read the messages. */
        void onReadMessage(String userId);
    }

    /**
     * The four sub-interfaces add no members. Any of them registers in the same listeners list and
     * receives the same calls.
     */
    public interface MessageListener extends ChatListener {
    }

    public interface OnMessageListener extends ChatListener {
    }

    public interface RecentListener extends ChatListener {
    }

    public interface RecentMessageListener extends ChatListener {
    }

    /** Registered while their screens live. */
    public static final List<ChatListener> listeners = new CopyOnWriteArrayList<>();
    /** The same registry under the name some screens use. */
    public static final List<ChatListener> messageListeners = listeners;
    /** Notification channel of chat messages. */
    public static String chatChannelId = "chat_message";
    /** Users whose chat screen is open (true while open). */
    public final java.util.Map<String, Boolean> chattingUsers = new java.util.concurrent.ConcurrentHashMap<>();
    /** The user whose chat is open, if any. */
    public static String current;

    /**
     * Created when the class loads. Every caller of getInstance shares this object, its unread
     * count and its notice settings.
     */
    private static final ChatManager INSTANCE = new ChatManager();
    private final Gson gson = new Gson();
    private UserSet userSet;
    /**
     * Counts ClientMsg bodies received since the last init, clearUnreadCount or
     * resetNotificationState, over all senders. It is kept only in memory and is never read from
     * ChatMessageDao.
     */
    private int unreadCount;

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        unreadCount = 0;
    }

    /** Asks the conversation list to reload. */
    public void refresh() {
        BroadcastSender.sendIntent(new Intent(BroadcastActions.MSG_REFRESH_CHAT_LIST));
    }

    // ---- incoming ---------------------------------------------------------------------------------

    /** Hands an IM intent to the app's receivers (a message comes back to handleSipIntent). */
    public void handleIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Limiting the intent to this package keeps the IM broadcast away from the receivers of
        // other apps. The caller's intent object itself is changed.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void dispatchIntent(Context context, Intent intent) {
        handleIntent(context, intent);
    }

    /** A received message: extras sipMessage (the JSON body, Base64 as the sender sends it), from, to, time. */
    public void handleSipIntent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing extras arrive as null and are passed on unchanged.
        receive(intent.getStringExtra("sipMessage"), intent.getStringExtra("from"),
                intent.getStringExtra("to"), intent.getStringExtra("time"));
    }

    public void handleOfflineMessages(List<ObdaRioSipMessage> messages) {
        if (messages == null) {
            return;
        }
        // Offline messages take the same path as live ones, one at a time and in list order, so
        // each is stored, counted and announced. Null entries are skipped.
        for (ObdaRioSipMessage m : messages) {
            if (m != null) {
                receive(m.getBody(), m.getFrom(), m.getTo(), m.getTimestr());
            }
        }
    }

    void receive(String body, String from, String to, String time) {
        // the sender's app sends every body Base64-encoded, flag 2 (SipManager.sendMessageByType)
        body = com.dorrerel.tools.Base64.decodeStr(body, 2);
        // The empty check applies to the decoded text, not to the raw extra.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        // A malformed body, or a listener that throws, ends handling of this body with a warning.
        // Listeners after the throwing one are not called for it.
        try {
            JSONObject json = new JSONObject(body);
            String cmd = json.optString("cmd");
            // A non-empty cmd other than ClientMsg and ReadMsg falls through every branch and is
            // ignored.
            if ("ClientMsg".equals(cmd)) {
                ChatMessage message = toMessage(json, from, to, time);
                // Storing comes first, so a listener can already find the message in
                // ChatMessageDao and in the recent list when it is called.
                store(message);
                // The count rises even when store returned early because no user is logged in.
                unreadCount++;
                for (ChatListener l : listeners) {
                    l.onMessage(message);
                    l.onMessageReceived(message);
                    l.onReceiveMessage(message);
                    l.onChatMessage(message);
                }
            } else if ("ReadMsg".equals(cmd)) {
                // optString yields an empty string for a missing ReadID. In that case no row is
                // updated, but the listeners are still told.
                String readId = json.optString("ReadID");
                if (!TextUtils.isEmpty(readId)) {
                    ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId()).updateState(readId, 3);
                }
                for (ChatListener l : listeners) {
                    // The sender of a ReadMsg is the user who read, so from is passed as it is. It
                    // is null if the intent had no from extra.
                    l.onReadMessage(from);
                }
            } else if (TextUtils.isEmpty(cmd)) {
                // a server notice list ({"errno":0,"data":[{"type":...}]}): each notice goes to its
                // screen (co-host agreed, PK, room warnings, blog notices ...)
                new ConfigSaver().dispatchNotice(body);
            }
        } catch (Exception e) {
            Log.w(TAG, "message not handled: " + e.getMessage());
        }
    }

    /** The ChatMessage of a "ClientMsg" body from sender from. */
    ChatMessage toMessage(JSONObject json, String from, String to, String time) {
        ChatMessage msg = new ChatMessage();
        msg.setFromUserid(from);
        msg.setToUserid(to);
        // ChatMessageDao compares msgSendType against "receiver" and "send" when it tells received
        // rows from sent ones.
        msg.setMsgSendType("receiver");
        // received and not yet read (state 5), as the app's other receive paths store messages
        msg.setState(5);
        msg.setMsgID(json.optString("MsgID"));
        msg.setBody(json.optString("Message"));
        String type = json.optString("MsgType");
        // MsgType is compared case-sensitively. A missing or unknown type, including one cased
        // differently, becomes commType 0.
        if ("LongText".equals(type)) {
            msg.setCommType(7);
        } else if ("Image".equals(type)) {
            msg.setCommType(1);
        } else if ("Sound".equals(type)) {
            msg.setCommType(2);
        } else if ("gift".equals(type)) {
            msg.setCommType(6);
        } else if ("Tips".equals(type)) {
            msg.setCommType(8);
        } else {
            msg.setCommType(0);
        }
        String nickname = json.optString("nickname");
        if (StringUtils.isNotBlank(nickname)) {
            // Only line feeds are removed. A blank nickname leaves the show name unset.
            msg.setShowName(nickname.replace("\n", ""));
        }
        msg.setFileLength(StringUtils.toLong(json.optString("filelength")));
        msg.setLat(json.optDouble("Lat", 0));
        msg.setLon(json.optDouble("Lon", 0));
        // time is in seconds, so "90" becomes 90000 ms. A missing or non-positive value takes the
        // receive time instead.
        long seconds = StringUtils.toLong(time);
        msg.setCreateTime(seconds > 0 ? seconds * 1000 : System.currentTimeMillis());
        // A JSON null comes back as JSONObject.NULL, whose text "null" Gson parses to null, so the
        // check below skips it. A parse failure keeps the message without an ext.
        Object ext = json.opt("userExt");
        if (ext != null) {
            try {
                UserExt userExt = gson.fromJson(ext.toString(), UserExt.class);
                if (userExt != null) {
                    msg.setUserExt(userExt);
                }
            } catch (Exception e) {
                Log.w(TAG, "bad userExt: " + e.getMessage());
            }
        }
        return msg;
    }

    private void store(ChatMessage message) {
        String me = AppConfig.getInstance().getLoginUserId();
        // Without a logged-in user nothing is stored, but receive still counts the message and
        // notifies the listeners.
        if (TextUtils.isEmpty(me)) {
            return;
        }
        ChatMessageDao.getInstance(me).saveMessage(message);
        // When buildRecentMessage returns null, the recent list is left unchanged even though the
        // message itself is already saved.
        RecentMessage recent = CommonUtils.buildRecentMessage(message, true);
        if (recent != null) {
            ConversationInfo.getInstance(me).saveRecentMessage(recent);
        }
    }

    /** Push text without the link markup. */
    public static String formatPushText(String content) {
        return StringUtils.removeUserTags(content);
    }

    // ---- conversations ----------------------------------------------------------------------------

    /** Deletes the conversation with userId: its messages and its entry in the recent list. */
    public void removeChat(String userId) {
        String me = AppConfig.getInstance().getLoginUserId();
        if (TextUtils.isEmpty(me) || TextUtils.isEmpty(userId)) {
            return;
        }
        // Messages are deleted first, then the recent-list entry. A blank user id on either side
        // does nothing.
        ChatMessageDao.getInstance(me).deleteMessagesByUser(userId);
        ConversationInfo.getInstance(me).deleteUserMessages(userId);
    }

    public void removeConversation(String userId) {
        removeChat(userId);
    }

    public void removeChats(List<String> userIds) {
        if (userIds != null) {
            for (String id : userIds) {
                removeChat(id);
            }
        }
    }

    /** Deletes the conversations of these recent-list entries. */
    public void removeMessages(List<RecentMessage> recentMessages) {
        if (recentMessages != null) {
            for (RecentMessage r : recentMessages) {
                removeChat(r.getUserid());
            }
        }
    }

    // ---- notices ----------------------------------------------------------------------------------

    public UserSet getNoticeSettings() {
        // Loaded once, for the user logged in at the first call, and kept afterwards. Only the
        // setters replace it.
        if (userSet == null) {
            userSet = UserSetDao.getUserSet(AppConfig.getInstance().getLoginUserId());
        }
        return userSet;
    }

    /**
     * Both setters only replace the in-memory value. Neither writes anything back through
     * UserSetDao.
     */
    public void setUserSet(UserSet set) {
        this.userSet = set;
    }

    public void saveUserSet(UserSet set) {
        this.userSet = set;
    }

    public void clearUnreadCount() {
        unreadCount = 0;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** Removes the chat notifications shown so far. */
    public void clearNotificationQueue() {
        NotificationHelper.cancelAllNotifications();
    }

    public void resetNotificationState() {
        // Same as clearUnreadCount followed by clearNotificationQueue.
        unreadCount = 0;
        NotificationHelper.cancelAllNotifications();
    }

    /** Notifications are off: nothing queued stays shown. */
    public void handleNoPush() {
        NotificationHelper.cancelAllNotifications();
    }

    public void handleNoPushCall() {
        // Cancels only the voice and video call notification. Chat notifications stay.
        NotificationHelper.cancelVoiceVideoNotification();
    }
}
