/*
 * A single shared wrapper around the app's default SharedPreferences, plus the string keys used
 * with it. getInstance binds the preferences on its first call, and every getter reads with a
 * fixed or caller-given default. Every setter opens an editor, writes, and commits synchronously.
 * The multi-pair setters always write the first pair and write each extra pair only when
 * StringUtil.stringNotEmpty accepts its key, and for strings its value too, all in one commit.
 */
package com.dorrerel.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class SharePreferenceHelp {
	public static SharePreferenceHelp INSTANCE;
	/**
	 * Null until getInstance assigns it; every getter and setter dereferences it.
	 */
	public SharedPreferences preferences;

	/** 是否自动更新联系人 **/
	public static final String KEY_BACKUP_CONTACTS_FLAG = "backup_contacts_flag";
	/** 是否关心好友 **/
	public static final String KEY_VHUA_FRIENDS_FLAG = "vhua_friends_flag";
	public static final String KEY_SYSTEM_CALL_FLAG = "system_call_flag";
	/** 是否T9搜索 **/
	public static final String KEY_T9_SEARCH_FLAG = "t9_search_flag";
	/** 呼出动画的开关(界面动画) **/
	public static final String KEY_CONTACT_ANIMATION_FLAG1 = "contact_animation_flag1";
	/** 呼出动画的开关(程序动画) **/
	public static final String KEY_CONTACT_ANIMATION_FLAG2 = "contact_animation_flag2";
	/** 耗时界面动画的开关 **/
	public static final String KEY_CONTACT_DETAIL_ANIMATION_FLAG = "contact_detail_animation_flag";
	/** 分组动画的开关 **/
	public static final String KEY_GROUP_ANIMATION_FLAG = "group_animation_flag";
	/** 呼出动画的时间 **/
	public static final String KEY_CONTACT_ANIMATION_FLAG1_TIME = "contact_animation_flag1_time";
	/** 首次是否设置密码 **/
	public static final String KEY_ALREADY_SET_PWD = "already_set_pwd";
	/** 用户是否提交过头像 **/
	public static final String KEY_USER_HEAD_UNSET_FLAG = "user_head_unset_flag";
	/** 累计通话次数 **/
	public static final String KEY_TOTAL_CALL_TIMES = "total_call_times";
	/** 累计当前节省话费 **/
	public static final String KEY_TOTAL_SAVE_MONEY = "total_save_money";
	/** 用户选择过后不再提醒 **/
	public static final String KEY_SHOW_ONGOING_NOTIFICATION = "show_ongoing_notification";
	public static final String KEY_OPEN_ATTRACTLIST = "open_attractlist";
	public static final String KEY_CACHE_SMR_LIST = "cache_smr_list";
	/** 自动备份 **/
	public static final String KEY_AUTO_BACKUP_FLAG = "auto_backup_flag";
	public static final String KEY_ASSISTANT_NEW_IMAGE_VISIBLE = "assitant_new_image_visible";
	public static final String KEY_FORWARD_PERCENT = "forward_percent";
	/** 结婚 **/
	public static final String KEY_SEARCH_MARRIAGE_ = "key_search_marriage_";
	/** 结婚名称 **/
	public static final String KEY_SEARCH_MARRIAGE_NAME_ = "key_search_marriage_name_";

	/** 小孩 **/
	public static final String KEY_SEARCH_CHILD_ = "key_search_child_";
	/** 购房 **/
	public static final String KEY_SEARCH_HOUSE_ = "key_search_house_";
	/** 购车 **/
	public static final String KEY_SEARCH_CAR_ = "key_search_car_";
	/** 身高 **/
	public static final String KEY_SEARCH_HEIGHT_SELECTED_ = "key_search_height_selected_";
	/** 年龄 **/
	public static final String KEY_SEARCH_AGE_SELECTED_ = "key_search_age_selected_";
	/** 地区 **/
	public static final String KEY_SEARCH_AREA_ = "key_search_area_";
	/** 教育 **/
	public static final String KEY_SEARCH_EDUCATION_SELECTED_ = "key_search_education_selected_";
	/** 教育名称 **/
	public static final String KEY_SEARCH_EDUCATION_SELECTED_NAME_ = "key_search_education_selected_name_";
	/** 学校 **/
	public static final String KEY_SEARCH_UNIVERSITY_SELECTED_ = "key_search_university_selected_";
	/** 学校名称 **/
	public static final String KEY_SEARCH_UNIVERSITY_SELECTED_NAME_ = "key_search_university_selected_name_";
	/** 家乡 **/
	public static final String KEY_SEARCH_HOMETOWN_ = "key_search_hometown_";
	/** 最后一次年龄范围 **/
	public static final String KEY_SEARCH_AGE_RANGE = "key_search_age_range";
	/** 最后一次身高不限 **/
	public static final String KEY_SEARCH_HEIGHT_SELECT_NO_LIMIT_ = "key_search_height_select_no_limit_";
	/** 最后一次年龄不限 **/
	public static final String KEY_SEARCH_AGE_SELECT_NO_LIMIT_ = "key_search_age_select_no_limit_";

	/** 收入 **/
	public static final String KEY_SEARCH_INCOME_SELECTED_ = "key_search_income_selected_";
	/** 收入名称 **/
	public static final String KEY_SEARCH_INCOME_SELECTED_NAME_ = "key_search_income_selected_name_";

	public static final String KEY_HAVE_CHANGE_VOICE_SHARED = "have_change_voice_shared";

	public static final String KEY_PLUGIN_PKGNAME = "plugin_pkgname";

	public static final String KEY_VERSION_CODE = "version_code";

	/**
	 * An instance built directly has null preferences, so any later getter or setter throws
	 * NullPointerException; go through getInstance instead.
	 */
	public SharePreferenceHelp() {

	}

	/**
	 * The whole method is synchronized, so concurrent first calls create one instance. The context
	 * is used only on that first call to fetch the default preferences file; later contexts are
	 * ignored.
	 */
	public static synchronized SharePreferenceHelp getInstance(Context context) {
		if (null == INSTANCE) {
			INSTANCE = new SharePreferenceHelp();
			INSTANCE.preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
		}
		return INSTANCE;
	}

	/**
	 * Unlike getBooleanValue, a missing key reads as true here: with nothing stored under
	 * "t9_search_flag", getBoolValue returns true while getBooleanValue returns false.
	 */
	public boolean getBoolValue(String key)

	{
		return preferences.getBoolean(key, true);
	}

	public boolean getBooleanValue(String key) {
		return preferences.getBoolean(key, false);
	}

	public boolean getBooleanValue(String key, boolean defalutValue) {
		return preferences.getBoolean(key, defalutValue);
	}

	/**
	 * As with every typed getter here, the default applies only when the key is absent; a key
	 * stored under another type makes SharedPreferences throw ClassCastException.
	 */
	public float getFloatValue(String key, float defalutValue) {
		return preferences.getFloat(key, defalutValue);
	}

	public int getIntValue(String key) {
		return preferences.getInt(key, 0);
	}

	public int getIntValue(String key, int defalutValue) {
		return preferences.getInt(key, defalutValue);
	}

	public long getLongValue(String key) {
		return preferences.getLong(key, 0);
	}

	public String getStringValue(String key) {
		return preferences.getString(key, "");
	}

	public String getStringValue(String key, String defalutValue) {
		return preferences.getString(key, defalutValue);
	}

	public void remove(String key) {
		Editor editor = preferences.edit();
		editor.remove(key);
		// commit writes to storage on the calling thread before returning; its boolean result is
		// ignored here and in every setter below.
		editor.commit();
	}

	public void setBooleanValue(String key, Boolean value) {
		Editor edit = preferences.edit();
		// The Boolean is unboxed here, so passing null throws NullPointerException before anything
		// is written.
		edit.putBoolean(key, value);
		edit.commit();
	}

	public void setIntValue(String key, int value) {
		Editor edit = preferences.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public void setIntValue(String key, int value, String key2, int value2) {
		Editor edit = preferences.edit();
		edit.putInt(key, value);
		// Only the second key is checked: a null, blank, "null" or "NULL" key2 skips the second
		// write, so setIntValue("a", 1, "null", 2) stores only "a".
		if (StringUtil.stringNotEmpty(key2)) {
			edit.putInt(key2, value2);
		}
		edit.commit();
	}

	public void setLongValue(String key, long value) {
		Editor edit = preferences.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public void setStringValue(String key, String value) {
		Editor edit = preferences.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public void setStringValue(String key, String value, String key2,
			String value2) {
		Editor edit = preferences.edit();
		edit.putString(key, value);
		// Both key2 and value2 must pass the check, so an empty or "null" value2 is silently
		// skipped and cannot clear the second key; the first pair is written unchecked.
		if (StringUtil.stringNotEmpty(key2) && StringUtil.stringNotEmpty(value2)) {
			edit.putString(key2, value2);
		}
		edit.commit();
	}

	/**
	 * 偏好设置
	 */
	public void setStringValue(String key, String value, String key2,
			String value2, String key3, String value3) {
		// Each extra pair is checked on its own, so the third pair can be written even when the
		// second is skipped.
		Editor edit = preferences.edit();
		edit.putString(key, value);
		if (StringUtil.stringNotEmpty(key2) && StringUtil.stringNotEmpty(value2)) {
			edit.putString(key2, value2);
		}
		if (StringUtil.stringNotEmpty(key3) && StringUtil.stringNotEmpty(value3)) {
			edit.putString(key3, value3);
		}
		edit.commit();
	}
}
