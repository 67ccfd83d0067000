/*
 * Connects the IM manager's callbacks to the rest of the app. registerObservers attaches four
 * observers: send status, incoming messages, user connection status and offline message batches.
 * Each callback becomes an Intent for ChatManager, an EventBus2 event or a log line.
 * broadcastIntent makes ChatManager.handleIntent run on the main looper whatever thread the
 * callback arrives on. handleStatus also calls an optional receiver, set through setReceiver,
 * before it broadcasts. Static helpers read the sign-sound preference and refresh the cached
 * settings over HTTP.
 */
package com.obdario.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.im.data.msg.ObdaRioSipStatus;
import com.rensavio.im.data.msg.ObdaRioUserStatus;
import com.rensavio.im.service.ObserverMessage;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.tools.Base64;
import com.dorrerel.tools.StringUtil;
import com.misadex.AppLog;
import com.misadex.AppLog2;
import com.misadex.CallActionConstants;
import com.misadex.PrefsUtils;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.UserSession;
import com.misadex.UserSetApi;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ListUtil;
import com.misadex.ChatManager;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MSAppCommon {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile MSAppCommon instance;


    private Context context;

    /**
     * Optional; when it is null, handleStatus only broadcasts the Intent.
     */
    private RecevierMessageInterface receiver;


    private MSAppCommon() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating one.
     */
    public static MSAppCommon getInstance() {
        if (instance == null) {
            synchronized (MSAppCommon.class) {
                if (instance == null) {
                    instance = new MSAppCommon();
                }
            }
        }
        return instance;
    }

    /**
     * 签到铃声
     */
    public static boolean isSignSoundEnabled() {
		// A missing preference falls back to "0", so it reads as disabled.
		String check_signsound = PrefsUtils.getString("check_signsound", "0");
		// Only the exact string "1" enables the sound; "true" or an empty value returns false.
		if (StringUtils2.isNotEmpty(check_signsound) && "1".equals(check_signsound)) {
			return true;
		} else {
			return false;
		}
    }

    /**
     * 重新获取配置数据。
     */
    public static void fetchSettings() {
        try {
            // The cache and the loaded flag change only when the request succeeded, returned HTTP
            // 200 and the body's errno is 0. Any other result keeps the previous cache.
            HttpClient.HttpResult hr = HttpApi.getSettings();
            if (hr.success && hr.statusCode == 200) {
                JSONObject object = new JSONObject(hr.body);
                if (object.has("errno") && object.getInt("errno") == 0) {
                    UserSetApi.saveSettingCache(hr.body);
                    UserSession.setSettingsLoaded(true);
                }
            }
        } catch (JSONException e) {
            // A malformed body is only printed, so callers cannot tell it apart from a non-zero
            // errno.
            e.printStackTrace();
        }
    }

    /**
     * 注册IM监听器，只注册一次
     */
    public void registerObservers() {
        // ApplicationBase.isTokenValid works here as the registered-once guard. It is set at the
        // end, so later calls return before adding duplicate observers.
        if (ApplicationBase.isTokenValid) {
            return;
        }
        // 监听消息状态
        RensaVioIMManager.getInstance().registerSipStatusObserver(new ObserverMessage<ObdaRioSipStatus>() {
            @Override
            public void onEvent(ObdaRioSipStatus message) {
                if (message == null) {
                    AppLog.i(MSAppCommon.class.getSimpleName(), "收到消息状态,null");
                    return;
                }
                handleStatus(message);
            }
        });
        // 监听消息
        RensaVioIMManager.getInstance().registerSipMessageObserver(new ObserverMessage<ObdaRioSipMessage>() {
            @Override
            public void onEvent(final ObdaRioSipMessage message) {
                AppLog.i(MSAppCommon.class.getSimpleName(), "收到消息");
                if (message == null) {
                    return;
                }
                // The recipient is replaced with the current user id before it is copied into the
                // Intent, so the "to" extra is always the local user.
                message.setTo(AppConfig.getInstance().getUserId());
                Intent intent = new Intent(
                        CallActionConstants.SIP_MESSAGE_ACTION);
                intent.putExtra("sipMessage", message.getBody());
                intent.putExtra("from", message.getFrom());
                intent.putExtra("to", message.getTo());
                intent.putExtra("time", message.getTimestr());
                AppLog.i(MSAppCommon.class.getSimpleName(), "收到消息内容:" + message.toJson(false));
                broadcastIntent(intent);
            }
        });
        // 监听IM用户状态信息
        RensaVioIMManager.getInstance().registerUserStatusObserver(new ObserverMessage<ObdaRioUserStatus>() {
            @Override
            public void onEvent(ObdaRioUserStatus message) {
                if (message == null) {
                    return;
                }
                // Status 2 and status 6 go out under the same event code with the status as
                // payload, so subscribers tell them apart by value. Statuses other than 2, 6, 7
                // and 11 are ignored.
                if (message.getStatus() == 2) {// 网络断开
                    AppLog.i(MSAppCommon.class.getSimpleName(), "IM 网络连接断开");
                    EventMessage<Integer> eventMessage = new EventMessage("im_EVENT_CODE_CHAT_001", Integer.valueOf(2));
                    EventBus2.getInstance().sendEvent(eventMessage);
                } else if (message.getStatus() == 6) {// 登录成功
                    AppLog.i(MSAppCommon.class.getSimpleName(), "IM 登录成功");
                    // The manager is told about the login before the event goes out, so
                    // subscribers react after it has updated.
                    RensaVioIMManager.getInstance().onLoginSuccess();
                    EventMessage<Integer> eventMessage = new EventMessage("im_EVENT_CODE_CHAT_001", Integer.valueOf(6));
                    EventBus2.getInstance().sendEvent(eventMessage);
                } else if (message.getStatus() == 11) {// 密码错误，token失效
                    AppLog.i(MSAppCommon.class.getSimpleName(), "IM 密码错误，token失效，需要重新登录获取token");
                } else if (message.getStatus() == 7) {//自动登录失败
                    AppLog.i(MSAppCommon.class.getSimpleName(), "IM 自动登录失败");
                    if (RensaVioIMManager.getInstance().isYunXin()) {
                        AppLog2.logWithTag("云信登录", "ObdaRioUserStatus-im_type:" + RensaVioIMManager.getInstance().getImType() + ",自动登录失败");
                    }
                }

            }
        });
        // 监听离线消息记录
        RensaVioIMManager.getInstance().registerOfflineMessagesObserver(new ObserverMessage<List<ObdaRioSipMessage>>() {
            @Override
            public void onEvent(List<ObdaRioSipMessage> messages) {
                if (messages == null || ListUtil.isEmpty(messages)) {
                    return;
                }
                // The user id is read once, so every message in the batch gets the same recipient.
                String to = AppConfig.getInstance().getUserId();
                for (ObdaRioSipMessage message : messages) {

                    if (message == null) {
                        return;
                    }
                    message.setTo(to);
                }
                // The batch reaches ChatManager on the main thread: it is posted when the callback
                // runs elsewhere and handled at once otherwise.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(() -> ChatManager.getInstance().handleOfflineMessages(messages));
                } else {
                    ChatManager.getInstance().handleOfflineMessages(messages);
                }
            }
        });
        // The flag is set only after all four registrations have been made.
        ApplicationBase.isTokenValid = true;
    }

    /**
     * 处理消息状态
     */
    private void handleStatus(ObdaRioSipStatus message) {
        // resbody base64解码
        if (!StringUtil.stringEmpty(message.getResbody())) {
            // The resbody is decoded in place, so the receiver and the broadcast both see the
            // decoded text. An empty resbody is left unchanged.
            message.setResbody(Base64.decodeStr(message.getResbody(), 2));
        }
        // The receiver is called synchronously on the callback's thread, before the broadcast,
        // which may be deferred.
        if (receiver != null) {
            receiver.getMessgeContact(message.getCall_id(), message.getTo(),
                    message.getBody(), message.getStatus(),
                    message.getScode(), message.getResbody());
        }
        AppLog.i(MSAppCommon.class.getSimpleName(), "收到消息状态：" + message.toJsonStr());
        Intent intent = new Intent(CallActionConstants.SIP_MESSAGE_SEND_STATE_ACTION);
        intent.putExtra("call_id", message.getCall_id());
        intent.putExtra("to", message.getTo());
        intent.putExtra("body", message.getBody());
        intent.putExtra("status", message.getStatus());
        intent.putExtra("scode", message.getScode());
        intent.putExtra("resbody", message.getResbody());
        intent.putExtra("intimacy", message.getIntimacy());
        intent.putExtra("callback_data", message.getCallbackData());
        broadcastIntent(intent);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setReceiver(RecevierMessageInterface receiver) {
        this.receiver = receiver;
    }

    private void broadcastIntent(Intent intent) {
        // Off the main thread the work is posted, so this method returns before ChatManager sees
        // the Intent; on the main thread it is handled before returning.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The application instance is passed to ChatManager, not the context field set
                    // through setContext.
                    ChatManager.getInstance().handleIntent(ApplicationBase.instance, intent);
                }
            });
        } else {
            AppLog.log(MSAppCommon.class.getSimpleName(), "云信IM", "主线程，不需要线程切换");
            ChatManager.getInstance().handleIntent(ApplicationBase.instance, intent);
        }
    }
}
