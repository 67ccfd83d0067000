/*
 * Receives push SDK results; only a successful registration has an effect, and every other
 * callback ignores its result.
 */
package com.misadex;

import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

public class PushCallback implements ICallBackResultService {

    @Override
    public void onRegister(int code, String regId) {
        // Code 0 counts as success: regId is stored in the static PushRegistrar.pushToken field
        // for other code to read.
        if (code == 0) {
            PushRegistrar.pushToken = regId;
            Log.i("OPPOPushAdapter", "regId==" + regId);
        }
    }

    @Override
    public void onUnRegister(int code) {
    }

    @Override
    public void onSetPushTime(int code, String content) {

    }

    @Override
    public void onGetPushStatus(int code, int status) {

    }

    @Override
    public void onGetNotificationStatus(int code, int status) {

    }

    @Override
    public void onError(int code, String content) {

    }
}
