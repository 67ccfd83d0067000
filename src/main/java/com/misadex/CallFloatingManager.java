/*
 * Routes a call intent either straight to the call activity or, for a floating call, to the audio
 * or video chat service with the operation "top". The choice depends on foreground state, the
 * remote call config and UserSettings.showCallData. One lazily created instance is shared. It also
 * holds an operate tag, a user id and at most one pending intent, which sendPendingIntent fires
 * once and then clears.
 */
package com.misadex;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.model.bean.FloatingCallData;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.service.VideoChatService;
import com.obdario.control.init.ApplicationBase;

public class CallFloatingManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile CallFloatingManager instance;
    public String operateTag = "";
    public String operateUserId = "";
    public PendingIntent pendingIntent;

    public static CallFloatingManager getInstance() {
        if (instance == null) {
            synchronized (CallFloatingManager.class) {
                // Checked again under the lock, so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new CallFloatingManager();
                }
            }
        }
        return instance;
    }

    public AudioChatActivity.IntentBean getIntentBean(Intent intent) {
        // Prefers the Serializable extra and falls back to parsing the JSON string extra; returns
        // null when neither is present or the string is empty.
        AudioChatActivity.IntentBean intentBean = (AudioChatActivity.IntentBean) intent.getSerializableExtra("intentBean");
        if (null == intentBean) {
            String intentBeanStr = intent.getStringExtra("intentBeanJson");
            if (StringUtils.isNotEmpty(intentBeanStr)) {
                intentBean = new JsonParser().fromJson(intentBeanStr, AudioChatActivity.IntentBean.class);
            }
        }
        return intentBean;
    }


    public String getOperateTag() {
        return operateTag;
    }

    public String getOperateUserId() {
        return operateUserId;
    }

    public void clearPendingIntent() {
        pendingIntent = null;
    }

    /**
     * Fires the stored intent at most once: any exception from send is ignored, and finally clears
     * the field whether or not sending worked.
     */
    public void sendPendingIntent() {
        try {
            if(pendingIntent != null) {
                pendingIntent.send();
            }
        } catch (Exception e) {
        } finally {
            pendingIntent = null;
        }
    }
    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setOperateTag(String operateTag) {
        this.operateTag = operateTag;
    }

    public void startCall(Context context, String userId, Intent intent, boolean isVoiceCall) {
        // The floating path is used only when the app is not in the foreground, a call config
        // exists, and the flag for this call type is "1". Every other case opens the call activity
        // directly.
        // ActivityTracker.isForeground() is true while no activity is started, i.e. the app is in
        // the background (its other callers read it that way too).
        if(ActivityTracker.getInstance().isForeground() &&
                ApplicationBase.getAfterBean().getCall_config() != null) {
            if(isVoiceCall ? "1".equals(ApplicationBase.getAfterBean().getCall_config().getFloating_audio()) :
                    "1".equals(ApplicationBase.getAfterBean().getCall_config().getFloating_video())) {
                // UserSettings.showCallData decides from this data whether the floating call is
                // shown; when it answers false, the call opens as a normal activity instead.
                FloatingCallData floatingCallData = new FloatingCallData();
                floatingCallData.setType(isVoiceCall ? "audio" : "video");
                floatingCallData.setIntent(intent);
                floatingCallData.setUserId(userId);
                if(isVoiceCall){
                    if(UserSettings.getInstance().showCallData(floatingCallData)) {
                        Intent serviceIntent = new Intent(context, AudioChatService.class);
                        // The audio service gets the call details as an intentBean extra parsed by
                        // getIntentBean, which may be null.
                        serviceIntent.putExtra("intentBean", getIntentBean(intent));
                        serviceIntent.putExtra("KEY_CALL_OPERATE", "top");
                        context.startService(serviceIntent);
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    if(UserSettings.getInstance().showCallData(floatingCallData)){
                        // The video service gets no call extras; the video manager is set up from
                        // the application and the intent before startService is called.
                        ChatCallVideoManager.getInstance().init(ApplicationBase.instance);
                        ChatCallVideoManager.getInstance().initFromIntent(intent);

                        Intent serviceIntent = new Intent(context, VideoChatService.class);
                        serviceIntent.putExtra("KEY_CALL_OPERATE", "top");
                        context.startService(serviceIntent);
                    } else {
                        context.startActivity(intent);
                    }
                }
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }
}
