/*
 * Shows a dialog about unanswered calls when the user is on one of a few screens. A check is
 * requested with isSendEvent true; if a voice or video call is busy or the current screen does not
 * qualify, the request stays pending in the static checking flag, and later calls with false retry
 * it. Once it runs, it reads the last check time and a saved id filter from preferences and starts
 * MissCallInfoTask; on success it stores the new time, clears the filter and shows the dialog.
 */
package com.misadex;

import android.app.Activity;

import com.obdario.chat.entity.MissCallInfoBean;
import com.obdario.chat.view.dialog.NoAnswerCallDialog;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.model.entity.HBaseBean;
import com.obdario.nearby.view.NearByActivityNew;

import java.lang.ref.WeakReference;

import razerdp.basepopup.BasePopupWindow;

public class MissCallManager {

    /**
     * Set when a check is requested and cleared only when a request is actually sent, so any
     * number of requests leaves at most one pending check.
     */
    public volatile static boolean checking;
    public volatile static MissCallManager instance;

    public static MissCallManager getInstance(){
        if(instance==null){
            synchronized (MissCallManager.class){
                if(instance==null){
                    instance=new MissCallManager();
                }
            }
        }
        return instance;
    }

    public void checkMissCall(boolean isSendEvent){
        if(isSendEvent){
            checking=true;
        }else if(!checking){
            return;
        }
        // 正在音视频则不请求
        if (CommonUtils.isVoiceOrVideoBusy()) {
            return;
        }
        WeakReference<Activity> activityRef = ActivityTracker.getInstance().getCurrentActivity();
        if (null == activityRef){
            return;
        }
        Activity activity = activityRef.get();
        // get() returns null once the activity has been collected, and null fails every instanceof
        // test, so that case also returns here. DynamicListActivity qualifies only when its source
        // type value is 0.
        if(!((activity instanceof NearByActivityNew || activity instanceof MeActivity) ||
                (activity instanceof DynamicListActivity && ((DynamicListActivity) activity).getSourceTypeValue()==0))) {
            return;
        }
        checking=false;
        // 取值
        long time = PreferenceHelper2.getInstance().getLong2("chat_KEY_CALL_PAGE_TIME");
        String ids = PreferenceHelper2.getInstance().getString4("chat_KEY_CALL_PAGE_IDS_FILTER");
        ResultCallback7<HBaseBean<MissCallInfoBean>> callback = new ResultCallback7<HBaseBean<MissCallInfoBean>>() {
            @Override
            public void onSuccess(HBaseBean<MissCallInfoBean> customData) {
                // 清空ids
                PreferenceHelper2.getInstance().putStringAsync("chat_KEY_CALL_PAGE_IDS_FILTER", "");
                // 存时间
                long time = customData.getServerTime() * 1000L;
                // Server time arrives in seconds and is turned into milliseconds, and the later of
                // it and the local clock is saved; for example a server time of 5 becomes 5000 ms,
                // which loses to the current clock.
                PreferenceHelper2.getInstance().putLongAsync("chat_KEY_CALL_PAGE_TIME", Math.max(System.currentTimeMillis(), time));
                if (AppUtils.isContextDestroyed(activity)) {
                    return;
                }
                if(customData!=null&&customData.getData()!=null) {
                    AnalyticsHelper.getInstance().startEvent("miss_call_dialog");
                    NoAnswerCallDialog missCallDialog = new NoAnswerCallDialog(activity, customData.getData());
                    missCallDialog.showPopupWindow();
                    // The dismiss handler closes the analytics event started just before showing,
                    // and sends EVENT_CODE_0166 with the caller's user id.
                    missCallDialog.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            EventSender.getInstance().sendEvent(new EventMessage<String>("EVENT_CODE_0166", customData.getData().getUserid()));
                            AnalyticsHelper.getInstance().endEvent("miss_call_dialog");
                        }
                    });
                }
            }
            @Override
            public void onFailure(ApiError apiError) {
            }
        };
        new MissCallInfoTask(callback, time, ids).executeTask(new Void[0]);
        AppLog.debugTag("MissCallInfoManager", "checkMissCallInfo 获取未接通话信息~ lastTime：" + time + ";ids:" + ids);
    }

}
