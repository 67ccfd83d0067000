/*
 * Turns an incoming call event into a call screen, a notification or a match flow, and also starts
 * outgoing chats and sends call-state broadcasts. handleIncomingCall drives the path. It records
 * the call id in one of two dedup caches and brings the app's task forward when no notification is
 * needed. It then builds an intent for the call type and hands it to dispatchCall, or, for match
 * calls, starts it or posts a notification itself. dispatchCall, isCallPullupEnabled and
 * needNotification2 together choose between starting the screen, letting UserSettings handle the
 * call, or posting a notification. Every launch uses the ApplicationBase.instance context, so each
 * started intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.misadex;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.match.activity.MatchVideoCallActivity;
import com.obdario.model.service.IICallService;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.AppStartPager;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;

public class CallRouter {

    /**
     * Dedups ids in a cache scoped to the logged-in user, whose id is read from preferences under
     * "userid" before the emptiness check. An empty id gives false. An id already cached gives
     * true. Any other id is cached and gives false, so a second call with the same "abc" returns
     * true.
     */
    public static boolean checkAndMarkCallId(String msgId) {
        String loginUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        MessageIdCache uniqueMessageIdCache = MessageIdCache.getInstance(loginUserId);

        if (StringUtils.isEmpty(msgId))
            return false;
        if (uniqueMessageIdCache.contains(msgId)) {
            return true;
        } else {
            uniqueMessageIdCache.add(msgId);
            return false;
        }
    }

    /**
     * MESSAGE_ID做去重，去重步骤：
     * 1、MESSAGE_ID为空，【false】
     * 2、判断本地是否已存储该ID，[true]
     * 3、之前未存储过，将该ID存入缓存，【false】
     *
     * @param messageId
     * @return true 已存储过该ID，false 为空或首次出现
     */
    public static boolean checkAndMarkMessage(String messageId) {
        // Unlike checkAndMarkCallId, this uses one global MessageIdStore that is not scoped to the
        // logged-in user, and a blank id is neither stored nor reported as a duplicate.
        if (StringUtils2.isBlank(messageId)) return false;
        if (MessageIdStore.getInstance().contains(messageId)) {
            return true;
        } else {
            MessageIdStore.getInstance().add(messageId);
            return false;
        }
    }

    /**
     * 根据通话类型拉起通话界面，或在需要时发送通知
     */
    public static void dispatchCall(Intent intent, String userid, String callType){
        // Any callType other than "video", including null, takes the voice branch. The last
        // startCall argument is false for video and true for voice.
        if ("video".equals(callType)) {
            // When direct pull-up is allowed, the call screen starts at once and the internal
            // handler and the notification are skipped.
            if (isCallPullupEnabled()) {
                // 走标准视频拉起逻辑
                CallFloatingManager.getInstance().startCall(ApplicationBase.instance, userid, intent, false);
            } else {
                // 尝试走内部逻辑
                boolean isInternalHandled = UserSettings.getInstance().tryHandleCall(userid, callType, intent);
                // A notification is chosen only when the internal handler declined and
                // needNotification2 says activities cannot be started. The intent is then handed
                // to NotificationHelper instead of being started.
                if (!isInternalHandled && needNotification2()) {
                    NotificationHelper.showNotification(ApplicationBase.instance, intent, "会会", "收到一个视频呼叫，请打开会会接听", "chat_0x8");
                    return;
                }
                // If the internal handler took the call, nothing more is started; otherwise
                // control falls through to the standard start.
                if (isInternalHandled) return;

                // 降级：走标准视频拉起逻辑
                CallFloatingManager.getInstance().startCall(ApplicationBase.instance, userid, intent, false);
            }
        } else { // 语音通话
            // Same decision order as the video branch, with startCall told this is a voice call.
            if (isCallPullupEnabled()) {
                // 走标准语音拉起逻辑
                CallFloatingManager.getInstance().startCall(ApplicationBase.instance, userid, intent, true);
            } else {
                // 尝试走内部逻辑
                boolean isInternalHandled = UserSettings.getInstance().tryHandleCall(userid, callType, intent);
                if (!isInternalHandled && needNotification2()) {
                    NotificationHelper.showNotification(ApplicationBase.instance, intent, "会会", "收到一个语音呼叫，请打开会会接听", "chat_0x8");
                    return;
                }
                if (isInternalHandled) return;

                // 降级：走标准语音拉起逻辑
                CallFloatingManager.getInstance().startCall(ApplicationBase.instance, userid, intent, true);
            }
        }
    }

    /**
     * 是否允许直接拉起通话界面
     */
    public static boolean isCallPullupEnabled() {
        // 1. 判定总闸是否打开
        if (!"1".equals(ApplicationBase.getAfterBean().getCall_pullup())) {
            // The server switch must be exactly "1"; any other value, including null, disables
            // direct pull-up.
            return false;
        }

        // 2. 如果总闸打开了，再去判断系统版本，以及应用是否在后台
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P && ActivityTracker.getInstance().isInBackground()) {
            // Above API 28 (Android 9), with ActivityTracker reporting background, the answer is
            // delegated to LocationUtils.isBackgroundStartAllowed.
            return LocationUtils.isBackgroundStartAllowed();
        }else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P && ActivityTracker.getInstance().isInBackground()){
            // 统计数据上报：低版本后台拉起，参数 key=is_low_background value=1
            HashMap<String, Object> map = new HashMap<>();
            // At API 28 or lower, a background start is allowed, and each such case is reported as
            // a statistics event before returning true.
            map.put("is_low_background", "1");
            StatisticsUtil.trackEventWithParams(StatisticsUtil.EVENT_LOW_BACKGROUND_PULLUP, map);
            return true;
        }else {
            // In the foreground, on any API level, the switch alone decides.
            return true;
        }
    }

    /**
     * True only when the stored "chat_mode" preference is exactly "auto"; a missing or empty value
     * gives false.
     */
    public static boolean isAutoChatMode() {
        String chat_mode_str = PrefsUtils.getString("chat_mode", "");

        if (StringUtils.isEmpty(chat_mode_str)) {
            return false;
        } else {
            return chat_mode_str.equals("auto");
        }
    }

    /**
     * 是否适合发通知，条件：
     * 1.系统版本高于 Android 9
     * 2.应用在后台
     *
     * @return true 需要通过通知拉起界面
     */
    public static boolean needNotification2() {
        // Starts false, so any API level of 28 or lower, or any foregroundState other than 0,
        // yields false. The background test reads IICallService.foregroundState, while
        // isCallPullupEnabled asks ActivityTracker.
        boolean needNotification = false;

        // 当前版本高于Q，且应用在后台时，不能直接拉起Activity，需要显示通知栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && IICallService.foregroundState == 0) {
            needNotification = true;
            AppLogs.e("CallBiz", "needNotification() Q并且应用在后台， 需要触发通知拉起界面");
        } else {
            // Both branches log at error level with the SDK level and the raw foregroundState, so
            // each decision can be traced.
            AppLogs.e("CallBiz", "needNotification() 条件不满足,当前版本是:"+Build.VERSION.SDK_INT+ "，在后台："+IICallService.foregroundState+"，所以不需要触发通知拉起界面");
        }

        return needNotification;
    }

    /**
     * 处理来电：
     * 1、去重记录
     * 2、拉起应用
     * 3、根据通话类型打开通话界面或发送通知
     *
     * @param userid
     * @param callid
     * @param iCallType video 为视频，其他为语音；匹配类型走匹配流程
     */
    public static void handleIncomingCall(String userid, String callid, String iCallType) {
        AppLogs.e("Jordan", "callType=="+iCallType);
        ComponentName componentName;
        // 判断是否是MessageId去重处理，或者是CallId去重处理
        if(!"0".equals(PreferenceManager2.getInstance().getString("common_KEY_CHECK_NEW_MESSAGE_ID", "1"))){
            // Any preference value other than "0", including the default "1", uses the global
            // message-id store. In both branches the id is only recorded; the returned flag does
            // not change the routing below.
            checkAndMarkMessage(callid);
        }else{
            checkAndMarkCallId(callid);
        }

        boolean isMatchCallType = false;

        // A call counts as a match call only when iCallType equals the AUDIO_MATCH or VIDEO_MATCH
        // value of CallTypeEnum; null or empty types are plain calls.
        if (!StringUtils.isEmpty(iCallType) && (CallTypeEnum.AUDIO_MATCH.getValue().equals(iCallType) || CallTypeEnum.VIDEO_MATCH.getValue().equals(iCallType))) {
            isMatchCallType = true;
        }

        // Evaluated once here to decide whether to bring the app forward. dispatchCall and the
        // match branches call needNotification2 again later.
        boolean needNotification = needNotification2();

        if (!needNotification) {
            // When activities can be started, a MAIN/LAUNCHER intent for AppStartPager with
            // RESET_TASK_IF_NEEDED brings the app's task forward before the call screen opens.
            componentName = new ComponentName(ApplicationBase.instance.getPackageName(), AppStartPager.class.getName());
            Intent selfIntent = (new Intent("android.intent.action.MAIN")).setComponent(componentName);
            selfIntent.addCategory("android.intent.category.LAUNCHER");
            selfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            selfIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ApplicationBase.instance.startActivity(selfIntent);
        }
        // 直播中时发送直播事件
        if (CommonUtils.isLiveShowing()) {
            // Posted whenever a live show is active, for every call type.
            EventSender.getInstance().sendEvent(new EventMessage<>("live_EVENT_CODE_001"));
        }

        if(!isMatchCallType){
            // Prefix joined with the call activity's class name to form the tag passed to
            // DeviceUtils2.isScreenOn.
            String activitySearch = "obdario:tag_";

            // video 视频 -- 收到来电后处理
            if ("video".equals(iCallType)) {
                boolean isScreenOn = DeviceUtils2.isScreenOn(activitySearch + ChatCallVideoManager.getCallActivityClass().getName());
                // There are three outcomes. While BeautyResourceManager is loading,
                // UpLoadingActivity opens with index 2. Otherwise the call activity opens when
                // isScreenOn is true, and NewChatActivity opens when it is false.
                if (!BeautyResourceManager.getInstance().isLoading()) {
                    if (isScreenOn) {
                        Intent intent = new Intent(ApplicationBase.instance, ChatCallVideoManager.getCallActivityClass());
                        intent.putExtra("called_userid", userid); // 被叫方
                        intent.putExtra("call_out", false); // 呼进
                        intent.putExtra("role", 1);
                        intent.putExtra("KEY_CALL_ID", callid);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        dispatchCall(intent, userid, iCallType);
                    } else {
                        Intent intent = new Intent(ApplicationBase.instance, NewChatActivity.class);
                        intent.putExtra("userid", userid);
                        // Only reached when isScreenOn is false, so this extra is always false.
                        intent.putExtra("screenOn", isScreenOn);
                        intent.putExtra("KEY_CALL_ID", callid);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        dispatchCall(intent, userid, iCallType);
                    }
                } else {
                    Intent intent = new Intent(ApplicationBase.instance, UpLoadingActivity.class);
                    intent.putExtra("index", 2);
                    intent.putExtra("call_out", false); // 呼进
                    intent.putExtra("called_userid", userid); // 被叫方
                    intent.putExtra("KEY_CALL_ID", callid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    dispatchCall(intent, userid, iCallType);
                }
            } else { // 语音通话
                // Voice calls pass their data as a Gson JSON string under "intentBeanJson", unlike
                // startAudioMatch, which puts the bean itself under "intentBean".
                Intent intent = new Intent(ApplicationBase.instance, AudioChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
                intentBean.setUserid(userid);
                intentBean.setCallId(callid);
                intentBean.setCallOut(false);
                intent.putExtra("intentBeanJson", new com.google.gson.Gson().toJson(intentBean));

                dispatchCall(intent, userid, iCallType);
            }
        } else {
            // 语音匹配
            if(BoySearchingActivity.isSearching){
                // Voice match while BoySearchingActivity is searching. This path bypasses
                // dispatchCall: it posts a notification when one is needed, otherwise it
                // optionally auto-answers, then starts the screen directly.
                Intent intent = new Intent(ApplicationBase.instance, AudioChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
                intentBean.setUserid(userid);
                intentBean.setCallId(callid);
                intentBean.setCallOut(false);
                intentBean.setFromMatch(true);
                intent.putExtra("intentBeanJson", new com.google.gson.Gson().toJson(intentBean));

                if (needNotification2()) {
                    NotificationHelper.showNotification(ApplicationBase.instance, intent, "会会", "收到一个语音呼叫，请打开会会接听", "chat_0x8");
                    return;
                }else{
                    //自动接听
                    if (isAutoChatMode()) DorrerelInterface.answerCall(200, 1);
                    ApplicationBase.instance.startActivity(intent);
                }
            } else if (BoyVideoTalkSearchingActivity.isMatchStarted && !ChatCallVideoManager.getInstance().isInCall()) {
                // Video match while BoyVideoTalkSearchingActivity has a match started and no call
                // is in progress. It uses the same intent shapes as the plain video path, marked
                // fromMatch, and either starts them directly or sends them as a notification.
                if (!BeautyResourceManager.getInstance().isLoading()) {
                    Intent intent = new Intent(ApplicationBase.instance, ChatCallVideoManager.getCallActivityClass());
                    intent.putExtra("called_userid", userid); // 被叫方
                    intent.putExtra("call_out", false); // 呼进
                    intent.putExtra("role", 1);
                    intent.putExtra("fromMatch", true);
                    intent.putExtra("KEY_CALL_ID", callid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (needNotification2()) {
                        NotificationHelper.showNotification(ApplicationBase.instance, intent, "会会", "收到一个视频呼叫，请打开会会接听", "chat_0x8");
                        return;
                    }

                    ApplicationBase.instance.startActivity(intent);
                } else {
                    Intent intent = new Intent(ApplicationBase.instance, UpLoadingActivity.class);
                    intent.putExtra("index", 2);
                    intent.putExtra("call_out", false); // 呼进
                    intent.putExtra("called_userid", userid); // 被叫方
                    intent.putExtra("fromMatch", true);
                    intent.putExtra("KEY_CALL_ID", callid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (needNotification2()) {
                        NotificationHelper.showNotification(ApplicationBase.instance, intent, "会会", "收到一个视频呼叫，请打开会会接听", "chat_0x8");
                        return;
                    }

                    ApplicationBase.instance.startActivity(intent);
                }
            } else if (!MatchVideoCallActivity.isMatchStarted && !ChatCallVideoManager.getInstance().isInCall()) {
                // Reached only when the earlier checks fail, MatchVideoCallActivity has no match
                // started and no call is in progress. If none of the three match conditions hold,
                // no call screen is started at all.
                if (!BeautyResourceManager.getInstance().isLoading()) {
                    Intent intent = new Intent(ApplicationBase.instance, ChatCallVideoManager.getCallActivityClass());
                    intent.putExtra("called_userid", userid); // 被叫方
                    intent.putExtra("call_out", false); // 呼进
                    intent.putExtra("role", 1);
                    intent.putExtra("fromMatch", true);
                    intent.putExtra("KEY_CALL_ID", callid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (needNotification2()) {
                        NotificationHelper.showNotification(ApplicationBase.instance, intent, "会会", "收到一个视频呼叫，请打开会会接听", "chat_0x8");
                        return;
                    }

                    ApplicationBase.instance.startActivity(intent);
                } else {
                    Intent intent = new Intent(ApplicationBase.instance, UpLoadingActivity.class);
                    intent.putExtra("index", 2);
                    intent.putExtra("call_out", false); // 呼进
                    intent.putExtra("called_userid", userid); // 被叫方
                    intent.putExtra("fromMatch", true);
                    intent.putExtra("KEY_CALL_ID", callid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (needNotification2()) {
                        NotificationHelper.showNotification(ApplicationBase.instance, intent, "会会", "收到一个视频呼叫，请打开会会接听", "chat_0x8");
                        return;
                    }

                    ApplicationBase.instance.startActivity(intent);
                }

                // Sent only after a direct start, since every notification path in this branch
                // returns first.
                EventSender.getInstance().sendEvent(new EventMessage<>("im_EVENT_CODE_CHAT_013", userid));
            }
        }
    }


    public static void sendCallingState(int callingState) {
        // Broadcasts the state under "calling_state" exactly as given, without validation.
        Intent intent = new Intent(BroadcastActions.CALLING_STATE_ACTION);
        intent.putExtra("calling_state", callingState);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void notifyCallEnded() {
        // Carries no extras; receivers get only the timeout action.
        Intent intent = new Intent(BroadcastActions.CALLING_TIME_OUT_STATE_ACTION);
        ApplicationBase.instance.sendBroadcast(intent);
    }


    /**
     * 发送网络状态广播
     * @param state 网络状态
     */
    public static void sendCallingNetState(int state){

        // Same pattern as sendCallingState, with the value under "calling_net_state".
        Intent intent = new Intent(BroadcastActions.CALLING_STATE_NET_ACTION);
        intent.putExtra("calling_net_state", state);
        ApplicationBase.instance.sendBroadcast(intent);
    }


    public static void startChatFromOut(UserInfo userinfo) {
        // Opens NewChatActivity as an outgoing chat; userinfo must be non-null because its id is
        // read here.
        Intent intent = new Intent(ApplicationBase.instance, NewChatActivity.class)
                .putExtra("userid", userinfo.getUserid())
                .putExtra("callout", true)
                .putExtra("fromOut", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ApplicationBase.instance.startActivity(intent);
    }

    public static void startAudioMatch(UserInfo userinfo, boolean voip) {
        Intent intent = new Intent(ApplicationBase.instance, AudioChatActivity.class);
        AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
        intentBean.setUserid(userinfo.getUserid());//被叫方
        intentBean.setAvatar(userinfo.getAvatar());//被叫方
        intentBean.setNickname(userinfo.getNickname());//被叫方
        intentBean.setVoip_switch(userinfo.getVoip_switch());
        intentBean.setCallOut(true);
        intentBean.setFromMatch(true);
        intent.putExtra("intentBean", intentBean);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // When mode 1 is available, the call goes through RensaVioAVChatManager with the id parsed
        // as a long, which throws NumberFormatException for a non-numeric id. Otherwise
        // DorrerelInterface.startMatch is used with an empty second argument.
        if (RensaVioAVChatManager.getInstance().isModeAvailable(1)) {
            long suid = Long.parseLong(userinfo.getUserid());
            RensaVioAVChatManager.getInstance().startCall(CallTypeEnum.AUDIO_MATCH, suid, null);
        } else {
            DorrerelInterface.startMatch(userinfo.getUserid(), "");
        }

        // The audio screen starts in either case, after the call or match request has been issued.
        ApplicationBase.instance.startActivity(intent);
    }
}
