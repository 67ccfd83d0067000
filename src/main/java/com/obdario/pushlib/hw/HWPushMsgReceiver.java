/*
 * HMS push service that passes each new token to its superclass, then stores non-empty tokens in
 * the shared PushRegistrar.pushToken.
 */
package com.obdario.pushlib.hw;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.misadex.PushRegistrar;

public class HWPushMsgReceiver extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        // The superclass runs first, whether or not the token is empty.
        super.onNewToken(token);
        if (!TextUtils.isEmpty(token)) {
            PushRegistrar.pushToken = token;
            Log.i("HWPushMsgReceiver", "token==" + PushRegistrar.pushToken);
        }
    }
}
