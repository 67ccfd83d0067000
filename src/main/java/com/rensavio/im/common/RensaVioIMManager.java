package com.rensavio.im.common;

import android.content.Context;

import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.im.data.msg.ObdaRioSipStatus;
import com.rensavio.im.data.msg.ObdaRioUserStatus;
import com.rensavio.im.service.IMModuleServiceImpl;
import com.rensavio.im.service.ObserverMessage;
import com.misadex.ApiError;
import com.misadex.AppLog;
import com.misadex.AppEnv;
import com.misadex.ModuleHub;
import com.misadex.PreferenceHelper2;
import com.misadex.ResultCallback5;
import com.misadex.UserSession;

import java.io.Serializable;
import java.util.List;

/**
 * The app's IM hub. Messages go by SIP, by the NetEase IM (YunXin) or by both, as the preference
 * flags im_KEY_IM_YX_RECEIVE_ENABLE / im_KEY_IM_YX_SEND_ENABLE say: SIP stays in use for a
 * direction that YunXin does not carry. The YunXin side is the IMModuleServiceImpl module: login,
 * chat rooms (joined by room id) and the observers the app registers.
 */
public class RensaVioIMManager {

    public static final String TAG = "RensaVioIMManager";
    /** Set once the SIP stack has been started (DorrerelInterface, SipManager). */
    public static boolean sipInitialized;

    private static RensaVioIMManager instance;

    public final IMModuleServiceImpl imService = new IMModuleServiceImpl();
    public boolean initialized;
    public boolean loginFailed;
    public boolean loggingIn;
    public String yxrRoomId;

    public static synchronized RensaVioIMManager getInstance() {
        if (instance == null) {
            instance = new RensaVioIMManager();
        }
        return instance;
    }

    public static RensaVioIMManager x() {
        return getInstance();
    }

    public static Context getAppContext() {
        return AppEnv.appContext;
    }

    public void init() {
        // initialized is set before the module starts, so a start that throws is not tried again.
        if (initialized) {
            return;
        }
        initialized = true;
        imService.initModule(getAppContext());
        imService.initNimSdk();
        // the app's observers (MSAppCommon.registerObservers, through the module service's hook);
        // call signals go to the call manager as the offline-call replay hands them on
        imService.setAvcDataObserver(data -> RensaVioAVChatManager.getInstance().onCallStateUpdate(false, data));
        ModuleHub.DaoManager.getModuleService().clearCache();
    }

    /** Starts the NetEase IM side, which carries the messages SIP does not. */
    public void initSipIM() {
        init();
    }

    // --- which transport carries messages ---

    public boolean isYxReceiveEnabled() {
        return imService.isReceiveEnabled();
    }

    public boolean isYxSendEnabled() {
        return imService.isSendEnabled();
    }

    /** True when the NetEase IM carries messages in either direction. */
    public boolean checkYxFallback() {
        return isYxReceiveEnabled() || isYxSendEnabled();
    }

    public boolean refreshYxAvailable() {
        return checkYxFallback();
    }

    public boolean isYunXin() {
        return checkYxFallback();
    }

    public String getImType() {
        if (isYxReceiveEnabled() && isYxSendEnabled()) {
            // Both directions on YunXin give "yunxin", one gives "sip_yunxin", none gives "sip".
            return "yunxin";
        }
        return checkYxFallback() ? "sip_yunxin" : "sip";
    }

    /** True while SIP still carries one direction. */
    public boolean checkSipFallback() {
        // False only when YunXin carries both directions.
        return !(isYxReceiveEnabled() && isYxSendEnabled());
    }

    public boolean isSipRequired() {
        return checkSipFallback();
    }

    public boolean isSipReceiveEnabled() {
        // Each direction goes by exactly one transport: SIP wherever YunXin is off.
        return !isYxReceiveEnabled();
    }

    public boolean isSipSendEnabled() {
        return !isYxSendEnabled();
    }

    // --- login ---

    public boolean isLoggedIn() {
        return imService.isLoggedIn(UserSession.getInstance().getLoginUserId());
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isConnected() {
        return isLoggedIn();
    }

    public boolean isReady() {
        // Unlike isLoggedIn, this also needs YunXin to carry at least one direction.
        return checkYxFallback() && isLoggedIn();
    }

    public boolean isImUserReady() {
        return isLoggedIn();
    }

    public boolean isYxServiceReady() {
        return isYxSendEnabled() && isLoggedIn();
    }

    public boolean isLoginFailed() {
        return loginFailed;
    }

    public void loginIM() {
        loginIMWithRetry(false, false);
    }

    public void relogin() {
        loginIMWithRetry(true, true);
    }

    /**
     * Logs the current app user into the NetEase IM with the login token. A login already under
     * way is not started twice; force starts one even when the IM is logged in.
     */
    public void loginIMWithRetry(final boolean retry, boolean force) {
        String account = UserSession.getInstance().getLoginUserId();
        String token = UserSession.getInstance().getLoginToken();
        // No account means no app user, so nothing is tried; a null token is passed on as it is.
        if (account == null || account.isEmpty() || loggingIn || (!force && isLoggedIn())) {
            return;
        }
        init();
        // Set before login2 so a call made while waiting returns early; both callbacks clear it.
        loggingIn = true;
        imService.login2(account, token, new ResultCallback5() {
            @Override
            public void onSuccess(Object data) {
                loggingIn = false;
                loginFailed = false;
            }

            @Override
            public void onError(ApiError error) {
                loggingIn = false;
                loginFailed = true;
                AppLog.debugTag(TAG, "IM login failed: " + (error != null ? error.getMessage() : ""));
                // One more try when asked for, unless the SDK is not set up at all (666).
                if (retry && (error == null || error.getCode() != 666)) {
                    // retry is false here, so at most one extra try follows; without force it
                    // stops if the IM is logged in by then.
                    loginIMWithRetry(false, false);
                }
            }
        });
    }

    public void logOut() {
        imService.logout2();
    }

    /** After login: pull the messages that came while the app was away. */
    public void onLoginSuccess() {
        // Only resets the flag and pulls messages; the login2 callback does not call this.
        loginFailed = false;
        imService.searchRecentMessages();
    }

    // --- observers ---

    public void registerSipStatusObserver(ObserverMessage<ObdaRioSipStatus> observer) {
        imService.setSipStatusObserver(observer);
    }

    public void registerSipMessageObserver(ObserverMessage<ObdaRioSipMessage> observer) {
        imService.setSipMessageObserver(observer);
    }

    public void registerUserStatusObserver(ObserverMessage<ObdaRioUserStatus> observer) {
        imService.setUserStatusObserver(observer);
    }

    public void registerOfflineMessagesObserver(ObserverMessage<List<ObdaRioSipMessage>> observer) {
        imService.setHistoryMessageObserver(observer);
    }

    // --- messages ---

    public void sendImMessage(String content, String account, String pushTitle, int msgType, Object messageExt) {
        imService.sendMessage2(content, account, pushTitle, "", msgType, messageExt);
    }

    // --- chat rooms ---

    public boolean canJoinChatRoom() {
        return checkYxFallback();
    }

    public boolean canQuitChatRoom() {
        return checkYxFallback();
    }

    public void setYxrRoomId(String roomId) {
        yxrRoomId = roomId;
    }

    public void joinChatRoom(String roomId) {
        // No callback, so a failed join goes unreported.
        sendTextWithCallback(roomId, null);
    }

    public void joinRoom(String roomId) {
        joinChatRoom(roomId);
    }

    public void sendText(String roomId) {
        joinChatRoom(roomId);
    }

    /** Enters the IM chat room of roomId; the callback hears whether that worked. */
    public void sendTextWithCallback(String roomId, ResultCallback5<Serializable> callback) {
        if (roomId == null || roomId.isEmpty()) {
            if (callback != null) {
                // A null or empty id fails at once with 404 and never reaches the module.
                callback.onError(new ApiError(404, "no room"));
            }
            return;
        }
        imService.enterChatRoom2(roomId, callback);
    }

    public void quitChatRoom(String roomId) {
        // A null or empty id is ignored without any error.
        if (roomId != null && !roomId.isEmpty()) {
            imService.exitChatRoom2(roomId);
        }
    }

    public void sendSignal(String roomId) {
        quitChatRoom(roomId);
    }

    public void quitRoom(String roomId) {
        quitChatRoom(roomId);
    }

    public void leaveRoom(String roomId) {
        quitChatRoom(roomId);
    }

    public void leaveChatRoom(String roomId) {
        quitChatRoom(roomId);
    }

    public void exitRoom(String roomId) {
        quitChatRoom(roomId);
    }

    public void exitChatRoom(String roomId) {
        quitChatRoom(roomId);
    }

    /** The IM state sent along with the app's status report. */
    public String buildStateSample() {
        // For example: im_type=sip_yunxin,im_login=1,sip=0.
        return "im_type=" + getImType() + ",im_login=" + (isLoggedIn() ? 1 : 0) + ",sip=" + (sipInitialized ? 1 : 0);
    }
}
