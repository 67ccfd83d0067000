/*
 * Xiaomi push receiver that records the topic or alias of the latest message and the registration
 * token. Each message callback sets lastTopic when the message has a topic, and otherwise
 * lastAlias. Both onCommandResult and onReceiveRegisterResult store the first command argument in
 * PushRegistrar.pushToken when a "register" command reports result code 0.
 */
package com.obdario.pushlib.xm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.misadex.PushRegistrar;

import java.util.List;

public class XmPushMsgReceiver extends MiPushMessageReceiver {
    /**
     * These are instance fields, so they hold values only for the lifetime of this receiver
     * object.
     */
    public String lastTopic;
    public String lastAlias;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // The topic takes precedence: a message carrying both leaves lastAlias unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            lastTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            lastAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            lastTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            lastAlias = message.getAlias();
        }
        // Besides the log, the click is handled the same way as a pass-through message.
        Log.i("XmPushMsgReceiver", "onNotificationMessageClicked:" + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            lastTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            lastAlias = message.getAlias();
        }
        Log.i("XmPushMsgReceiver", "onNotificationMessageArrived:" + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.i("XmPushMsgReceiver", "onCommandResult:" + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Each argument falls back to null when the list is null or too short.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // 0为注册命令，-1为未知命令
        int flag = 0;
        // Known commands map to flags 1 through 7 and register to 0, and anything else gives -1.
        // Only flag 0 leads to any action below.
        switch (command) {
            case "register":
                flag = 0;
                break;
            case "set-alias":
                flag = 1;
                break;
            case "unset-alias":
                flag = 2;
                break;
            case "set-account":
                flag = 3;
                break;
            case "unset-account":
                flag = 4;
                break;
            case "subscribe-topic":
                flag = 5;
                break;
            case "unsubscibe-topic":
                flag = 6;
                break;
            case "accept-time":
                flag = 7;
                break;
            default:
                flag = -1;
                break;
        }
        // Example: command "register", result code 0 and arguments ["abc"] set pushToken to "abc".
        // A failed register or a "set-alias" result leaves the token unchanged.
        if (flag == 0 && message.getResultCode() == 0L) {
            PushRegistrar.pushToken = cmdArg1;
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.i("XmPushMsgReceiver", "onReceiveRegisterResult:" + message.getResultCode());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Calling equals on the literal means a null command simply fails the check.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                PushRegistrar.pushToken = cmdArg1;
                // This is logged under the HWPushMsgReceiver tag as well as under this receiver's
                // own tag on the next line.
                Log.i("HWPushMsgReceiver", "PushRegister.PUSH_TOKEN=7=" + PushRegistrar.pushToken);
                Log.i("XmPushMsgReceiver", "onReceiveRegisterResult:" + PushRegistrar.pushToken);
            }
        }
    }
}
