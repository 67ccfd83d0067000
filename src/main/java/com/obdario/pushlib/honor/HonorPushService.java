/*
 * Receives new Honor push tokens and stores non-empty ones in the static PushRegistrar.pushToken,
 * a field the other vendor receivers also write.
 */
package com.obdario.pushlib.honor;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.mixpush.HonorPushMessageService;
import com.misadex.PushRegistrar;

public class HonorPushService extends HonorPushMessageService {

    @Override
    public void onNewToken(String token) {
        // A null or empty token leaves the previously stored token in place.
        if (!TextUtils.isEmpty(token)) {
            PushRegistrar.pushToken = token;
            Log.i("HonorPushService", "token==" + PushRegistrar.pushToken);
        }
    }

}
