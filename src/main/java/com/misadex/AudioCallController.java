/*
 * Records one audio call as a chat message and as a recent-conversation entry, then moves both
 * through the call's end states. The caller sets the intent bean first, then calls callIn or
 * callOut, which build the call id, the stored message and the in-memory recent entry. The
 * end-state methods write a state code to the message row under that call id and copy it to the
 * recent entry. A shared hasEnded flag lets only the first of them take effect. onCallEnded then
 * refreshes unread counts and, for an unmatched call that came from matching, drops the call's
 * records.
 */
package com.misadex;

import android.content.Intent;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

public class AudioCallController {

    /**
     * Both stores are opened for the logged-in user id read in the constructor, so every read and
     * write here is scoped to that user.
     */
    public ChatMessageDao chatDao;
    public ConversationInfo recentDao;
    public String userId;
    /**
     * Built in callIn or callOut as the user id followed by the current time in milliseconds; for
     * example, user "u1" at 5000 ms gives "u15000". It is null until one of them runs.
     */
    public String callId;
    public ChatMessage callMessage;
    public RecentMessage recentMessage;
    /**
     * Last state code written to the message row; the recent entry gets the same code, except that
     * 6 is stored as 5.
     */
    public int callState;
    public AudioChatActivity.IntentBean intentBean;
    public boolean isCallOut;
    /**
     * Set to true only by checkMatch and never reset here.
     */
    public boolean isMatched = false;
    /**
     * Guards onCallEnded so it runs once; callIn and callOut reset it to false.
     */
    public boolean isHandled = false;
    /**
     * Set by the first end-state method so later ones return early; nothing here resets it, so a
     * controller records only one call ending.
     */
    public boolean hasEnded = false;

    /**
     * Reads the user id from the application's user info, so construct this only after a user is
     * logged in.
     */
    public AudioCallController() {
        userId = ApplicationBase.getUserInfo().getUserid();
        chatDao = ChatMessageDao.getInstance(userId);
        recentDao = ConversationInfo.getInstance(userId);
    }

    /**
     * Counts the call as matched when a recent conversation with the other user already exists; a
     * null user id is looked up as an empty string.
     */
    public final void checkMatch() {
        if (recentDao.findLatestMessageByUserid(StringUtils2.nullToEmpty(intentBean.getUserid())) != null) {
            isMatched = true;
        }
    }

    /**
     * 占线
     */
    public void reportBusy() {
        AppLog.debugTag("ChatCallAudioMessage", "busy");
        // Every end-state method starts with this check, so whichever of busy, cancel, hang-up,
        // reject, unanswered, offline or do-not-disturb arrives first decides the final state.
        if (hasEnded) {
            return;
        }
        hasEnded = true;
        if (chatDao != null) {
            //更新消息
            callState = 18;
            // The message row is updated by call id; updateRecentState then stamps the recent
            // entry with the same code and the current time and saves it.
            chatDao.updateServerState(callId, 18);
            if (intentBean != null) {
                updateRecentState(callState);
            }
        }
    }

    /**
     * voip:接电话
     */
    public void callIn() {
        AppLog.debugTag("ChatCallAudioMessage", "callIn");
        // Without an intent bean nothing is created and callId stays unset.
        if (intentBean == null) {
            return;
        }
        checkMatch();
        isCallOut = false;
        isHandled = false;
        callId = userId + System.currentTimeMillis();
        callState = 6;
        // For an incoming call the other user is the sender and this user the receiver, with the
        // initial state 6.
        callMessage = ChatFlags.createChatMessage(intentBean.getUserid(), userId, intentBean.getNickname(), callId,
                "", 3, "", 0L, callState, "receiver");
        callMessage.setAudioVideoState(5);
        chatDao.saveMessage(callMessage);
        // The recent entry is built here but only kept in memory; the end-state methods save it
        // later.
        recentMessage = CommonUtils.buildRecentMessage(callMessage, false);

        //插入通话提示消息
        AvCallMessageHelper.getInstance().saveMessageTips(callId, RensaVioAVChatManager.getInstance().getRoomIdOrEmpty(), "av_call");
        AvCallMessageHelper.getInstance().putPendingMessage(callId, RensaVioAVChatManager.getInstance().getRoomIdOrEmpty());
    }

    /**
     * voip:打电话
     */
    public void callOut() {
        AppLog.debugTag("ChatCallAudioMessage", "callOut");
        if (intentBean == null) {
            return;
        }
        checkMatch();
        isCallOut = true;
        isHandled = false;
        callId = userId + System.currentTimeMillis();
        callState = 12;
        // For an outgoing call this user is the sender, with the initial state 12.
        callMessage = ChatFlags.createChatMessage(userId, intentBean.getUserid(), intentBean.getNickname(),
                callId, "", 3, "", 0L, callState, "send");
        chatDao.saveMessage(callMessage);
        recentMessage = CommonUtils.buildRecentMessage(callMessage, false);

        AvCallMessageHelper.getInstance().putPendingMessage(callId, RensaVioAVChatManager.getInstance().getRoomIdOrEmpty());
    }

    /**
     * 未匹配成功，通话时长小于匹配时长时撤消消息
     */
    public boolean clearMatchData(int timeSecond) {
        // Returns true only when records were deleted. For example, with a configured match
        // duration of 30 and timeSecond 12, the message and all recent messages for the peer are
        // removed; with timeSecond 30 nothing is deleted.
        if (chatDao == null || recentDao == null) {
            return false;
        }
        if (isMatched) {
            AppLog.debugTag("ChatCallAudioMessage", "clearData_timeSecond==" + timeSecond + " false");
            return false;
        }
        int match_duration = StringUtils.toInt(ApplicationBase.getAfterBean().getMatch_duration());
        if (timeSecond < match_duration) {
            // 删除单聊消息
            if (!StringUtils2.isBlank(callId)) {
                chatDao.deleteMessage(callId);
            }
            // 删除最近联系人消息
            if (intentBean != null) {
                recentDao.deleteUserMessages(StringUtils2.nullToEmpty(intentBean.getUserid()));
            }
            AppLog.debugTag("ChatCallAudioMessage", "clearData_match_duration==" + match_duration + " timeSecond==" + timeSecond + " true");
            return true;
        }
        AppLog.debugTag("ChatCallAudioMessage", "clearData_timeSecond==" + timeSecond + " false");
        return false;
    }

    /**
     * voip:打电话取消
     */
    public void cancelCallOut(boolean isNoAnswer) {
        AppLog.debugTag("ChatCallAudioMessage", "cancelCallOut : " + isNoAnswer);
        if (hasEnded) {
            return;
        }
        hasEnded = true;
        if (chatDao != null) {
            //更新消息
            callState = isNoAnswer ? 17 : 13;
            chatDao.updateServerState(callId, callState);
            if (intentBean != null) {
                if (recentMessage != null) {
                    updateRecentState(callState);
                }
            }
        }
    }

    public String getCallId() {
        return callId;
    }

    public RecentMessage getRecentMessage() {
        // Recounts the peer's unread messages through a store opened with the user id from shared
        // preferences. It stores the count on the entry, adds the entry to the recent-message
        // manager only when the count is above zero, and writes the count as the room flag.
        if (recentMessage != null) {
            ChatMessageDao dao = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            int newNums = dao.countUnread(recentMessage.getUserid());
            recentMessage.setNewNum(newNums);
            if (newNums > 0) {
                RecentMessageManager2.getInstance().addMessage(recentMessage);
            }
            recentDao.updateRoomFlag(recentMessage.getUserid(), newNums);
        }
        return recentMessage;
    }

    /**
     * 通话结束发广播
     */
    public void onCallEnded(AudioChatActivity.IntentBean intentBean) {
        // The parameter shadows the field, so the checks below use the bean passed in, not the one
        // given to setIntentBean.
        if (isHandled) {
            return;
        }
        RecentMessage recentMessage = getRecentMessage();
        if (recentMessage != null) {
            CallUtil.updateRecentMessage(recentMessage);
            // The unread-count refresh broadcast is sent only when the bean reports the call is
            // not ongoing.
            if (intentBean != null && !intentBean.isCalling()) {
                ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
            }
        }
        // For an unmatched call from matching, the bean's time decides whether the records are
        // dropped. If no recent conversation with the peer remains under the login id afterwards,
        // event EVENT_CODE_0059 is sent with the peer's id.
        if (intentBean != null && !StringUtils2.isBlank(intentBean.getUserid()) && intentBean.isFromMatch() && !isMatched()) {
            clearMatchData(intentBean.getTime());
            if (ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId()).findLatestMessageByUserid(intentBean.getUserid()) == null) {
                EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0059", intentBean.getUserid()));
            }
        }
        // Set last, so a repeated call after a full pass does nothing.
        isHandled = true;
    }

    public void setIntentBean(AudioChatActivity.IntentBean intentBean) {
        this.intentBean = intentBean;
    }

    /**
     * Does nothing until callIn or callOut has built the recent entry.
     */
    public final void updateRecentState(int state) {
        if (recentMessage != null) {
            recentMessage.setState(state == 6 ? 5 : state);
            recentMessage.setCreateTime(System.currentTimeMillis());
            recentDao.saveRecentMessage(recentMessage);
        }
    }

    /**
     * voip:挂电话
     */
    public void hangUp(String messageBody) {
        AppLog.debugTag("ChatCallAudioMessage", "hangUp : " + messageBody);
        if (hasEnded) {
            return;
        }
        hasEnded = true;
        // Without a call message, a hang-up still marks the call ended but writes nothing.
        if (chatDao != null && callMessage != null) {
            //更新消息文本
            callState = 16;
            // A stored message with a blank body takes the supplied text. Otherwise the stored
            // body, or the supplied text when no row exists, becomes what the recent entry shows.
            ChatMessage message = chatDao.getMessageByMsgId(callId);
            String messageText = message != null ? message.getBody() : messageBody;
            if (isCallOut) {
                if (message != null && ("".equals(message.getBody()) || StringUtils2.isBlank(message.getBody()))) {
                    chatDao.updateBody(callId, messageBody);
                } else {
                    messageBody = messageText;
                }
            } else {
                if (message != null && ("".equals(message.getBody()) || StringUtils2.isBlank(message.getBody()))) {
                    chatDao.updateBody(callId, messageBody);
                } else {
                    messageBody = messageText;
                }
            }

            //更新消息状态
            chatDao.updateStateWithTime(callId, callState, (System.currentTimeMillis() - callMessage.getCreateTime()) / 1000);
            if (intentBean != null) {
                if (recentMessage != null) {
                    int state = this.callState;
                    // Same 6-to-5 mapping as updateRecentState, with the final message text also
                    // written.
                    recentMessage.setState(state == 6 ? 5 : state);
                    recentMessage.setMessage(messageBody);
                    recentMessage.setCreateTime(System.currentTimeMillis());
                    recentDao.saveRecentMessage(recentMessage);
                }
            }
        }
    }

    public boolean isMatched() {
        return isMatched;
    }

    /**
     * voip:通知对方设置了免打扰
     */
    public void notDisturb() {
        AppLog.debugTag("ChatCallAudioMessage", "notDisturb");
        if (hasEnded) {
            return;
        }
        hasEnded = true;
        if (chatDao != null) {
            // Writes code 21 and ends the call like the other end-state methods.
            callState = 21;
            chatDao.updateServerState(callId, 21);
            if (intentBean != null) {
                updateRecentState(callState);
            }
        }
    }

    public void offline() {
        AppLog.debugTag("ChatCallAudioMessage", "offline");
        if (hasEnded) {
            return;
        }
        hasEnded = true;
        if (chatDao != null) {
            //更新消息
            callState = 19;
            chatDao.updateServerState(callId, 19);
            if (intentBean != null) {
                updateRecentState(callState);
            }
        }
    }

    /**
     *通话中,更新为通话时长提示消息
     */
    public void onThePhone(){
        // This method neither checks nor sets hasEnded, so an end-state method can still run after
        // it.
        AppLog.debugTag("ChatCallAudioMessage", "onThePhone");
        if(chatDao!=null){
            // Saves an "av_call_time" tip for the call and moves both records to state 14.
            AvCallMessageHelper.getInstance().saveMessageTips(callId,RensaVioAVChatManager.getInstance().getRoomIdOrEmpty(),"av_call_time");
            callState = 14;
            chatDao.updateServerState(callId, 14);
            if (intentBean != null) {
                updateRecentState(callState);
            }
        }

    }

    /**
     * 清除消息
     */
    public void refreshMsg() {
        AppLog.debugTag("ChatCallAudioMessage", "refreshMsg");
        if (chatDao != null) {
            // Deletes room messages keyed by the call id, then resaves the recent entry with a
            // fresh time.
            chatDao.deleteRoomMessages(callId);
        }
        if (recentMessage != null && recentDao != null) {
            recentMessage.setCreateTime(System.currentTimeMillis());
            // Here the mapping checks the entry's stored state, not callState.
            if (recentMessage.getState() == 6) {
                recentMessage.setState(5);
            }
            recentDao.saveRecentMessage(recentMessage);
        }
    }

    /**
     * voip:收到拒绝
     */
    public void reject(boolean isNoAnswer) {
        AppLog.debugTag("ChatCallAudioMessage", "rejiect : " + isNoAnswer);
        if (hasEnded) {
            return;
        }
        hasEnded = true;
        if (chatDao != null) {
            //更新消息文本
            if (isNoAnswer) {
                callState = 5;
                chatDao.updateBody(callId, "");
                chatDao.updateServerState(callId, callState);
            } else {
                callState = 15;
                chatDao.updateServerState(callId, 15);
            }
            if (intentBean != null) {
                updateRecentState(callState);
            }
        }
    }

    /**
     * voip:通知未接听
     */
    public void unAnswer() {
        AppLog.debugTag("ChatCallAudioMessage", "unAnswer");
        if (hasEnded) {
            return;
        }
        hasEnded = true;
        if (chatDao != null) {
            //更新消息
            callState = 17;
            // Writes code 17 and ends the call like the other end-state methods.
            chatDao.updateServerState(callId, 17);
            if (intentBean != null) {
                updateRecentState(callState);
            }
        }
    }

    public void notifyCallSetup() {
        // Registers the pending message again for the current call id and room id; before callIn
        // or callOut the call id is still null.
        AvCallMessageHelper.getInstance().putPendingMessage(callId, RensaVioAVChatManager.getInstance().getRoomIdOrEmpty());
    }

}
