/*
 * Reads and writes one configuration string in the private cloudms.conf SharedPreferences file,
 * under the key conf.
 */
package com.ishumei.smantifraud.storage2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置信息存储.
 *
 */
public final class ConfigStore {
    /**
     * 得到配置.
     * @param context android上下文
     * @return config
     */
    public static String getConfig(Context context) {
        SharedPreferences share = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // Returns null when no config has been stored yet; a null context throws
        // NullPointerException.
        return share.getString(KEY_CONF, null);
    }

    /**
     * 写入配置.
     * @param context android上下文
     * @param conf config
     */
    public static void setConfig(Context context, String conf) {
        SharedPreferences share = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString(KEY_CONF, conf);
        // apply writes to disk asynchronously, but a getConfig call right after still sees the new
        // value from memory.
        edit.apply();
    }

    public static final String KEY_CONF = "conf";
    public static final String PREFS_NAME = "cloudms.conf";
}
