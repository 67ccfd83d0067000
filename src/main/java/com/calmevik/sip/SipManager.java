/*
 * Wraps one shared Pjsua helper to run SIP for the app: it starts the stack, picks a server and
 * registers, turns native callbacks into broadcasts and main-thread intents, places and answers
 * calls, and sends IM text over SIP and, where enabled, a second IM channel. Most state is static
 * and shared by every caller: the server list and its selected index, the chosen server, the login
 * flag, the call countdown timer and the current call id. initSip (or a list fetch) must set
 * serverInfo before loginSip does anything. On a failed registration the callback calls
 * selectServerIp, which moves to the next server and posts a login through sendHandler. At the end
 * of the list it clears the list and refetches, alternating between the network and the default
 * list.
 */
package com.calmevik.sip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.msg.RensaVioMessageExt;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.dorrerel.contants.Constants;
import com.dorrerel.entity.AudioConfigInfo;
import com.dorrerel.entity.SipServerInfo;
import com.dorrerel.http.NetState;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.Base64;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;
import com.calmevik.dorrerel.sua.MyAudioMng;
import com.calmevik.dorrerel.sua.Pjsua;
import com.calmevik.dorrerel.sua.pjsuaCallBack;
import com.misadex.AppLog;
import com.misadex.ErrorReporter;
import com.misadex.IntentUtils;
import com.misadex.BroadcastActions;
import com.misadex.ChatFlags;
import com.misadex.PrefsUtils;
import com.misadex.AppEnv;
import com.misadex.PreferenceHelper2;
import com.misadex.FixedIpConfig;
import com.misadex.ConfigManager;
import com.misadex.BroadcastSender;
import com.misadex.CommonUtils;
import com.misadex.GsonParser;
import com.misadex.UserInfoHelper;
import com.misadex.ChatManager;
import com.misadex.StringUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state is static, so every instance shares it; getInstance creates the single instance
 * on its first call.
 */
public class SipManager {
    public static final String TAG = "SipManager";
    /** sip服务器列表 */
    public static List<SipServerInfo> sipServerInfos = new ArrayList<SipServerInfo>();
    /**
     * Index into sipServerInfos of the server in use; -1 means none chosen yet. Each selection
     * reads index + 1 and increments only when that entry exists and is non-null. For example,
     * with three servers and -1, entry 0 is chosen and the index becomes 0.
     */
    public static int SERVER_SelectIndex = -1;// 选取sip服务器列表下标
    /**
     * Countdown timer for an outgoing call; setImTimeOut replaces it and CancelTimer stops it and
     * sets it to null.
     */
    public static Timer timer;
    /**
     * Seconds left before the call timeout broadcast. setImTimeOut sets 30, the timer task takes
     * one away each second, and CALL_STATE_CONTINUE_WAITING adds 15.
     */
    public static int M_OUTTIME;

    /**
     * Set by setImTimeOut each time an outgoing call starts its countdown.
     */
    public static long m_call_startTime; //本次通话开始时间
    /**
     * Single listener for SIP message send status; onMessageStatus hands it the Base64-decoded
     * response body.
     */
    public RecevierMessageInterface messageInterface;
    /**
     * Server that loginSip registers against; set only by the list-selection methods, and loginSip
     * returns early while it is null.
     */
    public static SipServerInfo serverInfo; //选择的sip服务器
    /**
     * loginSip sets this to true before any of its checks, and only onRegisterStateNotify sets it
     * back to false, on every state it receives.
     */
    public static boolean isLoginSipNow = false; //true表示正在登陆Sip，因为登陆Sip是需要时间的。
    /**
     * 1 after a registration state of 200, and -1 after 401, a successful logout, or a failed
     * state while the network is up; isLogin() tests for 1.
     */
    public static int isLogin = -1; // -1 表示未登陆
    public int[] waitNum = {10, 20};
    /**
     * Holds userid, token and PhoneNum for loginSip; loginSip gets it again if it is null.
     */
    public SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    /**
     * 当前是否在通话
     **/
    public static boolean isCalling = false;
    public static SipManager INSTANCE = null;
    /** 当前通话的callID */
    public static String currentCallId = "";
    /**
     * At most one delayed auth-failure thread at a time; it is non-null while that thread sleeps
     * and is reset when the thread finishes.
     */
    public Thread mThread;

    /**
     * Created on the first call and then returned to every later caller.
     */
    public static SipManager getInstance(){
        if (null == INSTANCE) {
            INSTANCE = new SipManager();
        }
        return INSTANCE;
    }
    /**
     * 网络状态，sip回调
     */
    public pjsuaCallBack back = new pjsuaCallBack() {
        @Override
        public boolean onLog(int level, String log) {
            // Native log lines are dropped. Every callback in this object returns false.
            return false;
        }

        /**
         * 实时通知sip当前通话网络状态
         */
        @Override
        public boolean onNetStateReportDuringCall(int netState) {
            // Forwards the in-call network quality value as a broadcast and does nothing else.
            AppLogs.printLog(TAG, "PJ回调onNetStateReportDuringCall():" + netState);
            BroadcastSender.sendNetState(netState);
            return false;
        }

        /**
         * 实时通知sip当前流量（字节）
         **/
        @Override
        public boolean onCallBpsNotify(float bps) {
            // The bitrate report is ignored.
            return false;
        }

        /**
         * sip 接口发送网络数据接收和发送流量
         **/
        @Override
        public boolean onCallNetworkDataSendAndReceive(int sent, int received) {
            // Only the received byte count is broadcast; the sent count is dropped.
            BroadcastSender.sendBytesCount(received);
            return false;
        }

        /**
         * sip 通知消息
         **/
        @Override
        public boolean onMessageRecieved(String from, String to, String msgbody, String timestr) {
            // The full message is logged only in debug builds.
            if (AppEnv.debugFlag) {
                AppLog.logDetail("SipManager", "Sip" + "IM消息", "onMessageRecieved:from:" + from + ","
                        + "to:" + to + ",\nmessageBody:" + msgbody + "\n,timestr:" + timestr);
            }
            // Incoming SIP messages are dropped while SIP receiving is turned off in the IM
            // manager.
            if (RensaVioIMManager.getInstance().isSipReceiveEnabled()) {

                IntentUtils.reportPair(msgbody, from, to, timestr);
                AppLog.logDetail("SipManager", "SIP登录", "onMessageRecieved");
                try{
                    // The intent is handed to ChatManager on the main thread by switchThread. If
                    // building or posting it throws, the catch below sends the same data as a
                    // plain broadcast instead.
                    Intent intent=new Intent(BroadcastActions.SIP_MESSAGE_ACTION);
                    intent.putExtra("sipMessage",msgbody);
                    intent.putExtra("from",from);
                    intent.putExtra("to",to);
                    intent.putExtra("time",timestr);
                    switchThread(intent);
                }catch (Exception e){
                    // Fallback path: the message still reaches listeners as a broadcast, and the
                    // failure is reported.
                    BroadcastSender.sendSipMessage(msgbody,from,to,timestr);
                    ErrorReporter.reportException("线程切换异常？switchThread");
                }
            }
            return false;
        }

        /**
         * sip 消息发送状态
         **/
        @Override
        public boolean onMessageStatus(String from, String to, String sipMessage, int status, int code, String timestr) {
            if (AppEnv.debugFlag) {
                AppLog.logDetail("SipManager", "Sip" + "IM消息", "onMessageStatus:call_id：" + from + "，" + "to:" + to + "\n,body:" + sipMessage + "," + "\n"
                        + "status:" + status + ",scode:" + code + ",\nresbody:" + timestr);
            }
            // Same gate as for incoming messages: send reports are ignored while SIP receiving is
            // off.
            if (RensaVioIMManager.getInstance().isSipReceiveEnabled()) {
                // Only a non-empty response body is Base64-decoded (NO_WRAP) before it reaches the
                // listener and the broadcast.
                if (!StringUtil.stringEmpty(timestr)) {
                    timestr = Base64.decodeStr(timestr, Base64.NO_WRAP);
                }
                // The listener gets the decoded body before the broadcast is built. It also gets
                // the code, which the intent below does not carry.
                if (messageInterface != null) {
                    messageInterface.getMessgeContact(from, to, sipMessage, status, code, timestr);
                }
                try{
                    // Only body, resbody and status go into the intent. The fallback in the catch
                    // passes from, to and code as well.
                    Intent intent=new Intent(BroadcastActions.SIP_MESSAGE_SEND_STATE_ACTION);
                    intent.putExtra("body",sipMessage);
                    intent.putExtra("resbody",timestr);
                    intent.putExtra("status",status);
                    switchThread(intent);
                }catch (Exception e){
                    BroadcastSender.sendCallStatus(from, to, sipMessage, status, code, timestr);
                    ErrorReporter.reportException("线程切换异常？switchThread");
                }
            }
            return false;
        }

        /**
         * 呼叫事件变化通知
         **/
        @Override
        public boolean onCallStateNotify(int nEvent, String pReason) {
            AppLogs.printLog(TAG, "PJ回调onCallStateNotify():" + nEvent);
            // All call-state handling, including the timer rules, lives in onCallNotifyState.
            return onCallNotifyState(nEvent, pReason);
        }

        /**
         * sip 登录过程中状态回调
         **/
        @Override
        public boolean onRegisterStateNotify(int state) {
            // Any registration state ends the "logging in now" phase, whether it is a success or a
            // failure.
            isLoginSipNow = false; //设置为未登陆状态
            AppLogs.printLog(TAG, "回调onRegisterStateNotify():" + state);
            // The raw state is broadcast before it is mapped, so listeners see every code,
            // including the ones that lead to failover.
            Intent intent = new Intent(BroadcastActions.SIP_LOGIN_STATE);
            intent.putExtra("state", state);
            ApplicationBase.instance.sendBroadcast(intent);
            // 200 marks the user as logged in. 401 marks logged out and broadcasts an auth failure
            // after 5 s, with no server change. All other codes, including 0, 402 and 403, fall
            // through to default and move on to the next server.
            switch (state) {
                case 200:
                    isLogin = 1; //标记已登陆
                    break;
                case 401:
                    //密码验证、鉴权失败
                    isLogin = -1; //标记未登陆
                    // A 401 that arrives while an earlier delay thread is still sleeping starts no
                    // second thread, so only one broadcast goes out.
                    if (null == mThread) {
                        mThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // An interrupt only cuts the wait short; the broadcast is
                                    // still sent.
                                    Thread.sleep(5 * 1000);
                                } catch (InterruptedException e) {

                                }
                                BroadcastSender.sendAuthFailedBroadcast();
                                // Reset after the broadcast so that a later 401 can start a new
                                // delayed notice.
                                mThread = null;
                            }
                        });
                        mThread.start();
                    }
                    break;
                // These cases have no break and run the default branch.
                case 0:
                case 402:
                case 403:
                    //注册sip服务器失败
                default:
                    // With no network, isLogin is left unchanged and no failover is tried, so the
                    // same server is kept until something else calls loginSip.
                    if (NetState.checkNetConnection()) {
                        isLogin = -1; //标记未登陆
                        selectServerIp();
                    }
                    break;
            }
            return false;
        }

        /**
         * 呼叫上来回调
         **/
        @Override
        public boolean onIncomingCallNotify(String callerNum, String callerName, String callID, String userID, String calltype) {
            AppLogs.printLog(TAG, "PJ回调onIncomingCallNotify(),incomingCallId:" + callID);
            // Passes true because this call arrived over SIP; other callers use the same handler
            // with false.
            return onIncomingCallNotifyState(true, callerNum, callerName, callID, userID, calltype);
        }

        @Override
        public boolean onMakecallReturn(int result) {
            // The makeCall result callback is ignored; callers use the return value of makeCall
            // instead.
            return false;
        }

        @Override
        public boolean onTalkingID(String id) {
            // The talking-id callback is ignored.
            return false;
        }
    };

    /**
     * 把service线程切换到主线程执行
     */
    private void switchThread(final Intent intent) {
        // Off the main thread, dispatch is posted and runs after the callback returns. On the main
        // thread it runs inline before the callback returns.
        if (Looper.myLooper() != Looper.getMainLooper()) { // 如果不是在主线程
            // A new Handler on the main looper is built for each message.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    ChatManager.getInstance().dispatchIntent(ApplicationBase.instance, intent);
                }
            });
        } else {
            AppLog.logDetail("SipManager", "SIP登录", "主线程，不需要线程切换");
            ChatManager.getInstance().dispatchIntent(ApplicationBase.instance, intent);
            ErrorReporter.logWithTag("IM", "主线程，不需要线程切换");
        }
    }
    public final int CHATCODE = 8001;

    public void setMessageCallBack(
            RecevierMessageInterface messageInterface) {
        // Replaces any earlier listener; passing null stops the status calls.
        this.messageInterface = messageInterface;
    }

    public Gson mGson = new GsonBuilder().create();
    /**
     * Returns early unless the SIP fallback check passes or the AV chat manager is busy. Otherwise
     * it starts the stack, applies audio settings and then gets servers and logs in.
     */
    public void initSip(Pjsua pjSipHelper) {
        if (!RensaVioIMManager.getInstance().checkSipFallback() && !RensaVioAVChatManager.getInstance().isBusy()) {
            return;
        }
        AppLogs.printLog("pjsua", "初始化Sip：");
        AppLog.logDetail("SipManager", "SIP登录", "initSip 初始化Sip：");
        // The third argument is a user agent made of account, app version and device model, for
        // example "acc-Android/2.1/Model".
        boolean initFlag = pjSipHelper.Init(ApplicationBase.instance, back, Constants.account + "-Android/" + AppTool.getVersionName() + "/" + Build.MODEL, "1",
                Constants.PjlogLevel, Constants.openPjFileDebug);
        // Audio settings are applied before initFlag is checked, so they are set even when Init
        // failed.
        setNewVoiceAdaper();
        if (initFlag) {
            AppLogs.printLog("pjsua", "Pjsua object init OK!");
            AppLog.logDetail("SipManager", "SIP登录", "initSip 初始化Sip成功");
            // The network type and the sipInitialized flag are set only when Init succeeded.
            setNetWork();
            RensaVioIMManager.sipInitialized = true;
        } else {
            AppLog.logDetail("SipManager", "SIP登录", "initSip 初始化Sip失败");
        }
        // With no stored time the default is 0, so the first run always counts as expired.
        long lastSipTime = PreferenceHelper2.getInstance().getLongWithDefault("login_KEY_SIP_EXPIRATION_TIME", 0L);
        long time = System.currentTimeMillis();
        // Three days is 259,200,000 ms. A stored time four days old differs by 345,600,000 ms and
        // triggers a fresh network fetch.
        if (time - lastSipTime > 3 * 24 * 3600 * 1000L) {
            // The time is saved before the fetch runs, so a failed fetch still waits another three
            // days before the next forced refresh.
            PreferenceHelper2.getInstance().putLongSync("login_KEY_SIP_EXPIRATION_TIME", time);
            // 超过三天，需要更换服务器了，最好重新请求服务器
            getServerIp(1);
        } else {
            // The list must be loaded and a server selected before loginSip, which returns without
            // a serverInfo. The work runs on a background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getServerIpList(1);
                    loginSip();
                }
            }).start();
        }
    }

    /**
     * 呼叫状态回调
     **/
    public boolean onCallNotifyState(int state, String reason) {
        // Every state except CALL_STATE_BUILT clears isCalling.
        if (state != Pjsua.CALL_STATE_BUILT) {
            isCalling = false;
        }
        // CONTINUE_WAITING extends the countdown; for example, 10 s left becomes 25 s. Any other
        // state stops the timer, and CancelTimer does nothing when no timer exists.
        if (state == Pjsua.CALL_STATE_CONTINUE_WAITING) {
            M_OUTTIME += 15;
        } else {
            CancelTimer();
        }
        // Every state is broadcast, including the ones that only stopped the timer.
        BroadcastSender.sendCallState(state);
        return false;

    }

    /**
     * 电话呼入，sip收到呼叫
     *
     * @param isPJ       true 收到sip 呼叫 false 收到云信呼叫
     * @param callerNum  来电的号码
     * @param callerNumName 来电的name
     * @param incomingCallId   来电的callID
     * @param userID     接入服务器来电用来唯一标示的userid
     * @param callType   呼叫类型
     */
    public boolean onIncomingCallNotifyState(boolean isPJ, String callerNum, String callerNumName, String incomingCallId, String userID, String callType) {
        int audioType;
        // Only VIDEO and VIDEO_MATCH give the video type. Any other value, including null, gives
        // audio, because the comparison calls equals on the enum value.
        if (CallTypeEnum.VIDEO.getValue().equals(callType) || CallTypeEnum.VIDEO_MATCH.getValue().equals(callType)) {
            audioType = RensaVioAVChatManager.TYPE_VIDEO;
        } else {
            audioType = RensaVioAVChatManager.TYPE_AUDIO;
        }
        // The call is accepted only when all seven of these checks are false: teen mode, message
        // loaded, call page ready, active video call, push registered, active voice call and first
        // run. Any true value rejects the call.
        if (!PreferenceHelper2.getInstance().getBoolean3("login_KEY_IS_TEENAGES_MODEL", false)
                && !ApplicationBase.isMessageLoaded
                && !ApplicationBase.isCallPageReady && !CommonUtils.checkVideoCallActive(true)
                && !ApplicationBase.isPushRegistered && !CommonUtils.checkVoiceCallActive(true) && !ApplicationBase.isFirstRun) {
            //允许接听电话
            AppLogs.printLog("pjsua", "PJ回调onIncomingCallNotify():" + callerNum + "===" + callerNumName);
            // isCalling is set before the broadcast, so receivers already see a call in progress.
            // onCallNotifyState clears it on any state other than BUILT.
            isCalling = true;
            AppLog.logDetail("SipManager", "缓存callid", "callerID:" + callerNum);
            // A blank call id is only logged; it is still stored and broadcast.
            if (StringUtils2.isBlank(incomingCallId)) {
                ErrorReporter.logWithTag("CallID为空跟踪记录", "incomingCallId为空,callerID:" + callerNum);
            }
            currentCallId = incomingCallId;
            // Only SIP calls set the AV manager's audio or video model to 0; calls from the other
            // channel leave it alone.
            if (isPJ) {
                if (audioType == RensaVioAVChatManager.TYPE_AUDIO) {
                    RensaVioAVChatManager.getInstance().setAudioModel(0);
                } else {
                    RensaVioAVChatManager.getInstance().setVideoModel(0);
                }
            }
            BroadcastSender.sendIncomingCall(callerNum, callerNumName, incomingCallId, callType);
            return false;
        } else {
            // Rejected SIP calls are answered with code 486 through SIP while the AV manager is in
            // a call. A rejected non-SIP call whose media type is unavailable ends the AV session
            // instead.
            if (isPJ && RensaVioAVChatManager.getInstance().isInCall()) {
                getInstance().answerCall(486);
                return false;
            }
            if (!isPJ && !RensaVioAVChatManager.getInstance().isModeAvailable(audioType)) {
                RensaVioAVChatManager.getInstance().endCallSession(null,false,false);
                return false;
            }
            // Remaining rejected calls go through DorrerelInterface with the computed audio type.
            DorrerelInterface.answerCall(486, audioType);
        }
        // Both branches return false, like the pjsua callbacks that call this method.
        return false;
    }

    /**
     * Text log buffer. Every access locks the buffer itself. addLog("x") appends "send->x\r\n".
     */
    public StringBuffer sb = new StringBuffer();
    /**
     * Switches selectServerIp's end-of-list step between a delayed network fetch and the default
     * server list.
     */
    public boolean isGetIpFromNet = false;
    public void addLog(String log) {
        synchronized (sb) {
            sb.append("send->").append(log).append("\r\n");
        }
    }

    public String getLog() {
        synchronized (sb) {
            return sb.toString();
        }
    }

    public void clearLog() {
        synchronized (sb) {
            // Empties the buffer in place, so the same object stays shared.
            sb.delete(0, sb.length());
        }
    }

    /**
     * 获取PJsua
     */
    public Pjsua getPjSipHelper() {
        // Every SIP operation below goes through this one helper held in Constants.
        return Constants.getM_pjSipHelper();
    }

    /**
     * Same gate as initSip. isLoginSipNow is set even when the method then returns for lack of a
     * server or credentials.
     */
    public void loginSip() {
        if (!RensaVioIMManager.getInstance().checkSipFallback() && !RensaVioAVChatManager.getInstance().isBusy()) {
            return;
        }
        isLoginSipNow = true; //设置为正在登陆中
        if (null == serverInfo) { //如果没有找到合适的sip服务器信息，直接返回。
            return;
        }
        // Gets the preferences again if the field was cleared, and gives up if the application
        // object is not ready yet.
        if (null == help) {
            if (null == ApplicationBase.instance) {
                return;
            }
            help = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        }
        // userid, token, server IP and server port must all be non-empty. If any is missing
        // nothing is sent, and isLoginSipNow stays true.
        if (StringUtil.stringEmpty(help.getStringValue("userid"))
                || StringUtil.stringEmpty(help.getStringValue("token"))
                || StringUtil.stringEmpty(serverInfo.getSipIp())
                || StringUtil.stringEmpty(serverInfo.getSipPort())) {
            //sip登陆参数不全
        } else {
            String msgDetail = "userid::" + help.getStringValue("userid") + "  token::" + help.getStringValue("token") + "  SipIp::"
                    + serverInfo.getSipIp() + "  SipPort::" + serverInfo.getSipPort() + "  phoneNum::" + help.getStringValue("PhoneNum");
            // Removes any user the helper already holds before registering again; a repeated
            // userLogin is reported as EXCESSIVE_USER_INFO below.
            deleteUser();
            // The registrar is passed as "ip:port"; for example, IP "host" with port "5060"
            // becomes "host:5060".
            int ret = getPjSipHelper().userLogin(help.getStringValue("userid"),
                    help.getStringValue("token"), serverInfo.getSipIp() + ":"
                            + serverInfo.getSipPort(),
                    help.getStringValue("PhoneNum"));
            // The return code is only logged. isLogin changes only in onRegisterStateNotify, not
            // here.
            switch (ret) {
                case Pjsua.PJSUA_E_INVALID_PARAM:
                    AppLogs.printLog("pjsua", "参数错误：\r\n");// 参数错误
                    AppLog.logDetail("SipManager", "SIP登录", "参数非法");
                    break;
                case Pjsua.PJSUA_E_UNINITIALIZED:
                    AppLogs.printLog("pjsua", "PJSUA对象尚未初始化:\r\n");
                    AppLog.logDetail("SipManager", "SIP登录", "PJSUA对象尚未初始化");
                    break;
                case Pjsua.PJSUA_E_EXCESSIVE_USER_INFO:
                    AppLogs.printLog("pjsua", "重复调用userLogin：\r\n");// 重复调用userLogin
                    AppLog.logDetail("SipManager", "SIP登录", "重复调用userLogin");
                    break;
                case Pjsua.PJSUA_E_NO_ERROR:
                    AppLogs.printLog("pjsua", "登陆成功:\r\n");
                    AppLog.logDetail("SipManager", "SIP登录", "登陆成功");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 注销登陆
     **/
    public void logoutSip() {
        // Only NO_ERROR resets isLogin; UNINITIALIZED logs the same text but leaves the flag
        // unchanged.
        int userLogout = getPjSipHelper().userLogout();
        switch (userLogout) {
            case Pjsua.PJSUA_E_NO_ERROR:
                isLogin = -1; // 标记未在登录中
                AppLogs.printLog("pjsua", "注销成功：\r\n");
                break;
            case Pjsua.PJSUA_E_UNINITIALIZED:
                AppLogs.printLog("pjsua", "注销成功：\r\n");
                break;
            default:
                break;
        }
    }

    /**
     * 初始化Sip服务器列表,登录Sip server (由接口得到的ip列表,第一次登陆 服务器需要进行初始化 ,其中包括token,sipServer Ip,
     * sipServerPort,扩展帐号
     **/
    public void getServerIpList(int sipType) {
        // Clearing first resets the index to -1, so the selection at the end always takes entry 0
        // of the new list.
        clearServerList();
        AppLog.logDetail("SipManager", "SIP登录", "获取服务器列表getServerIpList");
        if (FixedIpConfig.fixedIpEnabled) {
            AppLogs.printLog("登录固定IP：");
            SharePreferenceHelp sh = SharePreferenceHelp.getInstance(ApplicationBase.instance);
            String pingIp = sh.getStringValue("setIp");
            String pingPort = sh.getStringValue("setIpPort");
            if (!StringUtil.stringEmpty(pingIp) && !StringUtil.stringEmpty(pingPort)) {
                // In fixed-IP mode the list holds a single tcp entry built from the saved IP and
                // port. A logout and login follow at once.
                SipServerInfo sipServerInfo = new SipServerInfo(pingIp, pingPort, "tcp", false);
                sipServerInfos.add(sipServerInfo);
                logoutSip();
                loginSip();
                AppLogs.printLog("登录固定IP成功：");
            } else {
                // Assignment replaces the static list object; the result may be null, which the
                // selection below checks.
                sipServerInfos = new GetVoipBiz().parseVoipList(sipType);
                AppLogs.printLog("登录正式IP：");
            }
        } else {
            AppLogs.printLog("登录正式IP：");
            sipServerInfos = new GetVoipBiz().parseVoipList(sipType);
        }
        // After the clear this is 0; for example, a two-entry list gives serverInfo = entry 0 and
        // index 0.
        int nextNum = SERVER_SelectIndex + 1;
        // Any failure while selecting is swallowed, and serverInfo keeps its previous value.
        try {
            if (sipServerInfos != null) {
                if (sipServerInfos.size() > nextNum) {
                    if (sipServerInfos.get(nextNum) != null) { // 默认取下一个
                        serverInfo = sipServerInfos.get(nextNum);
                        SERVER_SelectIndex++;
                    }
                }

            }

        } catch (Exception e) {

        }

    }

    /**
     * 清空服务器列表，并将选择服务器列表下标变量置为初始值
     **/
    public void clearServerList() {
        // Clears the shared list in place, and -1 makes the next selection read entry 0.
        sipServerInfos.clear();
        SERVER_SelectIndex = -1;
    }

    /**
     * 获取一个sip服务器
     **/
    public void selectServerIp() {

        // Moves to the next server. If the current index is the last entry, the list is cleared
        // and a refetch is scheduled. For example, with three entries and index 2, the first time
        // this posts message 2 after 10 s and the next time message 3 at once. An empty list does
        // nothing.
        if (sipServerInfos != null) {
            if (sipServerInfos != null && sipServerInfos.size() > 0) {
                if (SERVER_SelectIndex == (sipServerInfos.size() - 1)) { // 最后一个sip服务器
                    AppLog.debugTag("pjsua", "selectServerIp()重新获取服务器列表:\r\n");
                    clearServerList();
                    // The flag flips on each end-of-list pass, so network fetches and default
                    // lists take turns.
                    if (!isGetIpFromNet) {
                        isGetIpFromNet = true;
                        sendHandler.sendEmptyMessageDelayed(2, 10 * 1000);
                    } else {
                        isGetIpFromNet = false;
                        sendHandler.sendEmptyMessage(3);
                    }
                } else {
                    // From index -1 with one entry, this takes entry 0, since 0 is not equal to
                    // the -1 used in the last-entry test.
                    int nextNum = SERVER_SelectIndex + 1;
                    if (sipServerInfos.size() > nextNum) {
                        if (sipServerInfos.get(nextNum) != null) { // 默认取下一个
                            serverInfo = sipServerInfos.get(nextNum);
                            SERVER_SelectIndex++;
                            // A login is posted only while not registered; when already logged in,
                            // only serverInfo changes.
                            if (!isLogin()) { // 如果没登录
                                AppLogs.printLog("pjsua", "selectServerIp()选择下一个服务器重新登录:\r\n");
                                sendHandler.sendEmptyMessage(1);
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * 获取默认sip服务器
     **/
    private void getDefaultServerIp() {
        // Runs from handler message 3, after selectServerIp has cleared the list, so the index is
        // -1 and entry 0 is chosen. The index is not reset here.
        sipServerInfos = new GetVoipBiz().getDefaultServerIp(1);
        int nextNum = SERVER_SelectIndex + 1;
        if (sipServerInfos != null) {
            if (sipServerInfos.size() > nextNum) {
                if (sipServerInfos.get(nextNum) != null) { // 默认取下一个
                    serverInfo = sipServerInfos.get(nextNum);
                    SERVER_SelectIndex++;
                }
            }
        }
    }

    /**
     * 从网络读取sip服务器
     **/
    public void getServerIp(int i) {
        // Fetches on a new thread. Only a non-empty result leads to selectServerIp, which then
        // picks a server and may post a login. The parameter is not read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sipServerInfos = new GetVoipBiz().getVoipList();
                AppLog.debugTag(TAG, "getServerIp()重新请求服务器:\r\n");
                if (sipServerInfos != null && sipServerInfos.size() > 0) {
                    selectServerIp();
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler sendHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 重新登录
                    loginSip();
                    break;
                case 2:// 获取服务器列表
                    getServerIp(1);
                    break;
                case 3:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getDefaultServerIp();
                            loginSip();
                        }
                    }).start();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Reads the cached flag set by the registration callback; checkIsOnLine asks the helper
     * instead.
     */
    public boolean isLogin() {
        return isLogin == 1;
    }

    /**
     * 检测网络状态,是否改变，是否需要重新登录
     **/
    public void checkNetworkConnections(int conn) {
        AppLogs.printLog("pjsua", "进入前台后 发心跳:\r\n");
        // Passes the network type to the helper, which the log text describes as a foreground
        // heartbeat.
        getPjSipHelper().checkNetworkConnections(conn);
    }

    /**
     * 播放回铃音
     *
     * @param beRingMp3
     **/
    public void playRingBackVoice(int beRingMp3) {
        // Passes true as the second argument, where playCallSound and the failed-call paths pass
        // false.
        getPjSipHelper().playCallNoticeSound(beRingMp3, true);
    }

    /**
     * 停止所有铃声
     **/
    public void stopRingVoice() {
        getPjSipHelper().stopAllCallNoticeSound();
    }

    /**
     * 主动调用播放提示声音
     **/
    public void playCallSound() {
        AppLogs.printLog("pjsua", "playCallSound()30秒超时的时候调用:\r\n");
        // Plays the "no_connect" notice, the same sound used when a call fails to start.
        getPjSipHelper().playCallNoticeSound("no_connect", false);
    }

    /**
     * sip 拨打电话
     **/
    public int makeCall(String CallNumber) {
        AppLogs.printLog("pjsua", "makeCall " + CallNumber);
        // 0 means the call started: CALL_STATE_START is broadcast and the 30 s countdown begins.
        // Any other value plays "no_connect" and is returned to the caller.
        int clientid = getPjSipHelper().makeCall(CallNumber, 0);
        AppLogs.printLog("pjsua", "makeCall()拨打电话:" + clientid + "\r\n");
        if (clientid != 0) {
            getPjSipHelper().playCallNoticeSound("no_connect", false);
        } else {
            BroadcastSender.sendCallState(Pjsua.CALL_STATE_START);
            setImTimeOut();
        }
        return clientid;
    }

    /**
     * 建立链接，设置扩展参数
     **/
    public int makeCall2(String CallNumber, String calltype) {

        AppLogs.printLog("pjsua", "makeCall " + CallNumber);
        // An empty or null call type is sent as "R".
        if (StringUtil.stringEmpty(calltype)) {
            calltype = "R";
        }
        // Wraps the type as a Call-Type header, for example "R" gives a one-item hdr_list with
        // Value "R".
        String dataCallType = get_js_msg_data1(calltype);
        int clientid = getPjSipHelper().makeCall2(CallNumber, dataCallType, 0);
        AppLogs.printLog("pjsua", "makeCall2()拨打电话:" + clientid + "\r\n");
        if (clientid != 0) {
            getPjSipHelper().playCallNoticeSound("no_connect", false);
        } else {
            BroadcastSender.sendCallState(Pjsua.CALL_STATE_START);
            setImTimeOut();
        }
        return clientid;

    }

    /***
     * 视频呼叫
     **/
    public int makeCallVideo(String CallNumber, String calltype, int audiomode) {
        AppLogs.printLog("pjsua", "makeCall " + CallNumber);
        // The header uses "R" for an empty type, but startCall below receives the raw calltype.
        String dataCallType = get_js_msg_data1(StringUtil.stringEmpty(calltype) ? "R" : calltype);
        // When TYPE_VIDEO is available, the call goes through the AV chat manager and 0 is returned
        // with no SIP call, no state-1 broadcast and no timeout. CallNumber must parse as a long
        // there, or Long.parseLong throws NumberFormatException.
        if (RensaVioAVChatManager.getInstance().isModeAvailable(RensaVioAVChatManager.TYPE_VIDEO)) {
            RensaVioAVChatManager.getInstance().startCall(CallTypeEnum.getCallTypeEnum(calltype), Long.parseLong(CallNumber), null);
            return 0;
        }
        // On the SIP path audiomode goes straight to the helper, and the result is handled as in
        // makeCall.
        int clientid = getPjSipHelper().makeCall2(CallNumber, dataCallType, audiomode);
        AppLogs.printLog("pjsua", "makeCall()拨打视频电话:" + clientid + "\r\n");
        if (clientid != 0) {
            getPjSipHelper().playCallNoticeSound("no_connect", false);
        } else {
            BroadcastSender.sendCallState(Pjsua.CALL_STATE_START);
            setImTimeOut();
        }

        return clientid;
    }

    /**
     * Starts or restarts the outgoing-call countdown at 30 s; any earlier timer is cancelled
     * first.
     */
    public void setImTimeOut() {
        M_OUTTIME = 30;
        m_call_startTime = System.currentTimeMillis();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                M_OUTTIME--;
                if (M_OUTTIME < 0) {
                    BroadcastSender.sendCallTimeoutBroadcast();
                    // Cancelling from inside the task stops any further runs of the timer after
                    // this one.
                    CancelTimer();
                }
            }
        };
        // The first tick comes after 1 s and then one each second. 30 reaches 0 at 30 s and -1 at
        // 31 s, which sends the timeout and stops the timer. Each CONTINUE_WAITING adds 15 s.
        timer.schedule(task, 1000, 1000);

    }

    /**
     * 接听电话
     **/
    public int answerCall(int code) {
        AppLogs.printLog("pjsua", "answerCall()结束通话:" + code + "\r\n");
        // The code goes straight to the helper; the incoming-call handler uses 486 here to reject
        // SIP calls while busy.
        return getPjSipHelper().answerCall(code);
    }

    /**
     * 视频接听电话
     */
    public int videoAnswerCall(int code, int videoMode) {
        AppLogs.printLog("pjsua", "answerCall()结束通话:" + code + "\r\n");
        // Same as answerCall, plus the video mode for the helper.
        return getPjSipHelper().answerCall(code, videoMode);
    }

    /**
     * sip拒绝或者挂断电话
     **/
    public int endCall() {
        // Returns the helper's result unchanged after logging it.
        int end = getPjSipHelper().endCall();
        AppLogs.printLog("pjsua", "endCall()结束通话:" + end + "\r\n");
        return end;
    }

    /**
     * sip发送消息
     **/
    public int sendMessage(String content, String account) {
        // Content is Base64-encoded without line breaks from getBytes() in the default charset.
        // The extension JSON is {"scode":userid}, or "{}" when the userid is empty.
        String message = Base64.encodeToString(content.getBytes(),
                Base64.NO_WRAP);
        return getPjSipHelper().sendMessageEx(message, account,
                get_js_msg_data(help.getStringValue("userid")));

    }

    /**
     * 发送扩展消息
     *
     * @param msgId   业务层id
     * @param content 消息内容
     * @param account 账号
     */
    public int sendMessageByType(String msgId, String content, String account) {
        // Two independent channels: the IM manager channel when its service is ready, and SIP when
        // sending is enabled. Both may send the same message. Only the SIP result is returned.
        if (RensaVioIMManager.getInstance().isYxServiceReady()) {
            AppLog.logDetail("SipManager", "IM类型", "云信发送");
            RensaVioMessageExt messageExt = new RensaVioMessageExt();
            if (ApplicationBase.getUserInfo()!=null){
                messageExt.pushTitle = ApplicationBase.getUserInfo().getNickname();
            }
            // Stays -1 when MsgType is absent or empty.
            int msgType = -1;
            String sipType = "0";
            boolean enablePush = true;
            boolean enablePersist = true;
            try {
                // Any parse error skips to the defaults: push and persist true, sipType "0", and
                // no push content.
                JSONObject jsonObject = new JSONObject(content);
                String type = jsonObject.optString("MsgType", "");
                if (StringUtils2.isNotEmpty(type)) {
                    msgType = ObdaRioMessageType.getCommonType(type);
                }
                String cmd = jsonObject.optString("cmd");
                String message = jsonObject.optString("Message");
                String accostText = jsonObject.optString("accostText");
                // callState turns off push and persist and sets sipType "1" for audio or "2" for
                // video. ReadMsg persists without push. A MsgType of entering does neither.
                if ("callState".equals(cmd)) {
                    if (jsonObject.has("data")) {
                        // A data object without callType throws here before push and persist are
                        // cleared. Both stay true and sipType stays "0".
                        String callType = jsonObject.getJSONObject("data").getString("callType");
                        if (CallTypeEnum.AUDIO.getValue().equals(callType)
                                || CallTypeEnum.AUDIO_MATCH.getValue().equals(callType)) {
                            sipType = "1";
                        } else if (CallTypeEnum.VIDEO.getValue().equals(callType)
                                || CallTypeEnum.VIDEO_MATCH.getValue().equals(callType)) {
                            sipType = "2";
                        }
                    }
                    enablePush = false;
                    enablePersist = false;
                } else if("ReadMsg".equals(cmd)) {
                    enablePush = false;
                    enablePersist = true;
                } else if ("entering".equals(type)) {
                    enablePush = false;
                    enablePersist = false;
                }

                UserExt userExt = null;
                // userExt is read only for these three message types and is used only to build
                // push content.
                if (msgType == 1 || msgType == 7 || msgType == 0) {
                    if (jsonObject.has("userExt")) {
                        userExt = new GsonParser().fromJson(jsonObject.getString("userExt"), UserExt.class);
                    }
                }
                // Push text is built only while push is still enabled, from the message type,
                // text, accost text and user extension.
                if (enablePush) {
                    messageExt.pushContent = ConfigManager.getInstance().buildPushContent(msgType, message, accostText, userExt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These are copied after the try, so they are set even when parsing failed part way.
            messageExt.sipType = sipType;
            messageExt.enablePush = enablePush;
            messageExt.enablePersist = enablePersist;
            // Content is Base64-encoded (NO_WRAP) for both paths, so the receiver gets the encoded
            // text, not the raw JSON.
            String message = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
            RensaVioIMManager.getInstance().sendImMessage(message, account, "", msgType, messageExt);
        }

        // Runs whether or not the other channel also sent.
        if (RensaVioIMManager.getInstance().isSipSendEnabled()) {
            AppLog.logDetail("SipManager", "IM类型", "sip发送");
            String message = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
            // The business message id goes into a Message-Type header.
            return getPjSipHelper().sendMessageEx(message, account,
                    get_js_msg_text_data(msgId));
        }

        // 1 is returned when SIP sending is off, including when only the other channel sent.
        return 1;
    }

    private String get_js_msg_data(String data) {
        JSONObject jsonObject2 = new JSONObject();
        // An empty value gives "{}" with no scode key.
        if (!StringUtil.stringEmpty(data)) {
            try {
                jsonObject2.put("scode", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject2.toString();
    }

    /**
     * Returns null if building the JSON throws, and makeCall2 then passes null to the helper.
     */
    private String get_js_msg_data1(String data) {
        // 生成 {"hdr_list":[{"Key":"Call-Type","Value":data}]}
        JSONObject jsonObject = null;
        JSONObject jsonObject2 = null;
        try {
            jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonObject2 = new JSONObject();
            jsonObject2.put("Key", "Call-Type");
            jsonObject2.put("Value", data);
            jsonArray.put(jsonObject2);
            jsonObject.put("hdr_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject.toString();
    }

    /**
     * Same shape with key Message-Type: "m1" gives
     * {"hdr_list":[{"Key":"Message-Type","Value":"m1"}]}.
     */
    private String get_js_msg_text_data(String data) {
        JSONObject jsonObject = null;
        JSONObject jsonObject2 = null;
        try {
            jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonObject2 = new JSONObject();
            jsonObject2.put("Key", "Message-Type");
            jsonObject2.put("Value", data);
            jsonArray.put(jsonObject2);
            jsonObject.put("hdr_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject.toString();
    }

    /**
     * 发送加入家族聊天室消息
     **/
    private void sendJoinFamilyRoom() {
        // Sends only when the user has a family with a non-empty room id. The target account is
        // "roomchat_<roomid>_<userid>".
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null
                && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {
            ChatFlags.sendMessageByType("join_room",
                    ChatFlags.buildJoinRoomJson(ChatFlags.createChatMessage(ApplicationBase.getUserInfo().getUserid(),
                            ApplicationBase.getUserInfo().getFamily().getMessageroomid(),
                            ApplicationBase.getUserInfo().getNickname(), "", "", 13, "", 0L, 0, "send"), "", "", "", "", "",
                            null),
                    "roomchat_" + ApplicationBase.getUserInfo().getFamily().getMessageroomid() + "_"
                            + ApplicationBase.getUserInfo().getUserid());
        }
    }

    /**
     * 设置音频适配参数
     **/
    public void setNewVoiceAdaper() {
        // 获取服务器现网适配数据，如果没有就获取本地默认的适配数据
        String VoiceAdaper = help.getStringValue("voice_adapter_new");
        // Uses the saved server settings unless they are empty or "{}". Otherwise it takes the
        // bundled asset whose key patterns match this device. The helper's sound parameters are
        // reset in both cases.
        if ((!StringUtil.stringEmpty(VoiceAdaper)) && (!VoiceAdaper.equals("{}"))) {
            AppLogs.printLog("pjsua", "PJ获取适配方法:" + VoiceAdaper);
            try {
                AudioConfigInfo configInfo = new Gson().fromJson(VoiceAdaper,
                        AudioConfigInfo.class);
                // p1 to p20 map in order onto the audio fields. If a step throws part way, the
                // earlier setters keep their new values.
                MyAudioMng.audioConfig.setAudioRecordSampleRate(configInfo.getP1());
                MyAudioMng.audioConfig.setAudioPlaySampleRate(configInfo.getP2());
                MyAudioMng.audioConfig.setSpeakAudioModeConfType(configInfo.getP3());
                MyAudioMng.audioConfig.setSpeakAudioRoute(configInfo.getP4());
                MyAudioMng.audioConfig.setSpeakEnabledAEC(configInfo.getP5());
                MyAudioMng.audioConfig.setSpeakAECTailLen(configInfo.getP6());
                MyAudioMng.audioConfig.setSpeakEnablePlayAgc(configInfo.getP7());
                MyAudioMng.audioConfig.setSpeakEnableRecordAgc(configInfo.getP8());
                MyAudioMng.audioConfig.setSpeakPlayExtraAmp(configInfo.getP9());
                MyAudioMng.audioConfig.setSpeakRecordExtraAmp(configInfo.getP10());
                MyAudioMng.audioConfig.setInsideAudioModeConfType(configInfo.getP11());
                MyAudioMng.audioConfig.setInsideAudioRoute(configInfo.getP12());
                MyAudioMng.audioConfig.setInsideEnabledAEC(configInfo.getP13());
                MyAudioMng.audioConfig.setInsideAECTailLen(configInfo.getP14());
                MyAudioMng.audioConfig.setInsideEnablePlayAgc(configInfo.getP15());
                MyAudioMng.audioConfig.setInsideEnableRecordAgc(configInfo.getP16());
                MyAudioMng.audioConfig.setInsidePlayExtraAmp(configInfo.getP17());
                MyAudioMng.audioConfig.setInsideRecordExtraAmp(configInfo.getP18());
                MyAudioMng.audioConfig.setSpeakAudioPlayStreamType(configInfo.getP19());
                MyAudioMng.audioConfig.setInsideAudioPlayStreamType(configInfo.getP20());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            InputStream inputStream = null;
            try {
                // 获取机型匹配规则
                String runPhoneConfig = AppTool.GetSystemInfo();
                // 从本地资源获取默认适配方案
                inputStream = ApplicationBase.instance.getAssets().open("voiceadaper", AssetManager.ACCESS_STREAMING);
                if (inputStream != null) {
                    String voiceConfigString = AppTool.getFileDataString(inputStream);
                    JSONObject voiceConfigJsonObj = new JSONObject(voiceConfigString);
                    Iterator<String> iterator = voiceConfigJsonObj.keys();

                    // 遍历key，规则在key内,如果Phone匹配，设置适配信息
                    while (iterator.hasNext()) {
                        final String regex = iterator.next();
                        // Each key is a regex fragment matched case-insensitively. For example,
                        // key "abc" matches "xABCx". Every matching key is applied in turn, so a
                        // later match overwrites an earlier one. A malformed key throws and stops
                        // the loop.
                        if (runPhoneConfig.matches("(?i).*" + regex + ".*")) {
                            SetAudioConfigByJsonObject(voiceConfigJsonObj.getJSONObject(regex));
                        }
                    }
                    // Closed here on success; the catch closes it on failure.
                    inputStream.close();
                }
            } catch (Exception e) {
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
        // Runs after either branch, so the helper always picks up the current audio settings.
        Constants.getM_pjSipHelper().ReSetSoundParam();
    }

    /**
     * 切换过程监听,切换到wifi或者从wifi切换到gprs
     **/
    public void netChange(boolean beChange) {
        // A changed IP is passed to the helper. For mobile data the stack is also restarted,
        // unless "needInitDorrerel" is still true. An unchanged network only gets a connection
        // check.
        AppLogs.printLog("pjsua", "netChange()是否网络改变:" + beChange + "\r\n");
        AppLog.logDetail("SipManager", "SIP登录", "netChange 网络改变，isIpChange：" + beChange);
        if (beChange) {
            int netType = NetState.checkPhoneCallNetType();
            AppLog.logDetail("SipManager", "SIP登录",
                    "netChange NetState.checkPhoneCallNetType()：" + netType);
            if (getPjSipHelper() != null) {
                getPjSipHelper().onIPChanged(netType);
            }
            // NET_MOBILE triggers a full uninit and reinit of the helper, unless
            // "needInitDorrerel" is still true (the default). Other types only get onIPChanged.
            if (netType == NetState.NET_MOBILE) {
                // The stored flag defaults to true, so no restart happens until it is set to
                // false.
                if (PrefsUtils.getBoolean("needInitDorrerel", true)) {
                    return;
                }
                if (null != ApplicationBase.instance) {
                    unInit();
                    if(null == Constants.m_pjSipHelper) {
                        // A new helper is created only when none exists; initSip then reloads the
                        // server list and logs in.
                        Constants.m_pjSipHelper = new Pjsua();
                    }
                    initSip(Constants.m_pjSipHelper);
                }

            }
        } else {
            if (getPjSipHelper() != null) {
                getPjSipHelper().checkNetworkConnections(
                        NetState.checkPhoneCallNetType());
            }
        }

    }

    /**
     * sip 反初始化
     **/
    public void unInit() {
        AppLogs.printLog("pjsua", "PJ反初始化:");
        AppLog.logDetail("SipManager", "SIP登录", "unInit 反初始化方法调用");
        // Same gate as initSip, so the stack is released only when it could have been started.
        if (!RensaVioIMManager.getInstance().checkSipFallback() && !RensaVioAVChatManager.getInstance().isBusy()) {
            return;
        }
        getPjSipHelper().Uninit();
        RensaVioIMManager.sipInitialized = false;
    }

    /**
     * sip 注销 本地用户信息
     **/
    public void deleteUser() {
        AppLogs.printLog("pjsua", "deleteUser()删除用户信息:\r\n");
        AppLog.logDetail("SipManager", "SIP登录", "deleteUser()删除用户信息");
        // Skips the helper call when no helper exists.
        if (getPjSipHelper() != null) {
            getPjSipHelper().userDelQuietly();
        }
        AppLogs.printLog("pjsua", "deleteUser()删除用户信息:" + Pjsua.PJSUA_E_DEL_USER_FAILED + "\r\n");
        AppLog.logDetail("SipManager", "SIP登录", "deleteUser()删除用户信息 删除用户信息失败");
    }

    /**
     * 系统电话打入时 调用,sip Pause
     **/
    public void systemCall() {
        // Pauses the SIP call while a phone call is active; systemEndCall resumes it.
        getPjSipHelper().pauseCall();
    }

    /**
     * 系统电话消失挂断时 调用,sip resume
     **/
    public void systemEndCall() {
        getPjSipHelper().resumeCall();
    }

    /**
     * 系统切换前台时
     **/
    public void receptionSystem(int i) {
        AppLogs.printLog("pjsua", "进入前台调用receptionSystem()：\r\n");
        // The value is passed to the helper unchanged.
        getPjSipHelper().appDidEnterForegroudNotify(i);
    }

    /**
     * 系统进入后台时
     **/
    public void backstageSystem() {
        AppLogs.printLog("pjsua", "进入后台调用的backstageSystem()：\r\n");
        getPjSipHelper().appDidEnterBackgroudNotify();
    }

    /**
     * 设置网络类型
     **/
    public void setNetWork() {
        AppLogs.printLog("pjsua", "setNetWork()设置网络:\r\n");
        // The helper gets whatever NetState.netWorkChange returns.
        getPjSipHelper().setNetworkType(NetState.netWorkChange());
    }

    /**
     * sip是否打开静音
     **/
    public void setMicMute(boolean mute) {
        AppLogs.printLog("pjsua", "setMicMute()是否打开静音:\r\n");
        getPjSipHelper().setMicMute(mute);
    }

    /**
     * sip 免提
     **/
    public void setSpeakerOn(boolean on) {
        AppLogs.printLog("pjsua", "setSpeakerOn()是否打开免提:\r\n");
        getPjSipHelper().setSpeakerOn(on);
    }

    /**
     * 判断sip是否在登录状态
     **/
    public boolean checkIsOnLine() {
        // Asks the helper directly instead of reading the cached isLogin flag.
        return getPjSipHelper().isUserRegistered();
    }

    /**
     * 保存登录用户信息
     **/
    public void setUserInfo(String phoneNum, String token, String userid) {
        // Saves the three values that loginSip reads, under "userid", "PhoneNum" and "token". It
        // does not log in by itself.
        com.obdario.control.tools.AppLogs.e("DevLog", "---setUserInfo--" + userid);
        help.setStringValue("userid", userid);
        help.setStringValue("PhoneNum", phoneNum);
        help.setStringValue("token", token);
        UserInfoHelper.update(null);
        UserInfoHelper.refresh();
    }

    /**
     * 发送启用状态广播
     **/
    public void pjSendBoardcast(boolean enabled) {
        // Broadcasts the enabled flag and does nothing else.
        BroadcastSender.sendEnabledState(enabled);
    }

    /**
     * Does nothing when no timer is running, and swallows any error from cancel.
     */
    public static void CancelTimer() {
        try {
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * 自选调整音频参数
     **/
    public void SetAudioConfigByJsonObject(JSONObject voiceConfigJsonObj) {
        // Every key is required. The first missing or non-numeric one stops the rest of this
        // block, while earlier setters keep their values. The amplifier values are read as double
        // and cast to float.
        try {
            MyAudioMng.audioConfig.setAudioRecordSampleRate(voiceConfigJsonObj.getInt("audioRecordSampleRate"));
            MyAudioMng.audioConfig.setAudioPlaySampleRate(voiceConfigJsonObj.getInt("audioPlaySampleRate"));
            MyAudioMng.audioConfig.setSpeakAudioModeConfType(voiceConfigJsonObj.getInt("speakAudioModeConfType"));
            MyAudioMng.audioConfig.setSpeakAudioRoute(voiceConfigJsonObj.getInt("speakAudioRoute"));
            MyAudioMng.audioConfig.setSpeakEnabledAEC(voiceConfigJsonObj.getInt("speakEnabledAEC"));
            MyAudioMng.audioConfig.setSpeakAECTailLen(voiceConfigJsonObj.getInt("speakAECTailLen"));
            MyAudioMng.audioConfig.setSpeakEnablePlayAgc(voiceConfigJsonObj.getInt("speakEnablePlayAgc"));
            MyAudioMng.audioConfig.setSpeakEnableRecordAgc(voiceConfigJsonObj.getInt("speakEnableRecordAgc"));
            MyAudioMng.audioConfig.setSpeakPlayExtraAmp((float) voiceConfigJsonObj.getDouble("speakPlayExtraAmp"));
            MyAudioMng.audioConfig.setSpeakRecordExtraAmp((float) voiceConfigJsonObj.getDouble("speakRecordExtraAmp"));
            MyAudioMng.audioConfig.setInsideAudioModeConfType(voiceConfigJsonObj.getInt("insideAudioModeConfType"));
            MyAudioMng.audioConfig.setInsideAudioRoute(voiceConfigJsonObj.getInt("insideAudioRoute"));
            MyAudioMng.audioConfig.setInsideEnabledAEC(voiceConfigJsonObj.getInt("insideEnabledAEC"));
            MyAudioMng.audioConfig.setInsideAECTailLen(voiceConfigJsonObj.getInt("insideAECTailLen"));
            MyAudioMng.audioConfig.setInsideEnablePlayAgc(voiceConfigJsonObj.getInt("insideEnablePlayAgc"));
            MyAudioMng.audioConfig.setInsideEnableRecordAgc(voiceConfigJsonObj.getInt("insideEnableRecordAgc"));
            MyAudioMng.audioConfig.setInsidePlayExtraAmp((float) voiceConfigJsonObj.getDouble("insidePlayExtraAmp"));
            MyAudioMng.audioConfig.setInsideRecordExtraAmp((float) voiceConfigJsonObj.getDouble("insideRecordExtraAmp"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 播放流类型字段使用独立的try catch
        try {
            // Kept in a separate try so that the stream types apply even when the first block
            // failed, and a missing stream type does not undo the first block.
            MyAudioMng.audioConfig.setSpeakAudioPlayStreamType(voiceConfigJsonObj.getInt("speakAudioPlayStreamType"));
            MyAudioMng.audioConfig.setInsideAudioPlayStreamType(voiceConfigJsonObj.getInt("insideAudioPlayStreamType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
