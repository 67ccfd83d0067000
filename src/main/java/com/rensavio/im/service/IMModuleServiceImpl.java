/*
 * Connects the NetEase NIM SDK to the app's own message types. SDK observers turn incoming custom
 * attachments, chat-room messages and custom notifications into ObdaRioSipMessage events, and turn
 * send-status callbacks into ObdaRioSipStatus or ObdarioAVCData events. These events go to the
 * ObserverMessage fields that callers set. Outgoing text enters through sendMessage2, which picks
 * the session type from the account prefix, and sendMessageInternal builds the custom message and
 * its push settings. Two preference flags, read on every event, gate both receiving and sending.
 * initNimSdk must run before login2, and a successful login registers the message observers.
 */
package com.rensavio.im.service;

import android.content.Context;
import android.util.Base64;

import com.rensavio.im.data.avc.AVChatExtData;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.msg.RensaVioAttachParser;
import com.rensavio.im.data.msg.RensaVioMessageExt;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.im.data.msg.ObdaRioSipStatus;
import com.rensavio.im.data.msg.ObdaRioUserStatus;
import com.rensavio.obdario.commonlibrary.service.IIMModuleServiceImpl;
import com.misadex.ApiError;
import com.misadex.AppLog;
import com.misadex.AppEnv;
import com.misadex.Base64Utils;
import com.misadex.BuglyHelper;
import com.misadex.ObjectUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ResultCallback5;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgSearchOption;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter maps this path to this class, so a lookup by the path yields this implementation of
 * IIMModuleServiceImpl.
 */
@Route(path = "/im/IMModuleServiceImpl")
public class IMModuleServiceImpl implements IIMModuleServiceImpl {

    /**
     * Gates logDebug and logMessageBody, and guards several inline log calls; initModule
     * overwrites it with UserSession.isInitialized.
     */
    public boolean logEnabled = true;
    /**
     * Fallback for both the receive and the send preference keys, so with false nothing is
     * dispatched or sent until the matching preference is stored as true.
     */
    public boolean defaultEnabled = false;
    /**
     * Each incoming-message path checks this listener for null first, so while it is unset
     * incoming messages, chat-room messages and custom notifications are dropped, including
     * audio/video ones.
     */
    public ObserverMessage<ObdaRioSipMessage> sipMessageObserver;
    /**
     * Status events are only produced while this is non-null and both the send and receive flags
     * are on.
     */
    public ObserverMessage<ObdaRioSipStatus> sipStatusObserver;
    /**
     * Receives the filtered result of searchRecentMessages; that method skips delivery when this
     * is null.
     */
    public ObserverMessage<List<ObdaRioSipMessage>> historyMessageObserver;
    /**
     * Fed by the online-status observer that registerUserStatusObservers2 installs.
     */
    public ObserverMessage<ObdaRioUserStatus> userStatusObserver;

    /**
     * Kept so that exitChatRoom2 can detach the callback of a pending enter request before
     * dropping the reference.
     */
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomFuture;
    //消息
    public Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        // Handles P2P and team messages. The whole batch is ignored unless sipMessageObserver is
        // set, receiving is enabled and the list is non-empty; messages without an attachment are
        // skipped one by one.
        @Override
        public void onEvent(List<IMMessage> messages) {
            AppLog.debugTag("IMModuleServiceImpl","收到消息");
            //判断消息类型数据
            if(sipMessageObserver != null && isReceiveEnabled() && ObjectUtils.isNotEmpty(messages)){
                for (int i = 0; i < messages.size(); i++) {
                    IMMessage msg = messages.get(i);
                    if(msg.getAttachment() != null){
                        // Only attachments that RensaVioAttachParser decoded into
                        // ObdaRioSipMessage are dispatched; anything else is at most logged.
                        if(msg.getAttachment() instanceof ObdaRioSipMessage){
                            ObdaRioSipMessage obdaRioSipMessage = (ObdaRioSipMessage) msg.getAttachment();
                            if(logEnabled){
                                logMessageBody("收到消息体\"",obdaRioSipMessage.toJson(false),obdaRioSipMessage.getBody());
                            }
                            // msgType "0" marks a plain chat message, and every other value is
                            // treated as an audio/video call.
                            if("0".equals(obdaRioSipMessage.getMsgType()))
                            {
                                sipMessageObserver.onEvent(obdaRioSipMessage);
                            }else{
                                //属于音视频
                                ObdarioAVCData obdarioAVCData = new ObdarioAVCData();
                                obdarioAVCData.setObdaRioSipMessage(obdaRioSipMessage);
                                // "2" becomes VIDEO and any other non-"0" value, for example "1",
                                // becomes AUDIO.
                                obdarioAVCData.setCallTypeEnum("2".equals(obdaRioSipMessage.getMsgType()) ? CallTypeEnum.VIDEO : CallTypeEnum.AUDIO);
                                // This path calls avcDataObserver directly, so setAvcDataObserver
                                // must have run before a call message arrives.
                                avcDataObserver.onEvent(obdarioAVCData);
                            }
                        }else{
                            // Non-ObdaRioSipMessage attachments are logged as JSON and not
                            // forwarded.
                            if(logEnabled){
                                logDebug("incomingMessageObserver->onEvent()","什么类型,"+msg.getAttachment().toJson(false));
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Unlike the P2P observer, this one forwards every ObdaRioSipMessage attachment to
     * sipMessageObserver without checking msgType, so chat-room messages never reach
     * avcDataObserver. enterChatRoom2 registers it, and registerMsgObservers(false) removes it.
     */
    public Observer<List<ChatRoomMessage>> chatRoomMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            AppLog.debugTag("IMModuleServiceImpl","收到聊天室消息");
            //判断消息类型数据
            if(sipMessageObserver != null && isReceiveEnabled() && ObjectUtils.isNotEmpty(messages)){
                for (int i = 0; i < messages.size(); i++) {
                    ChatRoomMessage msg = messages.get(i);
                    if(msg.getAttachment() != null){
                        if(msg.getAttachment() instanceof ObdaRioSipMessage){
                            ObdaRioSipMessage obdaRioSipMessage = (ObdaRioSipMessage) msg.getAttachment();
                            if(logEnabled){
                                logMessageBody("聊天室消息",obdaRioSipMessage.toJson(false),obdaRioSipMessage.getBody());
                            }
                            sipMessageObserver.onEvent(obdaRioSipMessage);
                        }else{
                            if(logEnabled){
                                logDebug("incomingChatRoomMsg->onEvent()","收到聊天室其他类型消息体:\n"+msg.getContent()+","+msg.getAttachment().toJson(false));
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Registered together with the other message observers; a system message currently only
     * produces a log line.
     */
    public Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage systemMessage) {
            AppLog.debugTag("IMModuleServiceImpl","接收到系统通知");
            if(sipMessageObserver != null){

            }
        }
    };

    /**
     * Receives call data from two sources: incoming non-"0" messages and status callbacks of sent
     * non-"0" messages.
     */
    public ObserverMessage<ObdarioAVCData> avcDataObserver;

    /**
     * Custom notifications carry their payload as JSON text in the content rather than as an
     * attachment.
     */
    public Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            AppLog.debugTag("IMModuleServiceImpl","接收到自定义通知");
            //判断消息类型
            if(sipMessageObserver != null && isReceiveEnabled()){
                try {
                    JSONObject o = new JSONObject(customNotification.getContent());
                    // Only body, from, to and timestr are copied, and any missing key becomes an
                    // empty string. msgType keeps whatever default the no-arg constructor gives,
                    // and the message always goes to sipMessageObserver.
                    ObdaRioSipMessage obdaRioSipMessage = new ObdaRioSipMessage();
                    obdaRioSipMessage.setBody(o.optString("body",""));
                    obdaRioSipMessage.setFrom(o.optString("from",""));
                    obdaRioSipMessage.setTo(o.optString("to",""));
                    obdaRioSipMessage.setTimestr(o.optString("timestr",""));

                    if(logEnabled){
                        logMessageBody("自定义通知\"",obdaRioSipMessage.toJson(false),obdaRioSipMessage.getBody());
                    }
                    sipMessageObserver.onEvent(obdaRioSipMessage);
                } catch (JSONException e) {
                    // Content that is not valid JSON is printed and dropped, and no event is sent.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Send-status updates for P2P and team messages need the status listener plus both preference
     * flags before handleMessageStatus runs.
     */
    public Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessages) {
            logDebug("messageStatusObserver->","消息状态回调");
            if(sipStatusObserver != null && isSendEnabled() && isReceiveEnabled()){
                handleMessageStatus(imMessages);
            }

        }
    };

    /**
     * ChatRoomMessage is a subtype of IMMessage, so chat-room status updates share
     * handleMessageStatus with the same three conditions.
     */
    public Observer<ChatRoomMessage> chatRoomStatusObserver = new Observer<ChatRoomMessage>() {
        @Override
        public void onEvent(ChatRoomMessage imMessages) {
            if(sipStatusObserver != null && isSendEnabled() && isReceiveEnabled()){
                handleMessageStatus(imMessages);
            }

        }
    };


    /**
     * Builds the result of a sent message from its attachment and the server's callback-extension
     * JSON. Example for msgType "0": an extension
     * {"code":200,"intimacy":"5","body":"ok","data":{"free_chat_left_amount":3}} yields status
     * 200, intimacy "5", resbody "ok" and callbackData set to the data text. That status then goes
     * to sipStatusObserver. Messages whose attachment is not an ObdaRioSipMessage produce nothing.
     */
    public final void handleMessageStatus(IMMessage imMessage) {
        if(imMessage.getAttachment() instanceof ObdaRioSipMessage){
            ObdaRioSipMessage obdaRioSipMessage = (ObdaRioSipMessage) imMessage.getAttachment();
            ObdaRioSipStatus obdaRioSipStatus = new ObdaRioSipStatus();
            if(logEnabled){
                logDebug("消息状态:", (imMessage.getStatus() == MsgStatusEnum.success ? "发送成功" : "发送失败"));
            }
            obdaRioSipStatus.setTo(obdaRioSipMessage.getTo());
            obdaRioSipStatus.setBody(obdaRioSipMessage.getBody());
            // Logs the raw extension string, which may be null or empty when the server attached
            // nothing.
            logDebug("返回内容:",imMessage.getCallbackExtension());

            // Stays null unless a call branch fills it, and a null value means no call event is
            // sent.
            AVChatExtData avChatExtData1 = null;
            if(StringUtils2.isNotEmpty(imMessage.getCallbackExtension())){
                try {
                    JSONObject o = new JSONObject(imMessage.getCallbackExtension());
                    // getInt throws when "code" is absent. The catch then skips setting intimacy,
                    // resbody and status, yet a "0" message is still dispatched with those fields
                    // unset.
                    int code = o.getInt("code");
                    String intimacy = o.optString("intimacy");
                    String resbody = o.optString("body");
                    obdaRioSipStatus.setIntimacy(intimacy);
                    if("0".equals(obdaRioSipMessage.getMsgType()))
                    {
                        if(o.has("data")){
                            JSONObject dataJson = o.getJSONObject("data");
                            // The sender id is Base64-decoded into the variable to. Callback data
                            // is kept only when data has free_chat_left_amount or that decoded id
                            // starts with "roomchat_".
                            String to = Base64Utils.decode(obdaRioSipMessage.getFrom());
                            if(dataJson.has("free_chat_left_amount") || to.startsWith("roomchat_")){
                                obdaRioSipStatus.setCallbackData(o.getString("data"));
                            }
                        }
                    } else {
                        if(o.has("data")){
                            //需要处理音视频
                            JSONObject dataJson = o.getJSONObject("data");
                            // A missing ext_code reads as 0, which is the success branch.
                            int ext_code = dataJson.optInt("ext_code");
                            if(ext_code == 0){
                                String token = dataJson.optString("token");
                                String to_token = dataJson.optString("to_token");
                                String call_id = dataJson.optString("call_id");
                                String roomId = dataJson.optString("room_id");
                                // When time_expired_ms is absent the timeout defaults to 1000.
                                long expired_ms = dataJson.optLong("time_expired_ms",1000);
                                // Type "1" needs a non-empty token and type "2" needs a non-empty
                                // call_id. If the condition fails, including for any other type,
                                // no call data is built. call_id is stored as the room id and
                                // room_id as the message room id.
                                if("1".equals(obdaRioSipMessage.getMsgType()) && StringUtils2.isNotEmpty(token)){
                                    avChatExtData1 = new AVChatExtData();
                                    avChatExtData1.setToken(token);
                                    avChatExtData1.setTimeOut(expired_ms);
                                    avChatExtData1.setRoomId(call_id);
                                    avChatExtData1.setState(ext_code);
                                    avChatExtData1.setMsgRoomId(roomId);
                                    avChatExtData1.setToToken(to_token);
                                }else if("2".equals(obdaRioSipMessage.getMsgType()) && StringUtils2.isNotEmpty(call_id)){
                                    avChatExtData1 = new AVChatExtData();
                                    avChatExtData1.setToken(token);
                                    avChatExtData1.setToToken(to_token);
                                    avChatExtData1.setTimeOut(expired_ms);
                                    avChatExtData1.setRoomId(call_id);
                                    avChatExtData1.setMsgRoomId(roomId);
                                    avChatExtData1.setState(ext_code);
                                }
                            }else{
                                // With a non-zero ext_code only that code is passed on as the
                                // state, with no token or room.
                                avChatExtData1 = new AVChatExtData();
                                avChatExtData1.setState(ext_code);
                            }
                        }
                    }

                    // Runs only when parsing got this far without a JSONException, for both the
                    // chat and the call branch.
                    obdaRioSipStatus.setResbody(resbody);
                    obdaRioSipStatus.setStatus(code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // With no extension at all, a failed send yields state 11 for call messages, and a
                // successful send yields no call event.
                if(imMessage.getStatus() == MsgStatusEnum.fail){
                    //需要处理音视频
                    avChatExtData1 = new AVChatExtData();
                    avChatExtData1.setState(11);
                }
            }
            // A "0" message always produces a status event, even with an empty extension. Other
            // types produce a call event only when call data was built, and that event always
            // carries code 0.
            if("0".equals(obdaRioSipMessage.getMsgType())){
                sipStatusObserver.onEvent(obdaRioSipStatus);
            }else{
                if(avChatExtData1 != null){
                    ObdarioAVCData obdarioAVCData = new ObdarioAVCData();
                    obdarioAVCData.setObdaRioSipMessage(obdaRioSipMessage);
                    obdarioAVCData.setCode(0);
                    obdarioAVCData.setAvChatExtData(avChatExtData1);
                    avcDataObserver.onEvent(obdarioAVCData);
                }
            }
        }
    }

    /**
     * Fetches the team list asynchronously and then issues one muteTeam2 request per team: Mute
     * when isMute is true, All otherwise. A failed or empty query changes nothing and reports
     * nothing.
     */
    public void muteAllTeams(boolean isMute) {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> response) {
                if (ObjectUtils.isNotEmpty(response)) {
                    for (Team team : response) {
                        TeamMessageNotifyTypeEnum teamMessageNotifyTypeEnum = TeamMessageNotifyTypeEnum.All;
                        if (isMute) {
                            teamMessageNotifyTypeEnum = TeamMessageNotifyTypeEnum.Mute;
                        }
                        muteTeam2(team.getId(), teamMessageNotifyTypeEnum);
                    }
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * The outcome is only logged, with the failure code on failure, and callers get no result.
     */
    public void muteTeam2(String teamId, TeamMessageNotifyTypeEnum typeEnum) {
        NIMClient.getService(TeamService.class).muteTeam(teamId, typeEnum).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                logDebug("免打扰", "设置成功");
            }

            @Override
            public void onFailed(int code) {
                logDebug("免打扰", "设置失败，code：" + code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    public void initNimSdk() {
        // The SDK is initialised only in the main process. System notifications are turned off,
        // and the custom attachment parser is registered so incoming attachments decode as
        // ObdaRioSipMessage.
        if (NIMUtil.isMainProcess(AppEnv.appContext)) {
            NIMClient.initSDK();
            NIMClient.toggleNotification(false);
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new RensaVioAttachParser());
        }
    }

    /**
     * The answer comes only from the SDK's global connection status, so it is true for any userId
     * while the client is logged in.
     */
    public boolean isLoggedIn(String userId) {
        return NIMClient.getStatus() == StatusCode.LOGINED;
    }

    /**
     * Must be set before any call message or call status arrives, because those paths call it
     * without a null check.
     */
    public void setAvcDataObserver(ObserverMessage<ObdarioAVCData> avcDataObserver) {
        this.avcDataObserver = avcDataObserver;
    }

    /**
     * Registers the message observers before storing the listener. Events that arrive in between
     * still see the old value and are dropped if it was null.
     */
    public void setSipMessageObserver(ObserverMessage<ObdaRioSipMessage> sipMessageObserver) {
        registerMsgObservers(true);
        this.sipMessageObserver = sipMessageObserver;
    }

    /**
     * Status events are produced only while this listener is non-null.
     */
    public void setSipStatusObserver(ObserverMessage<ObdaRioSipStatus> sipStatusObserver) {
        this.sipStatusObserver = sipStatusObserver;
    }

    public void setHistoryMessageObserver(ObserverMessage<List<ObdaRioSipMessage>> messageObserver) {
        this.historyMessageObserver = messageObserver;
    }

    /**
     * Each call makes registerUserStatusObservers2 pass a new Observer instance to the SDK before
     * the listener is stored.
     */
    public void setUserStatusObserver(ObserverMessage<ObdaRioUserStatus> userStatusObserver) {
        registerUserStatusObservers2(true);
        this.userStatusObserver = userStatusObserver;
    }

    /**
     * Searches all local messages from the last 12 hours (12*60*60*1000 = 43,200,000 ms before
     * now) and caps the result at 100. It keeps only ObdaRioSipMessage attachments with msgType
     * "0" and delivers them as one list.
     */
    public void searchRecentMessages() {
        try {
            MsgSearchOption option = new MsgSearchOption();
            option.setLimit(100); //搜索条数限制为100
            option.setStartTime(System.currentTimeMillis() - 12 * 60 * 60 * 1000); //开始时间12小时前
            option.setEndTime(System.currentTimeMillis()); //结束时间为当前时间
            option.setAllMessageTypes(true);
            // The user id is captured at request time so the asynchronous result can be checked
            // against the user logged in when it returns.
            String requestAccount = UserSession.getInstance().getLoginUserId();
            NIMClient.getService(MsgService.class).searchAllMessage(option).setCallback(new RequestCallback<List<IMMessage>>() {
                @Override
                public void onSuccess(List<IMMessage> param) {
                    if (param != null) {
                        try {
                            ArrayList<ObdaRioSipMessage> obdaRioSipMessages = new ArrayList<>();
                            for (IMMessage imMessage : param
                                    ) {
                                if (imMessage.getAttachment() instanceof ObdaRioSipMessage) {
                                    ObdaRioSipMessage obdaRioSipMessage = (ObdaRioSipMessage) imMessage.getAttachment();
                                    if ("0".equals(obdaRioSipMessage.getMsgType())) {
                                        obdaRioSipMessages.add(obdaRioSipMessage);
                                    }
                                }
                            }
                            // An empty filtered list produces no event at all rather than an empty
                            // one.
                            if (ObjectUtils.isNotEmpty(obdaRioSipMessages)) {
                                String newRequestAccount = UserSession.getInstance().getLoginUserId();
                                // If the logged-in user changed while the search ran, the result
                                // is discarded so one account's history is not handed to another.
                                if (requestAccount.equals(newRequestAccount)) {//防止请求错误用户的消息
                                    if (historyMessageObserver != null) {
                                        historyMessageObserver.onEvent(obdaRioSipMessages);
                                    }
                                }
                            }
                        } catch (Exception e2) {
                        }
                    }
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Adds or removes the four message observers in one call. Chat-room observers are only removed
     * here; enterChatRoom2 adds them. Any SDK exception is logged to AppLog and Bugly and not
     * rethrown, so a partial registration can remain.
     */
    public void registerMsgObservers(boolean register) {
        try {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, register);
            NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);

            // 聊天室消息只在注销时一并取消监听，注册在进入聊天室时进行
            if (!register) {
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMessageObserver, register);
                NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(chatRoomStatusObserver, register);
            }
        } catch (Exception e) {
            AppLog.errorTag("IMModuleServiceImpl","云信IM"+e.getMessage());
            BuglyHelper.logWithTag("云信IM","registerMsgReceiverObservers()->"+""+register+","+e.getMessage());
        }
    }

    /**
     * 注册用户状态监听
     */
    public void registerUserStatusObservers2(boolean register) {
        try {
            // A new anonymous observer is created on every call, and it maps the SDK StatusCode to
            // its numeric value for userStatusObserver.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
                @Override
                public void onEvent(StatusCode code) {
                    logDebug("registerUserStatusObservers()->","用户在线状态status:" + code.getValue());
                    code.wontAutoLogin();
                    if (userStatusObserver != null) {
                        ObdaRioUserStatus obdaRioUserStatus = new ObdaRioUserStatus();
                        // The status passed on is the SDK's integer code, not the enum.
                        obdaRioUserStatus.setStatus(code.getValue());
                        userStatusObserver.onEvent(obdaRioUserStatus);
                    }
                }
            }, register);
        } catch (Exception e) {
            AppLog.errorTag("IMModuleServiceImpl","云信IM"+e.getMessage());
            BuglyHelper.logWithTag("云信IM","registerUserStatusObservers()->"+""+register+","+e.getMessage());
        }
    }

    /**
     * SDK exceptions are logged to AppLog and Bugly and not rethrown, so callers get no failure
     * signal.
     */
    public void logout2() {
        try {
            NIMClient.getService(AuthService.class).logout();
        } catch (Exception e) {
            AppLog.errorTag("IMModuleServiceImpl","云信IM"+e.getMessage());
            BuglyHelper.logWithTag("云信IM","imLogOut()->,"+e.getMessage());
        }

    }

    /**
     * On success it registers the message observers before reporting to the callback, so listeners
     * are in place by the time callers react. Failures report the SDK code, and exceptions report
     * -1; both messages include the current online status.
     */
    public void login2(String account, String token, ResultCallback5 callback) {
        logDebug("imLogin()->","准备登录，account:"+ account);
        LoginInfo loginInfo = new LoginInfo(account, token);
        RequestCallback<LoginInfo> loginInfoRequestCallback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                logDebug("imLogin->onSuccess()", "account:"+param.getAccount()+",key:"+param.getAppKey());
                //注册消息观察者
                registerMsgObservers(true);

                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                ApiError apiError = new ApiError(code, "登录失败");
                apiError.setMessage("登录失败,"+"当前用户在线状态:" + NIMClient.getStatus().getValue());
                logDebug("imLogin->onFailed()", "CODE:" + code);
                if (callback != null) {
                    callback.onError(apiError);
                }
            }

            @Override
            public void onException(Throwable exception) {
                logDebug("imLogin->onException()","exception:"+ exception.getMessage());
                ApiError apiError = new ApiError(-1, exception.getMessage()+",当前用户在线状态:" + NIMClient.getStatus().getValue());
                if (callback != null) {
                    callback.onError(apiError);
                }
            }
        };
        // The login call can itself throw, for example when the SDK was never initialised.
        try {
            NIMClient.getService(AuthService.class).login(loginInfo).setCallback(loginInfoRequestCallback);
        } catch (Exception e) {
            AppLog.errorTag("IMModuleServiceImpl","云信IM"+e.getMessage());
            // Only an exception message containing "SDK not initialized" reaches the callback, as
            // code 666. Other exceptions are logged and the callback is never called.
            if (callback!=null && e.getMessage()!=null && e.getMessage().contains("SDK not initialized")){
                callback.onError(new ApiError(666,e.getMessage()));
            }
            BuglyHelper.logWithTag("云信IM","imLogin()->"+e.getMessage());
        }

    }

    /**
     * A blank roomId returns without calling the callback. The prefix is stripped: "yxr123"
     * becomes "123", and "lcyxr123-4" becomes "123-4" and then "123". String.replace removes every
     * occurrence of the prefix text, not just the leading one.
     */
    public void enterChatRoom2(String roomId, ResultCallback5<Serializable> callback) {
        if (StringUtils2.isBlank(roomId)) {
            return;
        }
        //处理roomid
        if (roomId.startsWith("yxr")) {
            roomId = roomId.replace("yxr", "");
        } else if (roomId.startsWith("lcyxr")) {
            roomId = roomId.replace("lcyxr", "");
            if (roomId.contains("-")) {
                int index = roomId.indexOf("-");
                roomId = roomId.substring(0, index);
            }
        }
        //配置进入聊天室的参数
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        //进入聊天室
        logDebug("云信聊天室", "进入聊天到id:" + roomId);
        try {
            // The returned future is stored so a later exitChatRoom2 can clear its callback.
            enterChatRoomFuture = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 10);
            enterChatRoomFuture.setCallback(new RequestCallback<EnterChatRoomResultData>() {
                @Override
                public void onSuccess(EnterChatRoomResultData param) {
                    if (callback!=null){
                        callback.onSuccess(param);
                    }
                    AppLog.debugTag("IMModuleServiceImpl","room success");
                }

                @Override
                public void onFailed(int code) {
                    if (callback!=null){
                        ApiError apiError = new ApiError(code,"进入聊天室失败");
                        callback.onError(apiError);
                    }
                    BuglyHelper.logWithTag("云信登录", "im room Login()->" + code);
                    AppLog.debugTag("IMModuleServiceImpl","room failed code:"+code);
                }

                @Override
                public void onException(Throwable exception) {
                    if (callback!=null){
                        // Exceptions are reported with code 404 rather than an SDK code.
                        ApiError apiError = new ApiError(404,"进入聊天室错误");
                        callback.onError(apiError);
                    }
                    AppLog.debugTag("IMModuleServiceImpl","room failed exception:"+exception.getMessage());
                }
            });

            // The chat-room observers are registered right after the request is issued, before its
            // result is known, and again on every call.
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMessageObserver, true);
            NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(chatRoomStatusObserver, true);
        } catch (Exception e) {
            AppLog.errorTag("IMModuleServiceImpl", "云信IM" + e.getMessage());
            BuglyHelper.logWithTag("云信IM", "enterChatRoom()->" + e.getMessage());
        }
    }

    /**
     * Applies the same prefix stripping as enterChatRoom2, so the same raw id leaves the room it
     * entered. A blank id does nothing.
     */
    public void exitChatRoom2(String roomId) {
        if (StringUtils2.isBlank(roomId)) {
            return;
        }
        //处理roomid
        if (roomId.startsWith("yxr")) {
            roomId = roomId.replace("yxr", "");
        } else if (roomId.startsWith("lcyxr")) {
            roomId = roomId.replace("lcyxr", "");
            if (roomId.contains("-")) {
                int index = roomId.indexOf("-");
                roomId = roomId.substring(0, index);
            }
        }
        //退出聊天到指定id
        logDebug("IMModuleServiceImpl", "云信聊天室 退出聊天到id:" + roomId);
        try {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            // Clearing the callback keeps a still-pending enter result from reaching the caller
            // after the exit.
            if(enterChatRoomFuture != null){
                enterChatRoomFuture.setCallback(null);
            }

            enterChatRoomFuture = null;
        } catch (Exception e) {
            AppLog.errorTag("IMModuleServiceImpl","云信IM"+e.getMessage());
            BuglyHelper.logWithTag("云信IM","exitChatRoom()->"+e.getMessage());
        }
    }

    /**
     * Read from preferences on every call, so a change takes effect on the next event without
     * re-registering observers.
     */
    public boolean isReceiveEnabled() {
        return PreferenceHelper2.getInstance().getBoolean3("im_KEY_IM_YX_RECEIVE_ENABLE",defaultEnabled);
    }

    public boolean isSendEnabled() {
        return PreferenceHelper2.getInstance().getBoolean3("im_KEY_IM_YX_SEND_ENABLE",defaultEnabled);
    }

    /**
     * Controls only the extra Bugly and AppLog entries for failed sends, with default false.
     */
    public boolean isPushLogEnabled() {
        return PreferenceHelper2.getInstance().getBoolean3("im_KEY_PUSH_LOG",false);
    }

    /**
     * Wraps content in an ObdaRioSipMessage attachment. The extension, when present, supplies
     * msgType, the push switch, the push text and the persist switch; push and persist default to
     * true without it. Sending to the logged-in user's own id is refused after logging. Chat-room
     * messages carry no push settings, while P2P and team messages get a push payload.
     */
    public final void sendMessageInternal(SessionTypeEnum sessionTypeEnum, String content, String account, String from, String pushTitle, String timestr, String pushmsg, RensaVioMessageExt rensaVioMessageExt) {
        ObdaRioSipMessage obdaRioSipMessage = new ObdaRioSipMessage(content);
        obdaRioSipMessage.setTo(account);//对方accid
        obdaRioSipMessage.setTimestr(timestr);
        obdaRioSipMessage.setFrom(from);//myAccId
        boolean pushFlag = true;
        boolean historyFlag = true;
        if(rensaVioMessageExt != null){
            obdaRioSipMessage.setMsgType(rensaVioMessageExt.sipType);
            pushFlag = rensaVioMessageExt.enablePush;
            if(StringUtils2.isNotEmpty(rensaVioMessageExt.pushContent)){
                // An empty pushContent keeps the pushmsg derived from the push type.
                pushmsg = rensaVioMessageExt.pushContent;
            }
            historyFlag = rensaVioMessageExt.enablePersist;
        }
        // This check runs on the already-resolved account, so for rooms it compares against the
        // stripped room id.
        if(UserSession.getInstance().getLoginUserId().equals(account)){
            AppLog.errorTag("IMModuleServiceImpl", "account=登录id,自己给自己发送" +account);
            return;
        }
        if(logEnabled){
            logMessageBody("发送消息", obdaRioSipMessage.toJson(true), obdaRioSipMessage.getBody());
        }
        if(SessionTypeEnum.ChatRoom == sessionTypeEnum){
            // Chat-room messages use the account argument as the room id.
            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(account,obdaRioSipMessage);
            try {
                NIMClient.getService(ChatRoomService.class)
                        .sendMessage(chatRoomMessage, false)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                AppLog.errorTag("IMModuleServiceImpl","room消息发送成功");
                            }

                            @Override
                            public void onFailed(int code) {
                                BuglyHelper.logWithTag("云信IM","room消息发送失败 code:"+code);
                                AppLog.errorTag("IMModuleServiceImpl","room消息发送失败 code:"+code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });
            } catch (Exception e) {
                AppLog.errorTag("IMModuleServiceImpl","云信IM"+e.getMessage());
                BuglyHelper.logWithTag("云信IM","sendMessage()->SessionTypeEnum.ChatRoom->"+e.getMessage());
            }
        }else{
            // A fixed text is used as the custom message content; the actual payload is the
            // ObdaRioSipMessage attachment.
            IMMessage message = MessageBuilder.createCustomMessage(account, sessionTypeEnum, "会会消息", obdaRioSipMessage);
            // Push and persist apply only to non-chat-room sessions.
            CustomMessageConfig config = new CustomMessageConfig();
            config.enablePush = pushFlag; //是否推送
            config.enablePersist = historyFlag; //是否持久化
            message.setConfig(config);

            // 推送配置
            logDebug("推送","是否开启:"+config.enablePush);
            message.setPushContent(pushmsg);
            // The payload holds pushTitle and a vivoField object {"classification":1}, and is
            // attached only when push is enabled.
            if(config.enablePush){
                Map<String, Object> map = new HashMap<>();
                // When an extension is present and has a pushTitle, that title wins; otherwise the
                // pushTitle parameter is used.
                map.put("pushTitle", rensaVioMessageExt != null && rensaVioMessageExt.pushTitle != null ? rensaVioMessageExt.pushTitle : pushTitle);
                JSONObject json = new JSONObject();
                try {
                    json.put("classification", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map.put("vivoField", json);
                message.setPushPayload(map);
            }

            try {
                NIMClient.getService(MsgService.class).sendMessage(message, false)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                AppLog.errorTag("IMModuleServiceImpl","消息发送成功");

                            }
                            @Override
                            public void onFailed(int code) {
                                AppLog.errorTag("IMModuleServiceImpl","消息发送失败 code:"+code);
                                // Failure details reach Bugly only when the push-log preference is
                                // on, and only for codes 408, 404 and 416; other codes are logged
                                // to AppLog alone.
                                if(isPushLogEnabled()){
                                    if(code == 408){
                                        BuglyHelper.logWithTag("云信IM408", "发送消息408:,当前用户在线状态:" +NIMClient.getStatus().getValue());
                                        AppLog.logWithLevel(3,"IMModuleServiceImpl","云信IM", "发送消息408:,当前用户在线状态:" +NIMClient.getStatus().getValue());
                                    }else if(code==404){
                                        BuglyHelper.logWithTag("云信IM404", "对象不存在出了404:"+account+",当前用户在线状态:" +NIMClient.getStatus().getValue());
                                        AppLog.logWithLevel(3,"IMModuleServiceImpl","云信IM", "发送消息404:,当前用户在线状态:" +NIMClient.getStatus().getValue());
                                    }else if(code==416){
                                        BuglyHelper.logWithTag("云信IM416", "超过频率控制,416:,当前用户在线状态:" +NIMClient.getStatus().getValue());
                                        AppLog.logWithLevel(3,"IMModuleServiceImpl","云信IM", "发送消息416:,当前用户在线状态:" +NIMClient.getStatus().getValue());
                                    }
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                                BuglyHelper.logWithTag("云信IM", "消息发送异常:" + exception.getMessage() +",当前用户在线状态:" +NIMClient.getStatus().getValue());
                            }
                        });
            } catch (Exception e) {
                AppLog.errorTag("IMModuleServiceImpl","云信IM"+e.getMessage());
                BuglyHelper.logWithTag("云信IM","sendMessage()->非SessionTypeEnum.ChatRoom->"+e.getMessage());
            }
        }
    }

    /**
     * Does nothing when sending is disabled or account is blank. An account of "roomchat_yxt55"
     * becomes Team "55", "roomchat_yxr77" becomes ChatRoom "77" and "roomchat_lcyxr88-2" becomes
     * ChatRoom "88", while from keeps the full original account. Any other account is P2P with
     * from set to the logged-in id.
     */
    public void sendMessage2(String content, String account, String pushTitle, String timestr, int pushmsgType, Object messageExt) {
        if (!isSendEnabled()) {
            return;
        }
        if (StringUtils2.isBlank(account)) {
            return;
        }
        //默认
        SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
        String from;
        //聊天室缩减处理
        if (account.startsWith("roomchat_")) {
            from = account;
            try {
                // A "roomchat_" part with no text after it splits into one element. The index then
                // throws, the catch leaves the account unchanged, and the session stays P2P.
                String roomId = account.split("_")[1];
                if (roomId.startsWith("yxt")) {
                    sessionTypeEnum = SessionTypeEnum.Team;
                    roomId = roomId.replace("yxt", "");
                } else if (roomId.startsWith("yxr")) {
                    sessionTypeEnum = SessionTypeEnum.ChatRoom;
                    roomId = roomId.replace("yxr", "");
                } else if (roomId.startsWith("lcyxr")) {
                    sessionTypeEnum = SessionTypeEnum.ChatRoom;
                    roomId = roomId.replace("lcyxr", "");
                    if (roomId.contains("-")) {
                        int index = roomId.indexOf("-");
                        roomId = roomId.substring(0, index);
                    }
                }
                // A "roomchat_" account with an unknown prefix still drops its leading part here
                // but stays P2P.
                account = roomId;
            } catch (Exception e) {

            }
        } else {
            from = UserSession.getInstance().getLoginUserId();//myAccId
        }
        // A blank timestr is replaced by the current time in milliseconds as text.
        if(StringUtils2.isBlank(timestr)){
            timestr = String.valueOf(System.currentTimeMillis());
        }
        if(logEnabled){
            AppLog.errorTag("IMModuleServiceImpl", "发送消息,account:" +account+"，from:"+ from);
        }
        // Computed before the extension is applied; sendMessageInternal replaces it when the
        // extension has a non-empty pushContent.
        String pushmsg = getMessageTypeText(pushmsgType);
        // A null extension becomes a default one. A non-null argument must be an RensaVioMessageExt,
        // or the cast throws ClassCastException.
        messageExt = messageExt == null ? new RensaVioMessageExt() : messageExt;
        // Team sessions always overwrite the extension's pushContent, so team pushes show this
        // fixed text whatever the type.
        if(sessionTypeEnum == SessionTypeEnum.Team){
            ((RensaVioMessageExt)messageExt).pushContent = "你收到一条家族消息";
        }
        sendMessageInternal(sessionTypeEnum, content, account, from, pushTitle,timestr, pushmsg, (RensaVioMessageExt)messageExt);
    }

    /**
     * Maps a push type to notification text. 0 gives an empty string, and any number not listed,
     * such as 21 or -1, falls to the default text.
     */
    public String getMessageTypeText(int pushmsgType) {
        String pushmsg = "";

        switch (pushmsgType) {
            default:
                pushmsg = "一条消息";
                break;
            case 0:
                pushmsg = "";
                break;
            case 1:
                pushmsg = "发来一张[图片]";
                break;
            case 2:
                pushmsg = "发来一条[语音]";
                break;
            case 3:
                pushmsg = "[通话]：";
                break;
            case 10:
                pushmsg = "发来一段[小视频]";
                break;
            case 6:
                pushmsg = "发来一个[礼物]";
                break;
            case 5:
                pushmsg = "送来[鲜花]";
                break;
            case 11:
                pushmsg = "发来一条[真心话]";
                break;
            case 17:
                pushmsg = "发来一个[红包]";
                break;
            case 4:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 20:
                pushmsg = "发来一条会会消息";
                break;
            case 18:
                pushmsg = "请求一个礼物";
                break;
        }
        return pushmsg;
    }

    @Override
    public void initModule(Context context) {
        AppLog.logDetail("IMModuleServiceImpl", "初始化", "initModelConfig");
        // Logging is switched on only when the user session is already initialised at module
        // setup.
        logEnabled = UserSession.isInitialized;
    }

    @Override
    public void init(Context context) {
        AppLog.logDetail("IMModuleServiceImpl", "初始化", "init");
    }

    /**
     * Every log line goes under the fixed AppLog tag with the caller's tag folded into the
     * message.
     */
    public final void logDebug(String tag, String msg){
        if(!logEnabled){
            return;
        }
        AppLog.debugTag("IMModuleServiceImpl","RensaVio-"+tag+"\n"+msg);
    }

    /**
     * Logs the message JSON and then the Base64-decoded body. A body that fails to decode is
     * skipped silently, and the bytes become text with the platform default charset.
     */
    public final void logMessageBody(String tag,String push,String body){
        if(!logEnabled){
            return;
        }
        logDebug(tag,push);
        try {
            String decodedBody = new String(Base64.decode(body, Base64.NO_WRAP));
            AppLog.warnTag("IMModuleServiceImpl",tag+"RensaVio-body:\n"+decodedBody);
        } catch (Exception e) {
        }
    }

}
