// Stand-in for OPPO/HeyTap push (com.heytap.msp.push), not served; push delivers nothing here: replies of the push service.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String regId);

    void onUnRegister(int code);

    void onSetPushTime(int code, String content);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String content);
}
