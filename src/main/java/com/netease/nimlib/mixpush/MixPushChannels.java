/*
 * Holds a shared, mutable set of push channel names, seeded with "nim" when the class loads.
 */
package com.netease.nimlib.mixpush;

import java.util.HashSet;

/**
 * 多类型推送渠道管理<br>
 * 新增channel
 */
public class MixPushChannels {
    public static final HashSet<String> channels =  new HashSet<>();
    static {
        channels.add("nim");
    }
    public static HashSet<String> getChannels() {
        return channels;
    }
}
