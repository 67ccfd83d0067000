/*
 * Wraps SharedPreferences behind a lazily created singleton whose context is taken once from
 * AppEnv.appContext. Writes go through putValue, which picks the typed editor call, removes the
 * key for null values, and either commits synchronously or applies in the background; every
 * exception there is swallowed. Most reads and writes use the file named after the package plus
 * "_preferences", the user methods use a separate "user_sjb" file, and getStringInFile reads any
 * named file. If appContext was null when the singleton was built, context stays null for the
 * process, writes do nothing and reads throw NullPointerException.
 */
package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper2 {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile PreferenceHelper2 instance;

    public Context context;
    public String prefsName;

    public PreferenceHelper2() {
        this.context = AppEnv.appContext;
        if (null != context) {
            // prefsName stays null when there is no context.
            prefsName = this.context.getPackageName() + "_preferences";
        }
    }

    public static PreferenceHelper2 getInstance() {

        if (instance == null) {
            synchronized (PreferenceHelper2.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new PreferenceHelper2();
                }
            }
        }
        return instance;
    }

    // --------------------------------------- 接口方法 --- 区-------------------------------------------
    public void putIntSync(String key, int value) {
        // Sync writes use commit, which blocks until the value is written to disk.
        putValue(context, prefsName, key, value, false);
    }

    public void putLongSync(String key, long value) {
        putValue(context, prefsName, key, value, false);
    }

    public void putStringSync(String key, String value) {
        putValue(context, prefsName, key, value, false);
    }

    public void putBooleanSync(String key, boolean value) {
        putValue(context, prefsName, key, value, false);
    }

    public void putIntAsync(String key, int value) {
        // Async writes use apply, which updates memory at once and writes to disk in the
        // background.
        putValue(context, prefsName, key, value, true);
    }

    public void putLongAsync(String key, long value) {
        putValue(context, prefsName, key, value, true);
    }

    public void putStringAsync(String key, String value) {
        putValue(context, prefsName, key, value, true);
    }

    public void putBooleanAsync(String key, boolean value) {
        putValue(context, prefsName, key, value, true);
    }

    public String getUserString(String key, String defaultVal) {
        // The user methods read and write the "user_sjb" file instead of prefsName, so these keys
        // are kept apart from the default file.
        return getStringFrom(context, "user_sjb", key, defaultVal);
    }

    public void putUserStringSync(String key, String value) {
        putValue(context, "user_sjb", key, value, false);
    }

    public void putUserBooleanSync(String key, boolean value) {
        putValue(context, "user_sjb", key, value, false);
    }
    // The short names the callers also use: writes are synchronous, a read without default gives "".
    public void putString(String key, String value) {
        putStringSync(key, value);
    }

    public void saveString(String key, String value) {
        putStringSync(key, value);
    }

    public void putBoolean(String key, boolean value) {
        putBooleanSync(key, value);
    }

    public void putInt(String key, int value) {
        putIntSync(key, value);
    }

    public void putLong(String key, long value) {
        putLongSync(key, value);
    }

    public String getString(String key) {
        return getString4(key);
    }

    public String getString(String key, String defaultVal) {
        return getStringWithDefault(key, defaultVal);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return getBoolean3(key, defaultVal);
    }

    public int getInt(String key, int defaultVal) {
        return getIntWithDefault(key, defaultVal);
    }

    public long getLong(String key, long defaultVal) {
        return getLongWithDefault(key, defaultVal);
    }

    // --------------------------------------- 功能方法 --- 区-------------------------------------------

    public final SharedPreferences getPrefs(Context context, String name) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // --------------------------------------- 获取方法 --- 区-------------------------------------------
    public int getInt2(String key) {
        // Missing keys read as 0 here, as they do in getLong2.
        return getIntFrom(context, prefsName, key);
    }

    public int getIntWithDefault(String key, int defaultVal) {
        return getIntWithDefault(context, prefsName, key, defaultVal);
    }

    public String getString4(String key) {
        return getStringFrom(context, prefsName, key, "");
    }

    public String getStringWithDefault(String key, String defaultVal) {
        return getStringFrom(context, prefsName, key, defaultVal);
    }

    public boolean getBoolean3(String key, boolean defaultVal) {
        return getBooleanFrom(context, prefsName, key, defaultVal);
    }

    public long getLong2(String key) {
        return getLongFrom(context, prefsName, key, 0);
    }

    public long getLongWithDefault(String key, long defaultVal) {
        return getLongFrom(context, prefsName, key, defaultVal);
    }

    public String getStringInFile(String fileName, String key, String defaultVal) {
        return getStringFrom(context, fileName, key, defaultVal);
    }

    /**
     * 保存具体的对象到Preference 中
     *
     * @param context 上下文
     * @param name    SharedPreferences的文件名
     * @param key     key值
     * @param value   具体内容
     * @param async   是否采用异步存储
     */
    public final void putValue(Context context, String name, String key, Object value, boolean async) {
        // Any exception, including the ones thrown on purpose below, is caught and dropped, so
        // callers never learn that a write failed.
        try {
            if (null == context) {
                // A null context therefore turns every write into a silent no-op.
                throw new NullPointerException("Context  不能为空");
            }
            SharedPreferences          prefs = getPrefs(context, name);
            SharedPreferences.Editor editor = prefs.edit();
            // A null value deletes the key, so putStringSync(key, null) clears it.
            if (null == value) {
                editor.remove(key);
                if (async)
                    editor.apply();
                else
                    editor.commit();
                return;
            }

            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                // Doubles are stored as floats through their string form, losing precision and
                // range: 0.1 becomes 0.1f and 1e40 becomes Infinity.
                editor.putFloat(key, Float.valueOf("" + value));
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                // An unsupported type still removes any existing value for the key and saves that
                // removal before the exception, so the old value is lost.
                editor.remove(key);
                if (async)
                    editor.apply();
                else
                    editor.commit();
                throw new IllegalAccessException("不支持的数据类型，建议转换成JSON 字符串或者 DB存储");
            }

            if (async) {
                editor.apply();
            } else {
                editor.commit();
            }

        } catch (Exception ignored) {
        }
    }


    public final String getStringFrom(Context context, String name, String key, String defaultVal) {
        SharedPreferences prefs = getPrefs(context, name);
        return prefs.getString(key, defaultVal);
    }

    public final boolean getBooleanFrom(Context context, String name, String key, boolean defaultVal) {
        SharedPreferences prefs = getPrefs(context, name);
        return prefs.getBoolean(key, defaultVal);
    }

    /**
     * As with all SharedPreferences getters, a key stored under another type makes the read throw
     * ClassCastException, for example reading a putLong value with getInt2.
     */
    public final int getIntFrom(Context context, String name, String key) {
        SharedPreferences prefs = getPrefs(context, name);
        return prefs.getInt(key, 0);
    }

    public final int getIntWithDefault(Context context, String name, String key, int defaultVal) {
        SharedPreferences prefs = getPrefs(context, name);
        return prefs.getInt(key, defaultVal);
    }

    public final long getLongFrom(Context context, String name, String key, long defaultVal) {
        SharedPreferences prefs = getPrefs(context, name);
        return prefs.getLong(key, defaultVal);
    }
}
