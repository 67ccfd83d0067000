/*
 * Tracks the phone's call state and hangs up the app's call when the phone is not idle.
 * onPhoneStateChanged on the shared instance receives TelephonyManager state strings, updates
 * lastTelephonyState and callState, then calls notifyCallStateChanged. Observers are kept in a
 * separate list.
 */
package com.rensavio.im.receiver;

import android.telephony.TelephonyManager;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.netease.nimlib.sdk.Observer;
import com.misadex.AppLog;
import com.misadex.AppLog2;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机电话状态观察者
 * <p/>
 */
public class PhoneCallStateObserver {
    public final String logTag = "PhoneCallStateObserver";

    public enum PhoneCallStateEnum {
        IDLE,
        INCOMING_CALL,
        DIALING_OUT,
        DIALING_IN,
    }

    /**
     * Last raw state: 0 idle, 1 ringing, 2 off-hook. Only the off-hook branch reads it, to tell an
     * outgoing call from an answered one.
     */
    public int lastTelephonyState = 0;
    public PhoneCallStateEnum callState = PhoneCallStateEnum.IDLE;

    public List<Observer<Integer>> autoHangUpObservers = new ArrayList<Observer<Integer>>(1);

    // singleton
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, and JVM class initialisation makes this
         * happen once, even across threads.
         */
        public final static PhoneCallStateObserver instance = new PhoneCallStateObserver();
    }

    public static PhoneCallStateObserver getInstance() {
        return InstanceHolder.instance;
    }

    public PhoneCallStateObserver() {
    }

    /**
     * 获取当前状态
     */
    public PhoneCallStateEnum getCallState() {
        return callState;
    }

    /**
     * 通知语音或视频通话应该挂断了
     */
    public void notifyCallStateChanged() {

        AppLog.debugTag(logTag, "RensaVio-notify phone state changed, state=" + callState.name());

        if (callState != PhoneCallStateEnum.IDLE) {
            RensaVioAVChatManager.getInstance().hangUp(null, true, false);
        }
    }

    /**
     * 设置挂断的监听
     */
    public void setAutoHangUpObserver(Observer<Integer> observer, boolean on) {
        AppLog.debugTag(logTag, "observeAutoHangUpForLocalPhone->" + observer + "#" + on);
        updateObserverList(autoHangUpObservers, observer, on);
    }

    /**
     * 状态变化触发该回调
     *
     * @param incomingNumber state
     */
    public void onPhoneStateChanged(String incomingNumber) {

        AppLog.debugTag(logTag, "onCallStateChanged, now state =" + incomingNumber);
        AppLog2.logError("BuglyHelper", "system call ：" + incomingNumber);

        // Reset first, so an unrecognised or null state string ends as IDLE and triggers no
        // hang-up.
        callState = PhoneCallStateEnum.IDLE;

        if (TelephonyManager.EXTRA_STATE_IDLE.equals(incomingNumber)) {
            lastTelephonyState = 0;
            callState = PhoneCallStateEnum.IDLE;
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(incomingNumber)) {
            lastTelephonyState = 1;
            callState = PhoneCallStateEnum.INCOMING_CALL;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(incomingNumber)) {
            // Ringing then off-hook gives last 1 and DIALING_IN, while idle then off-hook gives
            // last 0 and DIALING_OUT. A second off-hook in a row finds last 2, matches neither
            // branch and keeps the IDLE set above, so no hang-up follows.
            int last = lastTelephonyState;
            lastTelephonyState = 2;
            if (last == 0) {
                callState = PhoneCallStateEnum.DIALING_OUT;
            } else if (last == 1) {
                callState = PhoneCallStateEnum.DIALING_IN;
            }
        }

        notifyCallStateChanged();
    }

    /**
     * A null list or observer is ignored. Adding does not check for duplicates, and removing drops
     * only the first equal entry.
     */
    public final <T> void updateObserverList(List<Observer<T>> list, Observer<T> observer, boolean add) {
        if (list != null && observer != null) {
            if (add) {
                list.add(observer);
            } else {
                list.remove(observer);
            }
        }
    }
}
