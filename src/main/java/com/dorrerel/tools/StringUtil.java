/*
 * Static string helpers: parsing numbers with fallbacks, joining arrays or lists with commas,
 * checking phone numbers, letters and Chinese characters, and deriving month-day text and zodiac
 * sign from birthday strings split on "-". stringEmpty treats null, blank and the literal words
 * "null" or "NULL" as empty, and cInt, cLong, replaceStr and SharePreferenceHelp's conditional
 * writes all rely on it. GetResourcesString reads through ResourceUtil.
 */
package com.dorrerel.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * Per month, index month minus one, the day on which the sign changes; getConstellation
	 * compares the birth day against it.
	 */
	public static final int[] dayArr = new int[] { 20, 19, 21, 20, 21, 22, 23,
			23, 23, 24, 23, 22 };
	/**
	 * Thirteen entries with the same sign at both ends, so index month works for December as well
	 * as the sign before the change.
	 */
	public static final String[] constellationArr = new String[] { "摩羯座",
			"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
			"天秤座", "天蝎座", "射手座", "摩羯座" };

	/**
	 * Returns null for a null or empty array, unlike arrayToList, which returns an empty list.
	 */
	public static ArrayList<String> FormatStringArray(String[] split) {
		ArrayList<String> list = null;
		if (split != null && split.length > 0) {
			list = new ArrayList<String>(split.length);
			for (String str : split) {
				list.add(str);
			}
		}
		return list;
	}

	public static String GetResourcesString(int resId, Object... formatArgs) {
		return String.format(GetResourcesString(resId), formatArgs);
	}

	/**
	 * 获取String.xml字符串资源
	 */
	public static String GetResourcesString(int resId) {
		return ResourceUtil.getResources().getString(resId);
	}

	public static long StringToLong(String strVal) {
		return StringToLong(strVal, 0);
	}

	public static long StringToLong(String strVal, long Default) {
		long result = Default;
		try {

			// Any parse failure, including surrounding spaces such as " 5", yields the default.
			if (strVal != null && !"".equals(strVal))
				result = Long.valueOf(strVal);

		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * 将字符串数组转换成ArrayList
	 */
	public static ArrayList<String> arrayToList(String[] array) {
		ArrayList<String> list = new ArrayList<String>();
		if (array != null && array.length != 0) {
			for (String str : array) {
				list.add(str);
			}
		}
		return list;
	}

	/**
	 * 将字符串数组转换成字符串
	 */
	public static String arrayToString(String[] array) {
		// ["a","b"] gives "a,b"; a null element becomes "null" in the text.
		String allStr = "";
		if (array != null && array.length != 0) {
			for (int i = 0; i < array.length; i++) {
				if (i == array.length - 1) {
					allStr += array[i];
				} else {
					allStr += array[i] + ",";
				}
			}
		}
		return allStr;
	}

	/**
	 * 将字符串列表转换成字符串
	 */
	public static String arrayToString(ArrayList<String> list) {
		String allStr = "";
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					allStr += list.get(i);
				} else {
					allStr += list.get(i) + ",";
				}
			}
		}
		return allStr;
	}

	/**
	 * 将列表转换成字符串
	 */
	public static String listToString(List<Long> list, char c) {
		// Each element is followed by the separator, and the last one is cut off: [3,4] with ';'
		// builds "3;4;" and returns "3;4". A null list throws NullPointerException.
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			builder.append("" + list.get(i));
			builder.append(c);
		}
		if (builder.toString() != null && !builder.toString().equals("")) {
			return builder.toString().substring(0, builder.toString().length() - 1);
		} else {
			return "";
		}
	}

	/**
	 * 替換源字符串中的某些字符
	 */
	public static String replaceStr(String source, String regex,
			String replacement) {
		if (stringEmpty(source) || stringEmpty(regex)) {
			return "";
		}
		return source.replace(regex, replacement);
	}

	public static int cInt(String str) {
		return cInt(str, 0);
	}

	public static int cInt(String str, int defaultVal) {
		int result = defaultVal;
		// A "null" string returns the default here; a padded value such as " 7 " passes this check
		// but fails parsing, also returning the default.
		if (StringUtil.stringEmpty(str)) {
			return result;
		}
		try {
			result = Integer.valueOf(str);
		} catch (Exception e) {
		}
		return result;
	}

	public static long cLong(String str) {
		long defaultVal = (long) 0;
		long result = defaultVal;
		if (StringUtil.stringEmpty(str)) {
			return result;
		}
		try {
			result = Long.valueOf(str);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNum(String mobiles) {
		// Accepts exactly eleven digits starting with 1, such as "13812345678"; a null argument
		// throws NullPointerException.
		String telRegex = "^(((19[0-9])|(17[0-9])|(16[0-9])|(14[0-9])|(10[0-9])|(11[0-9]))|(12[0-9])|(13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";

		return mobiles.matches(telRegex);
	}

	public static String getChineseBirthday(String birthday) {
		String[] birthdayArray = birthday.split("-");
		// Leading zeros drop out through Integer.valueOf: "1990-03-05" gives "3月5日".
		return Integer.valueOf(birthdayArray[1]) + "月"
				+ Integer.valueOf(birthdayArray[2]) + "日";
	}

	public static String getConstellation(String birthday) {
		String[] birthdayArray = birthday.split("-");
		int month = Integer.valueOf(birthdayArray[1]);
		int day = Integer.valueOf(birthdayArray[2]);
		// For "1990-03-05", month 3 and day 5 < dayArr[2] = 21, giving entry 2; for "1990-12-25",
		// 25 is not below 22, giving entry 12, the repeated first sign.
		return day < dayArr[month - 1] ? constellationArr[month - 1]
				: constellationArr[month];
	}

	public static String getSimplePhoneNumber(String phoneNumStr) {
		if (phoneNumStr == null) {
			return "";
		}
		if (phoneNumStr.startsWith("+86")) {
			return phoneNumStr.substring(3, phoneNumStr.length());
		} else if (phoneNumStr.startsWith("0086")) {
			return phoneNumStr.substring(4, phoneNumStr.length());
		} else {
			return phoneNumStr;
		}
	}

	public static boolean isChinese(String str) {
		String regex = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		// find succeeds on any single character in the range, so "abc中" returns true.
		if (m.find()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isLetter(String str) {
		if (str != null) {
			// ASCII letters only; an empty string does not match.
			return str.matches("[a-zA-Z]+");
		} else {
			return false;
		}
	}

	public static boolean stringEmpty(String str) {
		// Comparisons use the trimmed text, so "  null " counts as empty.
		return str == null || "".equals(str.trim()) || "NULL".equals(str.trim()) || "null".equals(str.trim());
	}

	public static boolean stringNotEmpty(String str) {
		return !stringEmpty(str);
	}
}
