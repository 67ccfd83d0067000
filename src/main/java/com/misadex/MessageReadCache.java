/*
 * Records when ids arrive and uses those times to remove a stored message that follows within a
 * timeout window. recordTime stamps an id with the current time in one shared map.
 * handleRecentMessage acts only if the given call id was stamped less than timeoutSeconds ago. It
 * then updates the status of the conversation with the other party, deletes the message, refreshes
 * or drops that conversation, and notifies the UI by event and broadcast. setTimeoutSeconds
 * changes the window for later checks.
 */
package com.misadex;

import android.content.Intent;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.MsgUserData;
import com.obdario.control.init.ApplicationBase;

import java.util.HashMap;
import java.util.Map;

public class MessageReadCache {

    public static volatile MessageReadCache instance;

    /**
     * Double-checked lazy singleton; volatile lets other threads see the fully built instance.
     */
    public static MessageReadCache getInstance() {
        if (instance == null) {
            synchronized (MessageReadCache.class) {
                if (instance == null) {
                    instance = new MessageReadCache();
                }
            }
        }
        return instance;
    }

    public Map<String, Long> recentTimes = new HashMap<>();
    public long timeoutSeconds = 15; // 默认15秒


    public void handleRecentMessage(String callId, String msgId) {
        // 1. 前置校验：直接提前返回，减少嵌套
        if (recentTimes == null || StringUtils2.isBlank(msgId)) {
            return;
        }

        Long callTime = recentTimes.get(callId);
        // A missing or zero time fails the check. With the default of 15, the limit is 15000 ms,
        // so a time recorded 10 s earlier passes and one recorded 20 s earlier does not.
        boolean isInTime = callTime != null && callTime != 0L && (System.currentTimeMillis() - callTime) < (timeoutSeconds * 1000);

        if (!isInTime) {
            return;
        }

        // 2. 抽取基础数据
        String myUid = AppConfig.getInstance().getLoginUserId();
        ChatMessage localMessage = ChatMessageDao.getInstance(myUid).loadMessageByMsgId(msgId);

        // 校验：防止 NPE
        if (localMessage == null) {
            return;
        }

        // 3. 确定“对方”的 UserId
        String otherUid = myUid.equals(localMessage.getFromUserid())
                ? localMessage.getToUserid()
                : localMessage.getFromUserid();

        // otherUid is the recipient when the logged-in user sent the message, otherwise the
        // sender. A blank value stops here, before any status change or delete.
        if (StringUtils2.isBlank(otherUid)) {
            return; // 如果连对方都找不到，直接结束
        }

        // 4. 更新与对方的消息状态
        boolean isUpdateSuccess = ChatMessageDao.getInstance(myUid).updateMsgStatus(otherUid, 1);

        // 5. 删除该消息
        ChatMessageDao.getInstance(myUid).deleteMessage(msgId);

        // 6. 根据更新结果处理最近消息列表
        if (!isUpdateSuccess) {
            // A failed status update removes all messages with otherUid from the conversation
            // data; a successful one refreshes that recent entry instead.
            ConversationInfo.getInstance(myUid).deleteUserMessages(otherUid);
        } else {
            ChatModuleManager.getInstance().refreshRecentMessage(myUid, otherUid);
        }

        // 7. 发送事件，通知界面移除该消息
        MsgUserData msgUserData = new MsgUserData();
        msgUserData.setMsgId(msgId);
        msgUserData.setUserId(otherUid);
        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_028", msgUserData));

        // 8. 整体刷新一次列表
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_LIST));
    }

    /**
     * 记录消息到达时间
     */
    public void recordTime(String msgId) {
        if (recentTimes == null) {
            return;
        }
        recentTimes.put(msgId, System.currentTimeMillis());
    }

    /**
     * 设置超时时间（秒）
     */
    public void setTimeoutSeconds(String seconds) {
        if (StringUtils2.isBlank(seconds)) {
            return;
        }
        // Affects only later checks; times already recorded are compared against the new window.
        this.timeoutSeconds = StringUtils.toLong(seconds);
    }
}
