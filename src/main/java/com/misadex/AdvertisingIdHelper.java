/*
 * Answers a callback with an advertising id from the in-memory cache, then from an encrypted
 * preference value, and only then from a fetch that runs at most once per hour.
 */
package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 获取AdvertisingId的帮助类
 */
public abstract class AdvertisingIdHelper {
    public static final Object lock = new Object();
    public static volatile String cachedAdvertisingId = "";
    public static long lastFetchTime = 0;

    public static void fetchAdvertisingId(final Context context, final AdvertisingIdCallback callBack) {
        try {
            // A cached value counts only when it is non-empty and does not begin with "00000";
            // otherwise the stored copy is tried.
            if (!TextUtils.isEmpty(cachedAdvertisingId) && !cachedAdvertisingId.startsWith("00000")) {
                callBack.onResult(cachedAdvertisingId);
                return;
            }
            SharedPreferences advertisingSP = AdvertisingIdPreferences.getPreferences();
            String encId = advertisingSP.getString("o_aid_encrypt", "");
            String id = "";
            if (!TextUtils.isEmpty(encId)) {
                id = AesCipher.decryptString(encId);
            }
            if (!TextUtils.isEmpty(id)) {
                cachedAdvertisingId = id;
                callBack.onResult(cachedAdvertisingId);
                return;
            }
            // Within an hour of the last attempt nothing is requested and the callback is never
            // called, so such a caller gets no answer.
            synchronized (lock) {
                // 一小时内只请求一次
                if (System.currentTimeMillis() - lastFetchTime > 60 * 60 * 1000) {
                    lastFetchTime = System.currentTimeMillis();
                    AdvertisingIdFetcher.fetch(context, new IdCallback(callBack));
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a decrypt error, is only printed, and the callback is not
            // called.
            e.printStackTrace();
        }
    }

}
