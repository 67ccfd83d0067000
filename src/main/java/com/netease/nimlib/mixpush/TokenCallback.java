/*
 * Delivers a requested push token, which may be null; the switch manager treats null as failure.
 */
package com.netease.nimlib.mixpush;

import androidx.annotation.Nullable;

import com.netease.nimlib.mixpush.model.MixPushToken;

/**
 * 多类型推送token申请回调
 */
public interface TokenCallback {

    void onToken(@Nullable MixPushToken token);
}
