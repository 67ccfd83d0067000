/*
 * Meizu push callbacks. Registration callbacks store the push id in the shared
 * PushRegistrar.pushToken, and the switch, register, alias, tags and unregister status objects are
 * posted unchanged to the EventDispatcher singleton for subscribers elsewhere. Message and
 * notification callbacks only log.
 */
package com.obdario.pushlib.mz;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.misadex.EventDispatcher;
import com.misadex.PushRegistrar;

/**
 * 魅族推送回调接入该类
 */
public class MzPushMsgReceiver extends MzPushMessageReceiver {

    /**
     * 透传消息onMessage回调的函数
     */
    @Override
    public void onMessage(Context context, String s) {
        // The pass-through message is only logged through the Meizu DebugLogger and is not
        // forwarded anywhere.
        DebugLogger.i("MzPushMessageReceiver", "onMessage " + s);
    }

    /**
     * 带平台扩展参数的透传消息回调的函数
     */
    @Override
    public void onMessage(Context context, String messageString, String platformExtra) {
        Log.i("MzPushMessageReceiver", "onMessage " + messageString + " platformExtra " + platformExtra);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        Log.i("MzPushMessageReceiver", "flyme3 onMessage ");
        // The extras string is built and discarded; the call has no lasting effect.
        intent.getExtras().toString();
    }

    /**
     * 收到通知栏消息时回调
     */
    @Override
    public void onNotifyMessageArrived(Context context, String s) {
        Log.i("MzPushMessageReceiver", "onNotifyMessageArrived messsage " + s);
    }

    /**
     * 用于个性化推送设置
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // The whole status object is posted, so subscribers inspect it themselves.
        EventDispatcher.getInstance().post(pushSwitchStatus);
    }

    /**
     * 已废弃的注册回调，保存推送token
     */
    @Override
    @Deprecated
    public void onRegister(Context context, String s) {
        // The string is stored as given, without the empty check the Honor and HMS receivers
        // apply.
        PushRegistrar.pushToken = s;
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.i("MzPushMessageReceiver", "onRegisterStatus " + registerStatus + " " + context.getPackageName());
        // The push id overwrites any earlier token, with no check of the status or of emptiness.
        PushRegistrar.pushToken = registerStatus.getPushId();
        // Logged under the HWPushMsgReceiver tag, so it appears when filtering by that tag rather
        // than the Meizu one.
        Log.i("HWPushMsgReceiver", "PushRegister.PUSH_TOKEN=5=" + PushRegistrar.pushToken);
        // Posted after the token is stored, so a subscriber reading PushRegistrar.pushToken sees
        // the new id.
        EventDispatcher.getInstance().post(registerStatus);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.i("MzPushMessageReceiver", "onSubAliasStatus " + subAliasStatus + " " + context.getPackageName());
        // Alias results are only logged and posted.
        EventDispatcher.getInstance().post(subAliasStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Log.i("MzPushMessageReceiver", "onSubTagsStatus " + subTagsStatus + " " + context.getPackageName());
        // Tag results are handled the same way as alias results.
        EventDispatcher.getInstance().post(subTagsStatus);
    }

    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean b) {
        // The deprecated unregister callback only logs.
        Log.i("MzPushMessageReceiver", "onUnRegister " + b);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.i("MzPushMessageReceiver", "onUnRegisterStatus " + unRegisterStatus + " " + context.getPackageName());
        // The token is left unchanged when unregistering.
        EventDispatcher.getInstance().post(unRegisterStatus);
    }

}
