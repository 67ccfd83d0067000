/*
 * Reads and writes SharedPreferences entries whose key and value are both stored as
 * XOR-plus-Base64 strings through StringUtils. Each typed reader first looks up the encoded key.
 * If that is absent but a plain key exists, it reads the plain value, rewrites it in encoded form
 * and deletes the plain key, so old data migrates on its first read. Writers always go through
 * putEncodedValue, which stores every value as a string. A null prefs or missing context gives the
 * default, or no write.
 */
package com.zj.zjsdkplug.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zj.zjsdkplug.internal.config.SdkManager;

import java.util.HashMap;
import java.util.Map;

public class PrefsHelper {
    public static String readStringFromPrefs(String prefsName, String key, String defaultValue) {
        SharedPreferences prefs = getPrefs(prefsName);
        return readString(prefs, key, defaultValue);
    }

    /**
     * Example: with only a plain "uid"="42", the first call returns "42" and swaps it for the
     * encoded pair, and later calls are served by readRawValue.
     */
    public static String readString(SharedPreferences prefs, String key, String defaultValue) {
        if (prefs == null) return defaultValue;

        // 先尝试按编码 key 读取
        String value = readRawValue(prefs, key);
        // An encoded key with a blank value also gives null here and falls through to the
        // plain-key check.
        if (value != null) return value;

        try {
            if (prefs.contains(key)) {
                // getString throws ClassCastException if the plain entry is not a string. The
                // catch then returns the default and no migration happens.
                String rawValue = prefs.getString(key, defaultValue);
                // 旧明文数据存在，做迁移
                putValueAndApply(prefs, key, rawValue);
                return rawValue;
            }
        } catch (Throwable ignored) {}

        return defaultValue;
    }

    public static int readInt(SharedPreferences prefs, String key, int defaultValue) {
        if (prefs == null) return defaultValue;

        // 先尝试编码 key 读取
        String value = readRawValue(prefs, key);
        if (value != null) {
            try {
                // Values are stored as text, so stored text that is not a number, such as "abc",
                // gives the default and the entry is kept.
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        try {
            if (prefs.contains(key)) {
                int rawValue = prefs.getInt(key, defaultValue);
                // 旧明文数据迁移
                putValueAndApply(prefs, key, rawValue);
                return rawValue;
            }
        } catch (Throwable ignored) {}

        return defaultValue;
    }

    public static long readLong(SharedPreferences prefs, String key, long defaultValue) {
        if (prefs == null) return defaultValue;

        String value = readRawValue(prefs, key);
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        try {
            if (prefs.contains(key)) {
                long rawValue = prefs.getLong(key, defaultValue);
                putValueAndApply(prefs, key, rawValue);
                return rawValue;
            }
        } catch (Throwable ignored) {}

        return defaultValue;
    }

    public static boolean readBoolean(SharedPreferences prefs, String key, boolean defaultValue) {
        if (prefs == null) return defaultValue;

        String value = readRawValue(prefs, key);
        if (value != null) {
            try {
                // parseBoolean never throws. Any text other than "true", ignoring case, reads as
                // false rather than as the default.
                return Boolean.parseBoolean(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        try {
            if (prefs.contains(key)) {
                boolean rawValue = prefs.getBoolean(key, defaultValue);
                putValueAndApply(prefs, key, rawValue);
                return rawValue;
            }
        } catch (Throwable ignored) {}

        return defaultValue;
    }

    public static void putEncodedValue(SharedPreferences.Editor editor, String key, Object value) {
        // 存储时同时存编码 key/value
        editor.putString(StringUtils.encodeXorBase64(key, false), StringUtils.encodeXorBase64(value != null ? String.valueOf(value) : "", false));
        // 清理旧明文 key
        editor.remove(key);
    }

    public static String readRawValue(SharedPreferences prefs, String key) {
        try {
            // Encoding is deterministic because the XOR key is fixed, so the same key text always
            // finds the entry written for it.
            String encodedKey = StringUtils.encodeXorBase64(key, false);
            if (prefs.contains(encodedKey)) {
                String value = prefs.getString(encodedKey, null);
                // A blank stored value counts as absent.
                if (!StringUtils.isNotBlank(value)) return null;
                // decodeXorBase64 returns its input unchanged if Base64 decoding fails.
                return StringUtils.decodeXorBase64(value, false);
            }
        } catch (Throwable ignored) {}
        return null;
    }

    public static void putAllByName(String prefsName, HashMap<String, Object> paramsMap) {
        SharedPreferences prefs = getPrefs(prefsName);
        putAllValues(prefs, paramsMap);
    }

    public static void putAllValues(SharedPreferences prefs, HashMap<String, Object> paramsMap) {
        if (prefs == null) return;
        // Null or empty maps write nothing. Below, null keys are skipped and all other entries
        // share one editor and one apply.
        if (paramsMap == null || paramsMap.isEmpty()) return;
        try {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                String key = entry.getKey();
                if (key == null) continue;
                putEncodedValue(editor, key, entry.getValue());
            }
            editor.apply();
        } catch (Throwable ignored) {}
    }

    public static void putValueAndApply(SharedPreferences prefs, String key, Object value) {
        if (prefs == null || key == null) return;
        try {
            SharedPreferences.Editor editor = prefs.edit();
            putEncodedValue(editor, key, value);
            editor.apply();
        } catch (Throwable ignored) {}
    }

    /**
     * Returns null when SdkManager has no context yet. Callers here treat null prefs as using the
     * default or writing nothing.
     */
    public static SharedPreferences getPrefs(String prefsName) {
        try {
            Context ctx = SdkManager.InstanceHolder.INSTANCE.getAppContext();
            if (ctx != null) {
                return ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            }
        } catch (Throwable t) {}
        return null;
    }
}
