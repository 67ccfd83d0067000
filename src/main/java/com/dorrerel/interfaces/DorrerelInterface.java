/*
 * Static facade that sends login, messaging and call control either to the RensaVio IM and
 * audio-video managers or to SipManager, choosing on each call by whether RensaVioAVChatManager
 * reports the mode as available. init comes first: it sets up MyCrpty, derives and stores the
 * token, and, when checkSipFallback holds, creates the shared Pjsua kept in Constants and hands it
 * to SipManager. loginSip then stores the credentials and, when the network is up, logs into the
 * IM on the main thread when checkYxFallback holds, and fetches the SIP server list on a new
 * thread before SIP login. The call methods return false only when the SIP path gives a nonzero
 * result; the RensaVio path always reports true.
 */
package com.dorrerel.interfaces;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.obdario.common.MSAppCommon;
import com.dorrerel.contants.Constants;
import com.dorrerel.entity.SipServerInfo;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.sip.GetVoipBiz;
import com.calmevik.sip.SipManager;
import com.calmevik.dorrerel.sua.Pjsua;
import com.misadex.AppLog;
import com.misadex.PreferenceHelper2;
import com.misadex.ResourceDownloadManager;
import com.misadex.Stopwatch;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 处理java层调jni的接口,外层调用不直接调用jni
 */
public class DorrerelInterface {

    /**
     * 初始化加密和token, 需要时初始化sip
     */
    public static void init(final Application application, String username, String password) {

        // Crypto setup must come before getToken, which hashes with MyCrpty.MD5.
        MyCrpty.init();
        SharePreferenceHelp sharePreferenceHelp = SharePreferenceHelp.getInstance(application);
        getToken(sharePreferenceHelp, username, password);

        // Only when checkSipFallback holds is Pjsua created and SIP initialized; sipInitialized is
        // set before initSip runs.
        if (RensaVioIMManager.x().checkSipFallback()) {
            /**
             * 初始化sip
             */
            if (Constants.m_pjSipHelper == null) {
                Constants.m_pjSipHelper = new Pjsua();
            }
            RensaVioIMManager.sipInitialized = true;
            SipManager.getInstance().initSip(Constants.m_pjSipHelper);
        }
    }

    public static void loginSip(String username, String pwd, String password2) {
        // Defaults loginTag to false.
        loginSip(username, pwd, password2, false);
    }

    /**
     * 登陆sip
     *
     * @param username
     * @param pwd
     * @param password2
     * @param loginTag  是否强制登录云信
     */
    public static void loginSip(String username, String pwd, String password2, boolean loginTag) {

        // Credentials are stored before the network check, so they are set even when offline and
        // nothing else runs.
        SipManager.getInstance().setUserInfo(username, pwd, password2);
        if (NetState.checkNetConnection()) {
            if (RensaVioIMManager.x().checkYxFallback()) {
                loginYXIM(loginTag);
            }
            // The server fetch and SIP login run on a background thread, so this returns at once.
            getVoipList();
        }
    }

    /**
     * 登录云信
     */
    public static void loginYXIM(final boolean loginTag) {
        // loginIMWithRetry always runs on the main thread; from a worker thread it is posted and
        // runs later, so this method may return before login starts.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppLog.debug("loginYXIM 子线程");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    //初始化用户信息和云信IM
                    RensaVioIMManager.x().loginIMWithRetry(true, loginTag);
                }
            });
        } else {
            AppLog.debug("loginYXIM 主线程");
            RensaVioIMManager.x().loginIMWithRetry(true, loginTag);
        }
    }

    /**
     * 存储获得的配置信息, 登录pjsip
     */
    static public void getVoipList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SipServerInfo> sipServerInfo = new GetVoipBiz().getVoipList();
                // Server IPs are refreshed only for a non-empty list; a null or empty result still
                // goes on to loginSip.
                if (sipServerInfo != null && sipServerInfo.size() > 0) {
                    SipManager.getInstance().getServerIpList(1);
                }
                AppLogs.printLog("loginSip", "getVoipList");
                SipManager.getInstance().loginSip();
            }
        }).start();
    }

    /**
     * 根据账号和密码生成token并保存
     *
     * @param sp
     * @param password2
     */
    public static void getToken(SharePreferenceHelp sp, String account, String password2) {
        // Concatenates account and password, sorts the bytes ascending, reads them as ISO-8859-1
        // text and stores its MD5 under dorrerelPassApitoken; e.g. "ab" and "ba" give "abba",
        // sorted to "aabb", which is hashed, so character order in the input does not change the
        // token.
        String accountAndPassword = account + password2;
        // getBytes uses the platform default charset, and Java bytes are signed, so bytes of 0x80
        // and up compare as negative and sort ahead of ASCII ones.
        byte chars[] = accountAndPassword.getBytes();

        // Bubble sort of length-1 passes over adjacent pairs; empty or one-byte input skips both
        // loops.
        for (int i = 0; i < chars.length - 1; i++) {
            for (int j = 0; j < chars.length - 1; j++) {
                if (chars[j] > chars[j + 1]) {
                    byte temp = chars[j + 1];
                    chars[j + 1] = chars[j];
                    chars[j] = temp;
                }
            }
        }

        String tokenString = "";
        try {
            // ISO-8859-1 maps each byte to one char, so the sorted order survives in the string.
            tokenString = new String(chars, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Constants.account = account;
        sp.setStringValue("dorrerelPassApitoken", MyCrpty.MD5(tokenString));
    }

    /**
     * 注册接收信息的监听
     */
    public static void setMessageCallback(RecevierMessageInterface messgaeResponsCallBack) {
        // The same listener goes to both SipManager and MSAppCommon, so messages from either path
        // reach one callback.
        SipManager.getInstance().setMessageCallBack(messgaeResponsCallBack);
        //---------------------注册本地json包层抛callback---------------------

        MSAppCommon.getInstance().setReceiver(messgaeResponsCallBack);
    }

    /**
     * 退出登录
     */
    public static void loginOut(boolean result) {
        // IM logout needs refreshYxAvailable and a true argument; SIP logout below runs in every
        // case.
        if (RensaVioIMManager.x().refreshYxAvailable() && result) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        RensaVioIMManager.x().logOut();
                    }
                });
            } else {
                RensaVioIMManager.x().logOut();
            }
        }

        SipManager.getInstance().logoutSip();
    }

    /**
     * 网络变化时通知sip
     */
    public static void netChange() {
        SipManager.getInstance().netChange(true);
    }

    public static void closeSoft() {
        SipManager.getInstance().backstageSystem();
    }

    public static void openSoft(int audioMode) {
        SipManager.getInstance().receptionSystem(audioMode);
    }

    /**
     * 发起语音呼叫
     *
     * @param userId
     */
    public static boolean startCall(String userId) {
        // When audio is available, the RensaVio call is placed and true is returned unchecked;
        // userId must then be numeric, or Long.parseLong throws NumberFormatException.
        if (RensaVioAVChatManager.getInstance().isModeAvailable(RensaVioAVChatManager.TYPE_AUDIO)) {
            long toAccid = Long.parseLong(userId);
            RensaVioAVChatManager.getInstance().startCall(CallTypeEnum.AUDIO, toAccid, null);
        } else {
            int result = SipManager.getInstance().makeCall(userId);
            if (result != 0) {//呼叫失败
                return false;
            }
        }
        return true;
    }

    /**
     * 开始匹配
     */
    public static boolean startMatch(String userId, String callMode) {

        // The RensaVio match path is skipped when callMode equals the VOIP value, even if audio is
        // available.
        if (RensaVioAVChatManager.getInstance().isModeAvailable(RensaVioAVChatManager.TYPE_AUDIO) && !CallTypeEnum.VOIP.getValue().equals(callMode)) {
            long toAccid = Long.parseLong(userId);
            RensaVioAVChatManager.getInstance().startCall(CallTypeEnum.AUDIO_MATCH, toAccid, null);
            return true;
        } else {
            // The SIP path marks the AV manager busy and, if checkSipFallback is false,
            // initializes SIP IM and blocks the calling thread six seconds before makeCall2.
            RensaVioAVChatManager.getInstance().setBusy(true);
            if (!RensaVioIMManager.x().checkSipFallback()) {
                RensaVioIMManager.x().initSipIM();
                SystemClock.sleep(6000);
            }
            int result = SipManager.getInstance().makeCall2(userId, callMode);
            if (result != 0) {//呼叫失败
                return false;
            }
        }

        return true;
    }

    public static void setSpeakerOn(boolean speakerOn) {
        SipManager.getInstance().setSpeakerOn(speakerOn);
    }

    /**
     * 播放铃声
     *
     * @param audioMode 通话类型
     */
    public static void playVoice(int audioMode) {
        File cachedFile = ResourceDownloadManager.getInstance().getCachedFile("call_ring_music");
        // With no cached call_ring_music file, nothing plays and no error is raised.
        if (cachedFile == null)
            return;
        String ringPath = cachedFile.getAbsolutePath();
        RensaVioAVChatManager.getInstance().playRing(ringPath, audioMode);
    }

    /**
     * 停止playVoice播放的声音
     */
    public static void stopVoice(int audioMode) {
        // Stops the ring through whichever engine owns audioMode.
        if (RensaVioAVChatManager.getInstance().isModeAvailable(audioMode)) {
            RensaVioAVChatManager.getInstance().resetModuleState();
        } else {
            SipManager.getInstance().stopRingVoice();
        }
    }

    /**
     * 设置sip的音频适配
     */
    public static void setVoiceAdapter() {
        SipManager.getInstance().setNewVoiceAdaper();
    }

    /**
     * 挂断通话
     */
    public static boolean endCall(int audioMode) {
        return endCall(audioMode, false);
    }

    /**
     * 判断sip是否在线
     *
     * @return 是否在线
     */
    public static boolean checkIsOnLine() {

        return SipManager.getInstance().checkIsOnLine();
    }

    /**
     * 接受电话
     *
     * @param sipCode sip应答码
     * @return 接听结果
     */
    public static boolean answerCall(int sipCode, int audioMode) {
        if (RensaVioAVChatManager.getInstance().isModeAvailable(audioMode)) {
            // Standard SIP codes: 486 (Busy Here) and 408 (Request Timeout) both hang up,
            // differing only in the third flag; 200 (OK) accepts; any other code does nothing yet
            // returns true.
            if (sipCode == 486) {
                RensaVioAVChatManager.getInstance().hangUp(null, false, false);
            } else if (sipCode == 408) {
                RensaVioAVChatManager.getInstance().hangUp(null, false, true);
            } else if (sipCode == 200) {
                RensaVioAVChatManager.getInstance().acceptCall(null, null);
            }
            return true;
        } else {
            // SIP answers only 200 or 486, so any other code, e.g. 408, is sent as 486.
            if (sipCode != 200) {
                sipCode = 486;
            }
            int result = SipManager.getInstance().answerCall(sipCode);

            if (result != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 接听视频通话
     */
    public static boolean videoAnswerCall(int sipCode, int videoMode) {

        // Tests TYPE_VIDEO rather than videoMode, and acceptCall runs whatever sipCode is.
        if (RensaVioAVChatManager.getInstance().isModeAvailable(RensaVioAVChatManager.TYPE_VIDEO)) {
            RensaVioAVChatManager.getInstance().acceptCall(null, null);
        } else {
            int result = SipManager.getInstance().videoAnswerCall(sipCode, videoMode);

            if (result != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 发送sip信令
     *
     * @param userId   用户名
     * @param token    令牌
     * @param dataJson 业务数据
     */
    public static int sendMessage(String userId, String token, String dataJson) {
        // Same delegate as sendMessageByType; returns SipManager's result code.
        return SipManager.getInstance().sendMessageByType(userId, token, dataJson);
    }

    /**
     * 发送sip信令
     *
     * @param userId      用户名
     * @param token       令牌
     * @param dataJson    业务数据
     */
    public static int sendMessageByType(final String userId, String token, final String dataJson) {
        return SipManager.getInstance().sendMessageByType(userId, token, dataJson);
    }

    /**
     * 设置麦克风的静音
     */
    public static void setMicMute(boolean muteMic) {
        // Picks the engine by TYPE_AUDIO, not a caller-given mode.
        if (RensaVioAVChatManager.getInstance().isModeAvailable(RensaVioAVChatManager.TYPE_AUDIO)) {
            RensaVioAVChatManager.getInstance().setMicMuted(muteMic);
        } else {
            SipManager.getInstance().setMicMute(muteMic);
        }
    }

    /**
     * 挂断通话
     */
    public static boolean endCall(int audioMode, boolean force) {
        // Resets the shared Stopwatch counter before hanging up, on both paths, even if the SIP
        // end then fails.
        Stopwatch.elapsedSeconds = 0;//挂断
        if (RensaVioAVChatManager.getInstance().isModeAvailable(audioMode)) {
            RensaVioAVChatManager.getInstance().hangUpInternal(null, false, false, force);
        } else {
            int result = SipManager.getInstance().endCall();
            if (result != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 兼容旧的流程, false sipLib 新流程, true  走云信通道
     */
    public static boolean checkIICallService() {
        // Reads common_key_iicall_service, defaulting to "0"; for every stored value the result is
        // false, so callers always take the SIP flow.
        String sipService = PreferenceHelper2.getInstance().getStringWithDefault("common_key_iicall_service", "0");
        if (!"0".equals(sipService)) {
            if ("1".equals(sipService)) {
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                }
            } else {
                "2".equals(sipService);
            }
        }
        // 所有配置目前都走sip流程
        return false;
    }
}
