/*
 * Keeps chat messages tied to calls in step with call events. MessageIndex maps a conversation and
 * a kind string to a message id. updateMessageBody and updateMessageTips look an id up there, load
 * the message from ChatMessageDao for the logged-in user, change its body, state or tips, persist
 * the change and post an event. Separately, pendingMessageIds remembers for each call room the id
 * of one message, which isPendingMessage compares against the room of the current call.
 */
package com.misadex;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AvCallMessageHelper {
    public static volatile AvCallMessageHelper instance;
    /**
     * Maps a channel or room id to a message id; unlike MessageIndex, it is not synchronized.
     */
    public HashMap<String, String> pendingMessageIds;

    public static AvCallMessageHelper getInstance() {
        if (instance == null) {
            synchronized (AvCallMessageHelper.class) {
                if (instance == null) {
                    instance = new AvCallMessageHelper();
                }
            }
        }
        return instance;
    }

    public AvCallMessageHelper() {
        new ArrayList<>();
        pendingMessageIds = new HashMap<>();
    }

    /**
     * The call messages by conversation and kind: putTips(callMsgId, roomId, "av_call") remembers
     * the call message of a room under its kind, findMessageId(roomId, kind) answers it.
     */
    public static class MessageIndex {
        public static final MessageIndex INSTANCE = new MessageIndex();
        /**
         * Keys join the conversation and the kind with "|", so ("r1", "av_call") is stored as
         * "r1|av_call".
         */
        public final Map<String, String> ids = new HashMap<>();

        public static MessageIndex getInstance() {
            return INSTANCE;
        }

        /**
         * A later put for the same conversation and kind replaces the earlier id.
         */
        public synchronized void putTips(String msgId, String conversationId, String kind) {
            ids.put(conversationId + "|" + kind, msgId);
        }

        public synchronized String findMessageId(String conversationId, String kind) {
            return ids.get(conversationId + "|" + kind);
        }
    }

    /**
     * Passes its arguments to putTips in the order (userId, timeMsgId, tips); nothing is stored
     * when either id is empty.
     */
    public void saveMessageTips(String userId, String timeMsgId, String tips) {
        if (StringUtils.isNotEmpty(timeMsgId) && StringUtils.isNotEmpty(userId)) {
            MessageIndex.getInstance().putTips(userId, timeMsgId, tips);
        }
    }

    public void clearPending() {
        pendingMessageIds.clear();
    }

    /**
     * True only when the message state is 12, 5, 6 or 14, call data with a non-empty room id
     * exists, and the pending id stored for that room equals this message's id; every other case
     * gives false.
     */
    public boolean isPendingMessage(ChatMessage message) {
        if (message.getState() == 12 || message.getState() == 5 || message.getState() == 6 || message.getState() == 14) {
            ObdarioAVCData callData = RensaVioAVChatManager.getInstance().getCallData();
            if (callData != null) {
                String channelId = callData.getRoomId();
                if (StringUtils.isNotEmpty(channelId) && ObjectUtils.isNotEmpty(pendingMessageIds)) {
                    String pendingMessageId = pendingMessageIds.get(channelId);
                    if (StringUtils.isNotEmpty(pendingMessageId)) {
                        return pendingMessageId.equals(message.getMsgID());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Empty ids are ignored; a second message for the same channel replaces the first.
     */
    public void putPendingMessage(String msgId, String channelId) {
        if (StringUtils.isNotEmpty(channelId) && StringUtils.isNotEmpty(msgId)) {
            pendingMessageIds.put(channelId, msgId);
        }
    }

    /**
     * Blank bodies are ignored. The indexed message gets the new body and a state: 0 becomes 16,
     * positive states are stored, and negative ones leave the state unchanged. The
     * recent-conversation entry is also updated, but only when its latest message is this one and
     * the state is positive.
     */
    public void updateMessageBody(String userId, String timeMsgId, String body, int state) {
        if (StringUtils.isBlank(body)) {
            return;
        }
        String msgId = MessageIndex.getInstance().findMessageId(userId, timeMsgId);
        if (StringUtils.isBlank(msgId)) {
            // When no message is indexed under "av_call_time", the lookup is retried once under
            // "av_call"; the retry cannot recurse again because its kind differs.
            if ("av_call_time".equals(timeMsgId)) {
                updateMessageBody(userId, "av_call", body, state);
            }
            return;
        }
        ChatMessageDao dao = ChatMessageDao.getInstance(UserSession.getInstance().getLoginUserId());
        ChatMessage msgInDatabase = dao.loadMessageByMsgId(msgId);
        if (msgInDatabase == null) {
            return;
        }
        msgInDatabase.setBody(body);
        dao.updateBody(msgId, body);
        if (state == 0) {
            state = 16;
        }
        if (state > 0) {
            msgInDatabase.setState(state);
            dao.updateState(msgId, state);
        }
        // This event is sent even when only the body changed.
        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_040", msgInDatabase));

        String peerId = CommonUtils.getChatPeerId(msgInDatabase);
        ConversationInfo recentDao = ConversationInfo.getInstance(UserSession.getInstance().getLoginUserId());
        RecentMessage recentMessage = recentDao.getRecentMessageByUserId(peerId);
        if (state > 0 && recentMessage != null && StringUtils.isNotEmpty(recentMessage.getMsgID())
                && recentMessage.getMsgID().equals(msgInDatabase.getMsgID())) {
            recentMessage.setState(state);
            recentMessage.setMessage(body);
            recentDao.saveRecentMessage(recentMessage);
            RecentMessageUtils.updateStateAndMessage(peerId, state, body);
        }
    }

    /**
     * The tips string must parse as UserInfo.MessageTips to be accepted, but the raw string, not
     * the parsed object, is saved in the message's UserExt, which is created when absent.
     */
    public void updateMessageTips(String userId, String timeMsgId, String tips) {
        UserInfo.MessageTips messageTips = new GsonParser().fromJson(tips, UserInfo.MessageTips.class);
        if (messageTips == null) {
            return;
        }

        String msgId = MessageIndex.getInstance().findMessageId(userId, timeMsgId);
        if (StringUtils.isBlank(msgId)) {
            return;
        }

        ChatMessageDao dao = ChatMessageDao.getInstance(UserSession.getInstance().getLoginUserId());
        ChatMessage msgInDatabase = dao.loadMessageByMsgId(msgId);
        if (msgInDatabase == null) {
            return;
        }
        UserExt userExt = msgInDatabase.getUserExt();
        if (userExt == null) {
            userExt = new UserExt();
        }
        userExt.setMsgTips(tips);
        msgInDatabase.setUserExt(userExt);
        // Saves the whole message rather than a single column, then posts a different event code
        // from updateMessageBody.
        dao.addOrUpdateMessage(msgInDatabase);
        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_037", msgInDatabase));
    }
}
