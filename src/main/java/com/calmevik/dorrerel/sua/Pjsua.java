/*
 * Java side of a native SIP voice-call engine, whose two native libraries load once when the class
 * loads. Most operations (registration, calls, messages, voice changing and audio tuning) are
 * native methods, and most return int status codes. Init must run first: it stores the callback
 * and context, creates the notice-sound directory, and passes that directory into the native
 * initialisation. The static speakerOnFlag decides whether the record and play helpers read the
 * loudspeaker or the earpiece half of MyAudioMng.audioConfig. appDidEnterForegroudNotify restarts
 * and logs in the SIP stack through SipManager when the account is no longer registered.
 */
package com.calmevik.dorrerel.sua;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.contants.Constants;
import com.dorrerel.tools.AppLogs;
import com.calmevik.sip.SipManager;
import com.misadex.AppEnv;
import com.misadex.DateTimeUtil;
import com.misadex.FileCacheManager;
import com.misadex.PermissionRequester;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Pjsua {
    /**
     * Used by the init and sound-file logs; several other log calls pass the same text as a
     * literal, so changing this field alone won't change them.
     */
    public static String logTag = "VHua";
    /**
     * Static, so every instance shares it; setRecordParam(), setPlayParam() and ReSetSoundParam()
     * read it, and appDidEnterForegroudNotify reapplies it during a call.
     */
    public static boolean speakerOnFlag;
    public AudioManager audioManagerInstance = null;
    public int volumeValueLastEnterBackgroud = -1;
    /**
     * Holds the wall-clock time in milliseconds, stamped by appDidEnterBackgroudNotify.
     */
    public static long TIME_GAP;

    public static final long MINIUTE = 6000L;

    static {
        // Runs once when the class loads; "voicechange" loads before "sua", and no native method
        // below can be called before both have loaded.
        AppLogs.printLog("VHua", "Loading sua library...");
        System.loadLibrary("voicechange");
        System.loadLibrary("sua");
        speakerOnFlag = false;
        TIME_GAP = 0L;
    }

    public static native void setNetworkType(int wh);

    public static native void setMicMute(boolean mute);

    public static native void daemonStart(String phone, String mac);

    public static native void daemonStop();

    /**
     * Private, and reached only through Init, which fills soundsdir with the directory prepared
     * just before.
     */
    private native boolean InnerInit(Context ctx, String mac, String ccid,
                                     String soundsdir, int loglevel, boolean useSrtp);

    public native int onIPChanged(int inf_type); // return 0 success

    public native int userLogin(String userName, String passWord, String domainName, String ccidName);//reregister

    /**
     * These on* methods are declared native, so calling them passes the event into the library
     * rather than running a Java handler.
     */
    public native void onRegState(int accountId, int code, int status, int expire);

    public native void onIncomingCall(int callId, String phone, String ccid, String nickname);

    public native void onCallState(int callId, int callState, int res, String sipContent);

    public native void Uninit();

    public native int makeCall(String peer);

    public native int makeCall(String peer, int callType);

    public native int makeCall2(String peer, String call_id, int callType);

    public native int answerCall(int callId);

    public native int answerCall(int callId, int callType);

    public native int userLogout();//unregister

    public native int userDelQuietly();

    public native int endCall();

    public native int pauseCall();

    public native int resumeCall();

    public native void changeVoice(int op);

    public native int getCurrentVoiceChangeType();

    public native int notifyPeerCallSuspendedBySysCall();

    public native int notifyPeerCallSuspendedBySysCallResumed();

    public native int notifyPeerMicDisabled();

    public native int notifyPeerMicEnabled();

    public native void rtppUpdate(ArrayList<String> servers);

    public native int sendDTMF(String callId);

    public native int sendMessage(String to, String body);

    public native boolean isInCall();

    public native boolean isEngagedInCall();

    public native boolean isMicEnabled();

    public native void onPager(String from, String to, String body, String mimetype);

    public native boolean isUserRegistered();

    public native void setG729Fec(boolean trueOrFalse);

    public native void checkNetworkConnections(int conn_type);

    public native void innerCheckNetworkConnections();

    public native int sendMessageEx(String to, String msgId, String body);

    /*设置通话声音参数*/

    public native void setSoundParam(int audRecSrc, int recSampleRate, int audPlayStream, int playSampleRate);

    public native void setRecordParam(int enableRecAGC, final float recExtraAmpLevel, int recEnabledAECTailLen);

    public native void setPlayParam(int enablePlayAGC, final float playExtraAmpLevel, int playStreamType);

    public native void setFrmsPerPacket(int frmsPQtyNeeded);

    public native void setG729FrmsPerPacket(int frmsPQtyNeeded);

    /*PJSUA_E*/
    public final static int PJSUA_E_NO_ERROR = 0;
    public final static int PJSUA_E_UNKNOW_ERROR = -1;

    public final static int PJSUA_E_INVALID_PARAM = -2;
    public final static int PJSUA_E_UNINITIALIZED = -3;

    public final static int PJSUA_E_ADD_USER_FAILED = -12;
    public final static int PJSUA_E_DEL_USER_FAILED = -13;
    public final static int PJSUA_E_USER_UNREGISTERED = -14;
    public final static int PJSUA_E_USER_BUSY = -15;

    public final static int PJSUA_E_MAKE_CALL_FAILED = -31;
    public final static int PJSUA_E_MAKING_CALL = -30;
    public final static int PJSUA_E_NO_PROCESSING_CALL = -32;
    public final static int PJSUA_E_NO_PROPER_CALL_TO_ANSWER = -33;
    public final static int PJSUA_E_MAKE_CALL_FAILED_FOR_AUD_SYSERR = -3001;

    /* END call related */
    public final static int PJSUA_E_END_CALL_FAILED = -36;
    public final static int PJSUA_E_END_CALL_TIME_OUT = -35;
    public final static int PJSUA_E_ANSWER_CALL_FAILED = -34;

    public final static int PJSUA_E_EXCESSIVE_USER_INFO = -10;
    public final static int PJSUA_E_LACKOF_USER_INFO = -11;

	/*end PJSUA_E*/

	/*CALL STATE*/
    /*
    ** 通话状态
     */

    public final static int CALL_STATE_IDLE = 0x00;

    public final static int CALL_STATE_START = 0x01;

    public final static int CALL_STATE_SERVER_BUSY = 0x02;//demand without responding
    public final static int CALL_STATE_CALLEE_OFF_LINE = 0x03;
    public final static int CALL_STATE_CALLEE_CANNOT_CONNECT = 0x04;
    public final static int CALL_STATE_CALLEE_BUSY = 0x05;
    public final static int CALL_STATE_CALLEE_REFUSED = 0x06;
    public final static int CALL_STATE_RINGING = 0x07;

    public final static int CALL_STATE_CALLEE_NO_RESPONSE = 0x08;

    public final static int CALL_STATE_BUILT = 0x09;
    public final static int CALL_STATE_END = 0x0A;//不区别主叫被叫

    public final static int CALL_STATE_FAILED_WITH_OTHER_ERR = 0x0B;

    public final static int CALL_STATE_REFUSED_BY_CLIENT_CONF = 0x0C;
    public final static int CALL_STATE_ALL_MEMBER_LOWER_VERSION = 0x0D;
    public final static int CALL_STATE_CONFERENCE_EXISTED = 0x0E;

    public static final int CALL_STATE_CONNECTING = 0X65;

    public static final int CALL_STATE_CONTINUE_WAITING = 0X3D;

    public static final int CALL_STATE_CONVERT_TO_VOIP = 0X47;

    public static final int CALL_STATE_SUSPENDED_BY_PEER_SYSCALL = 0X48;
    public static final int CALL_STATE_SUSPENDED_BY_PEER_SYSCALL_RESUMED = 0X49;

    public static final int CALL_STATE_PEER_SET_HOLD = 0X33;
    public static final int CALL_STATE_PEER_SET_UNHOLD = 0X34;

    public static final int CALL_STATE_PEER_MIC_DISABLED = 0X4A;
    public static final int CALL_STATE_PEER_MIC_ENABLED = 0X4B;

    /*Network type*/
    public final static int NETWORK_TYPE_NONE = 0;
    public final static int NETWORK_TYPE_WIFI = 1;
    public final static int NETWORK_TYPE_3G_ON = 2;
    public final static int NETWORK_TYPE_3G_OFF = 3;
    public final static int NETWORK_TYPE_2G = 4;

    /*voice change type*/
    public static final int kNone = 0;
    public static final int kToWoman = 1;
    public static final int kToMan = 2;
    public static final int kToChild = 3;
    public static final int kToTomCat = 4;
    public static final int kToKTV = 5;

    /*sound notice*/
    public static final String SOUND_NO_ANSWER = "no_answer";
    public static final String SOUND_CALL_BUSY = "call_busy";
    public static final String SOUND_SERVER_BUSY = "server_busy";
    public static final String SOUND_CALL_STATE_CHANGE = "call_state_change";
    public static final String SOUND_NO_CONNECT = "no_connect";
    public static final String SOUND_RINGBACK = "ringback";
    public static final String SOUND_NO_ONLINE = "no_online";
    public static final String SOUND_CALL_END = "call_end";
    public static final String SOUND_AUTO_GO_SYSCALL = "auto_go_system_call";
    public static final String SOUND_WWAN_NETWORK = "wwan_network";
    public static final String SOUND_WWAN_CHARGE = "wwan_charge";

    /*native function*/
    public native float getCurrentCallRecordVolume();

    public native boolean playCallNoticeSound(String soundName, boolean loop);

    public native void stopAllCallNoticeSound();

    /**
     * soundFilesDir 需以字符“/”结尾
     */
    public String soundFilesDir = "";
    /**
     * Set by Init; playCallNoticeSound(int) falls back to AppEnv.appContext when this is still
     * null.
     */
    public Context baseCtx = null;
    public MyAudioMng audioMng = new MyAudioMng();

    /**
     * Plain holder with no logic; ReportErrorInfo and ReportErrorResumedInfo read only userName
     * from it.
     */
    public class AccountState {
        public int accId;
        public int registered;
        public int busy;
        public String userName = "";
        public String domainName = "";
        public int processingCallId;
    }

    public AccountState accState = new AccountState();
    public String peerUserName = null;

    public java.util.concurrent.locks.ReentrantLock locker = new java.util.concurrent.locks.ReentrantLock();

    // ------ make call
    public void onMakeCall(String peerName) {
        // Only records the peer name; it places no call itself.
        peerUserName = peerName;
    }

    /**
     * Only writes a log line. For example, userName "1001" and error "timeout" give
     * "<userid=1001>timeout".
     */
    public void ReportErrorInfo(final String error) {
        String errStr = "";
        errStr += "<userid=" + accState.userName + ">";
        errStr += error;
        AppLogs.printLog("VHua", "ReportErrorInfo: " + errStr);
    }

    public void ReportErrorResumedInfo(final String info) {
        String errStr = "";
        errStr += "<userid=" + accState.userName + ">";
        errStr += info;
        AppLogs.printLog("VHua", "ReportErrorResumedInfo: " + errStr);
    }

    /**
     * Creates <filesDir>/notice_snd, first making filesDir itself if it is missing, and logs each
     * directory it cannot create.
     */
    private void prepareSoundFiles(Context ctx) {
        String dir = ctx.getFilesDir().getPath();
        try {
            File f = new File(dir);
            // Both branches end by making notice_snd; the only difference is whether the parent
            // directory has to be made first.
            if (!f.exists()) {//providing a path for storing sound files.
                if (f.mkdirs()) {
                    String dirNoticeSound = dir + "/notice_snd";
                    f = new File(dirNoticeSound);
                    if (!f.exists() && !f.mkdirs()) {
                        AppLogs.printLog(logTag, "create directory: " + dirNoticeSound + " failed!");
                    }
                } else {
                    AppLogs.printLog(logTag, "create directory: " + dir + " failed!");
                }
            } else {
                String dirNoticeSound = dir + "/notice_snd";
                f = new File(dirNoticeSound);
                if (!f.exists() && !f.mkdirs()) {
                    AppLogs.printLog(logTag, "create directory: " + dirNoticeSound + " failed!");
                }
            }
        } catch (Exception e) {
        }
        // Set even when a directory could not be made or an exception was swallowed, so later
        // writes into it can fail.
        soundFilesDir = dir + "/notice_snd/";
    }

    /**
     * Changes only the audio route; speakerOnFlag is left as it was, so callers must keep the flag
     * in step themselves.
     */
    public static void setSpeakerOn(boolean speakerOn) {
        MyAudioMng.setSpeakerOn(speakerOn);
    }

    /**
     * callback
     */
    public pjsuaCallBack cb = null;

    /**
     * Returns the result of InnerInit; the steps before it have no effect on the returned value.
     */
    public boolean Init(Context ctx, pjsuaCallBack callBack, String mac, String ccid, int loglevel, boolean useSrtp) {
        long t1 = System.currentTimeMillis();
        // Stored before the native init so the callback is already in place when the library
        // starts up.
        cb = callBack;
        MyAudioMng.Init(ctx);
        long t2 = System.currentTimeMillis();
        AppLogs.printLog(logTag, "==<<TIME COST REPORT>>== MyAudioMng.Init cost " + (t2 - t1) + " ms");
        baseCtx = ctx;
        // Must run before InnerInit, because soundFilesDir is passed into it.
        prepareSoundFiles(ctx);
        // The AudioManager comes from the application instance, not from ctx.
        audioManagerInstance = (AudioManager) ApplicationBase.instance.getSystemService(Context.AUDIO_SERVICE);
        long t3 = System.currentTimeMillis();
        AppLogs.printLog(logTag, "==<<TIME COST REPORT>>== prepareSoundFiles cost " + (t3 - t2) + " ms");

        boolean res = InnerInit(ctx, mac, ccid, soundFilesDir, loglevel, useSrtp);
        long t4 = System.currentTimeMillis();
        AppLogs.printLog(logTag, "==<<TIME COST REPORT>>== InnerInit cost " + (t4 - t3) + " ms");
        AppLogs.printLog(logTag, "==<<TIME COST REPORT>>== Pjsua init cost " + (t4 - t1) + " ms.");

        // Runs after InnerInit whatever its result, setting two G.729 frames per packet.
        setG729FrmsPerPacket(2);
        return res;
    }

    public void appDidEnterBackgroudNotify() {
        TIME_GAP = System.currentTimeMillis();
    }

    public void appDidEnterForegroudNotify(int registered) {
        try {
            // Debug logging only; any failure here, including a missing permission, is swallowed
            // so that the foreground handling continues.
            if (Constants.openPjFileDebug) {
                if (PermissionRequester.checkPermission(ApplicationBase.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    FileCacheManager.getInstance().appendToFile("/sdcard/sipFile.txt", DateTimeUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + " appDidEnterForegroudNotify==" + registered);
                }
            }
        } catch (Exception e) {
        }
        // If the IM fallback is active and the IM user is not ready, log in to IM again.
        if (RensaVioIMManager.getInstance().checkYxFallback() && !RensaVioIMManager.getInstance().isImUserReady()) {
            RensaVioIMManager.getInstance().loginIM();
        }


        // Touches SIP only when the SIP fallback is active or an AV chat is busy.
        if (RensaVioIMManager.getInstance().checkSipFallback() || RensaVioAVChatManager.getInstance().isBusy()) {
            if (!isUserRegistered()) {
                // restart the sip stack and log in again
                SipManager.getInstance().unInit();
                // unInit comes first; the helper is then reused from Constants, or created once,
                // and handed back to SipManager before the login.
                if (Constants.m_pjSipHelper == null) {
                    Constants.m_pjSipHelper = new Pjsua();
                }
                SipManager.getInstance().initSip(Constants.m_pjSipHelper);
                SipManager.getInstance().loginSip();
            }
            // Puts the audio route back to speakerOnFlag, in case it changed while the app was in
            // the background.
            if (isInCall()) {
                AppLogs.printLog("VHua", "appDidEnterForegroudNotify set speaker: " + (Pjsua.speakerOnFlag ? "ON" : "OFF"));
                setSpeakerOn(speakerOnFlag);
            }
        }

    }

    /**
     * Copies the raw resource to the sound directory if needed, then plays it.
     */
    public boolean playCallNoticeSound(int resId, boolean loop) {
        // For example, resource id 2131 maps to soundFilesDir + "2131.wav"; an existing file is
        // reused, so the copy happens once.
        String soundFile = soundFilesDir + String.valueOf(resId) + ".wav";
        if (!new File(soundFile).exists()) {
            if (baseCtx == null) {
                baseCtx = AppEnv.appContext;
            }
            // Opens the raw resource and streams it into the cache file in 1 KB chunks.
            InputStream in = baseCtx.getResources().openRawResource(resId);
            if (in != null) {
                OutputStream out = null;
                try {
                    out = new BufferedOutputStream(new FileOutputStream(soundFile));
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    in.close();
                } catch (FileNotFoundException e) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } catch (IOException e) {
                    // Close each stream separately, so that a failure closing one still closes the
                    // other.
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }
        // The native overload receives the decimal id, the same stem used for the cached file
        // name.
        return playCallNoticeSound(String.valueOf(resId), loop);
    }

    /*sound HW parameter*/
    public void setRecordParam() {
        // The AEC tail length is passed only when that mode's AEC flag equals 1; otherwise 0 is
        // sent. For example, speaker on with getSpeakEnabledAEC() returning 0 sends a tail length
        // of 0.
        if (speakerOnFlag) {
            if (MyAudioMng.audioConfig.getSpeakEnabledAEC() == 1) {
                setRecordParam(
                        MyAudioMng.audioConfig.getSpeakEnableRecordAgc(),
                        MyAudioMng.audioConfig.getSpeakRecordExtraAmp(),
                        MyAudioMng.audioConfig.getSpeakAECTailLen());
                return;
            }

            setRecordParam(
                    MyAudioMng.audioConfig.getSpeakEnableRecordAgc(),
                    MyAudioMng.audioConfig.getSpeakRecordExtraAmp(),
                    0);
        } else {
            if (MyAudioMng.audioConfig.getInsideEnabledAEC() == 1) {
                setRecordParam(
                        MyAudioMng.audioConfig.getInsideEnableRecordAgc(),
                        MyAudioMng.audioConfig.getInsideRecordExtraAmp(),
                        MyAudioMng.audioConfig.getInsideAECTailLen());
                return;
            }

            setRecordParam(
                    MyAudioMng.audioConfig.getInsideEnableRecordAgc(),
                    MyAudioMng.audioConfig.getInsideRecordExtraAmp(),
                    0);
        }

    }

    /**
     * Chooses the speaker or earpiece AGC, extra gain and stream type, based on speakerOnFlag.
     */
    public void setPlayParam() {
        if (speakerOnFlag) {
            setPlayParam(
                    MyAudioMng.audioConfig.getSpeakEnablePlayAgc(),
                    MyAudioMng.audioConfig.getSpeakPlayExtraAmp(),
                    MyAudioMng.audioConfig.getSpeakAudioPlayStreamType());
        } else {
            setPlayParam(
                    MyAudioMng.audioConfig.getInsideEnablePlayAgc(),
                    MyAudioMng.audioConfig.getInsidePlayExtraAmp(),
                    MyAudioMng.audioConfig.getInsideAudioPlayStreamType());
        }
    }

    /**
     * Sends the base sound parameters first, then the record and play details for the current
     * route.
     */
    public void ReSetSoundParam() {
        int audRecSrc = MyAudioMng.getRecordSource();
        int playStreamType = MyAudioMng.audioConfig.getInsideAudioPlayStreamType();
        // The stream type starts as the earpiece one and switches to the speaker one when the flag
        // is set.
        if (speakerOnFlag)
            playStreamType = MyAudioMng.audioConfig.getSpeakAudioPlayStreamType();
        setSoundParam(audRecSrc, MyAudioMng.audioConfig.getAudioRecordSampleRate(), playStreamType, MyAudioMng.audioConfig.getAudioPlaySampleRate());
        setRecordParam();
        setPlayParam();
    }

    /**
     * Thin wrappers that return the native status unchanged.
     */
    public int SendMessageEx(final String peerId, final String msgId, final String body) {
        return sendMessageEx(peerId, msgId, body);
    }

    public int SendMessage(String to, String body) {
        return sendMessage(to, body);
    }

}
