/*
 * Dispatches app-wide broadcasts by action string. The actions cover SIP login failure, incoming
 * calls, in-call network state, call state, call timeout, microphone and mobile-data reports, and
 * SIP messages with their send results. Each branch reads its extras from the intent, logs them,
 * and then hands off to BroadcastSender, CallRouter, NotificationHelper or ChatManager, or only
 * logs. Actions matching no branch are ignored. Branches are tested in a fixed order and only the
 * first match runs.
 */
package com.obdario.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AppLog2;
import com.misadex.IntentUtils;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.CallRouter;
import com.misadex.NotificationHelper;
import com.misadex.BroadcastSender;
import com.misadex.ClickUtils;
import com.misadex.ChatManager;
import com.misadex.StringUtils2;

/**
 * 通用广播接收者
 */
public class AppCommonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (BroadcastActions.SIP_LOGIN_FAILED_ACTION.equals(action)) {
            // A failed SIP login only triggers a broadcast asking for the web login flow. Nothing
            // else is done here.
            BroadcastSender.sendLoginWeb();
        } else if (BroadcastActions.CALL_COMING_ACTION.equals(action)) {
            AppLogs.printLog("pjsua", "PJ回调收到BoardCastContacts.CALL_COMMING_WEIHUAJAR_ACTION");
            String callerID = intent.getStringExtra("callerID");
            String userNumber = intent.getStringExtra("userNumber");
            String incomingCallId = intent.getStringExtra("incomingCallId");
            String callType = intent.getStringExtra("callType");

            AppLogs.printLog("pjsua", "收到来电:" + callerID + "电话号码：" + userNumber);
            // A blank call id is recorded as an analytics event, but the call is still routed with
            // that blank id.
            if (StringUtils2.isBlank(incomingCallId)) {
                AppLog2.logEvent("CallID为空跟踪记录", "CALL_COMMING_WEIHUAJAR_ACTION callerID为空");
            }
            CallRouter.handleIncomingCall(callerID, incomingCallId, callType);
        } else if (BroadcastActions.CALL_NET_STATE_ACTION.equals(action)) {
            // When the extra is missing, 5 is used as the network state. The value is passed to
            // CallRouter unchanged.
            int netState = intent.getIntExtra("netState", 5);
            AppLogs.printLog("pjsua", "通话中的网络状态:" + netState);
            CallRouter.sendCallingNetState(netState);
        } else if (BroadcastActions.CALL_STATE_ACTION.equals(action)) {
            int callState = intent.getIntExtra("callState", 0);

            AppLogs.printLog("pjsua", "呼叫状态:" + callState);
            // State 10 also cancels the voice/video notification before forwarding. Every state,
            // including 10, still reaches CallRouter.sendCallingState.
            if (10 == callState) {
                NotificationHelper.cancelVoiceVideoNotification();
            }
            CallRouter.sendCallingState(callState);
        } else if (BroadcastActions.CALL_TIMEOUT_ACTION.equals(action)) {
            AppLogs.printLog("pjsua", "呼叫超时:");
            CallRouter.notifyCallEnded();
        } else if (BroadcastActions.CALLING_VOICE_ACTION.equals(action)) {
            // Only logged; no call handling follows.
            AppLogs.printLog("pjsua", "麦克风被禁：");
        } else if (BroadcastActions.RECEIVE_BYTES_VIA_WWAN_ACTION.equals(action)) {
            // A missing extra reads as 0. The byte count is only logged.
            int bytes = intent.getIntExtra("bytes", 0);// 通话移动流量
            AppLogs.printLog("pjsua", "通话一次消耗的移动流量:" + bytes);

        } else if (BroadcastActions.SIP_MESSAGE_ACTION.equals(action)) {
            AppLogs.printLog("AppCommonReceiver", "线程:" + ClickUtils.isMainThread());
            // The stored token decides whether the message reaches ChatManager.
            // IntentUtils.startActivityWithExtra still receives the intent and token even when the
            // token is empty.
            String token = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token");
            IntentUtils.startActivityWithExtra(intent, token);
            if (!StringUtils.isEmpty(token)) {
                ChatManager.getInstance().handleSipIntent(context, intent);
            }

        } else if (BroadcastActions.SIP_MESSAGE_SEND_STATE_ACTION.equals(action)) {
            String callId = intent.getStringExtra("call_id");
            String toUserId = intent.getStringExtra("to");
            String body = intent.getStringExtra("body");
            int status = intent.getIntExtra("status", -1);
            int sCode = intent.getIntExtra("scode", 0);
            intent.getStringExtra("resbody");
            AppLogs.printLog("pjsua", "call_id:" + callId);
            AppLogs.printLog("pjsua", "to:" + toUserId);
            AppLogs.printLog("pjsua", "body:" + body);
            AppLogs.printLog("pjsua", "status:" + status);
            AppLogs.printLog("pjsua", "scode:" + sCode);
            // Unlike the message branch above, send-state results go to ChatManager without a
            // token check.
            ChatManager.getInstance().handleSipIntent(context, intent);
        }
    }

}
