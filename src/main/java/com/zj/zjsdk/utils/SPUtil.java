/*
 * Wraps one private SharedPreferences file, handed out as a lazily created single instance. Reads
 * return the caller's default whenever the preferences could not be opened or the stored value has
 * another type, because every Throwable is swallowed. Writes are skipped for a null key and
 * dropped if the preferences are missing, and they use apply, so they reach disk asynchronously.
 */
package com.zj.zjsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zj.zjsdk.ZjSdk;

public class SPUtil {

    /**
     * The simple class name plus "_Config", so renaming that class moves reads and writes to a
     * different file.
     */
    private final static String PREFS_NAME = ZjSdk.class.getSimpleName() + "_Config";

    private SharedPreferences sharedPreferences;

    private static SPUtil sInstance = null;

    private SPUtil(Context context) {
        initSharedPreferences(context);
    }

    private void initSharedPreferences(Context context) {
        // A null context leaves the preferences null, and every later call on this instance then
        // falls back to defaults or does nothing.
        if (sharedPreferences == null && context != null) {
            try {
                sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            } catch (Throwable e) {

            }
        }
    }

    public static SPUtil instance(Context context) {
        // Only the context from the first call is used; later contexts are ignored, even if the
        // first one was null.
        if (sInstance == null) {
            sInstance = new SPUtil(context);
        }
        return sInstance;
    }

    /**
     * 获取int值 键值对
     *
     * @param key key
     * @return 结果
     */
    public int getIntValueWhitKey(String key) {
        // A missing key reads as 0.
        return getIntValueWhitKey(key, 0);
    }

    /**
     * 获取int值 键值对
     *
     * @param key key
     * @return 结果
     */
    public int getIntValueWhitKey(String key, int defaultValue) {
        int result = defaultValue;
        try {
            // A stored value of another type makes getInt throw ClassCastException, which the
            // catch turns into the default.
            result = sharedPreferences.getInt(key, defaultValue);
        } catch (Throwable e) {

        }
        return result;
    }


    /**
     * 获取string值 键值对
     *
     * @param key key
     * @return 结果
     */
    public String getStringValue(String key, String defaultValue) {
        String result = defaultValue;
        try {
            result = sharedPreferences.getString(key, defaultValue);
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * 设置int值键值对
     *
     * @param key   键名
     * @param value int值
     */
    public void setIntValueWhitKey(String key, int value) {
        try {
            // Only NullPointerException is caught here, which covers preferences that were never
            // opened.
            if (key != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(key, value);
                editor.apply();
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * 设置String值键值对
     *
     * @param key   键名
     * @param value String值
     */
    public void setStringValue(String key, String value) {
        try {
            if (key != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (NullPointerException e) {

        }
    }
}
