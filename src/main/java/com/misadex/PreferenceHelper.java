/*
 * Lazily created singleton that reads and writes SharedPreferences in private mode. It defaults to
 * a file named after the package plus _preferences and takes its context from AppEnv.appContext.
 * Every write goes through writeValue, which picks the typed put by the value's runtime class and
 * then either commits or applies.
 */
package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置加载管理，基于SharedPreferences
 */
@Deprecated
public class PreferenceHelper {

	public String prefsName;
	public Context context;
	public static PreferenceHelper instance = null;

	public static PreferenceHelper getInstance() {
		if (instance == null) {
			synchronized (PreferenceHelper.class) {
				if (instance == null) {
					instance = new PreferenceHelper();
				}
			}
		}
		return instance;
	}



	public PreferenceHelper() {
		this.context = AppEnv.appContext;
		// This name matches the default preferences file used by Android's PreferenceManager, so
		// values are shared with it.
		prefsName = context.getPackageName() + "_preferences";
	}


	public final SharedPreferences getPrefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public final String readString(Context context, String prefsName, String key, String defaultVal) {
		return getPrefs(context, prefsName).getString(key, defaultVal);
	}

	public String getString3(String key) {
		return readString(context, prefsName, key, "");
	}

	public String getString2(String key, String defaultVal) {
		return readString(context, prefsName, key, defaultVal);
	}

	public String getStringFrom(String prefsName, String key, String defaultVal) {
		return readString(context, prefsName, key, defaultVal);
	}

	/**
	 * Any exception, including one for a null context, is caught and ends the call without a write
	 * and without signalling the caller.
	 */
	public final void writeValue(Context context, String prefsName, String key, Object value, boolean asyncWrite) {
		try {
			if (context == null) {
				throw new NullPointerException("Context  不能为空");
			}
			SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();
			// A null value removes the key.
			if (value == null) {
				editor.remove(key);
				if (asyncWrite) {
					editor.apply();
				} else {
					editor.commit();
				}
				return;
			}

			if (value instanceof String) {
				editor.putString(key, (String) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
			} else if (value instanceof Double) {
				// Doubles are stored as floats through their string form, so 0.1d becomes 0.1f and
				// any precision beyond float is lost.
				String temp = value + "";
				editor.putFloat(key, Float.valueOf(temp));
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else {
				// An unsupported type removes the key, saves that removal, then throws into the
				// catch below, so the net effect is only the removal.
				editor.remove(key);
				if (asyncWrite) {
					editor.apply();
				} else {
					editor.commit();
				}
				throw new IllegalAccessException("不支持的数据类型，建议转换成JSON 字符串或者 DB存储");
			}
			if (asyncWrite) {
				editor.apply();
			} else {
				editor.commit();
			}
		} catch (Exception e) {
			return;
		}
	}

	public void putString(String key, String value) {
		writeValue(context, prefsName, key, value, false);
	}

	public void putStringIn(String prefsName, String key, String value) {
		writeValue(context, prefsName, key, value, false);
	}

	/**
	 * Boolean类型数据存储
	 */
	public void putBoolean(String key, boolean value) {
		writeValue(context, prefsName, key, value, false);
	}

	public final boolean readBoolean(Context context, String prefsName, String key, boolean defaultVal) {
		return getPrefs(context, prefsName).getBoolean(key, defaultVal);
	}

	public boolean getBoolean2(String key, boolean defaultVal) {
		return readBoolean(context, prefsName, key, defaultVal);
	}

	/**
	 * Unlike putString, this writes with apply, which is asynchronous.
	 */
	public void putStringCommit(String prefsName, String key, String value) {
		writeValue(context, prefsName, key, value, true);
	}

}
