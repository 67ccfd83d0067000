/*
 * Holds process-wide static flags and one shared Pjsua helper. getM_pjSipHelper creates that
 * helper on first use, unless setM_pjSipHelper has already installed one.
 */
package com.dorrerel.contants;

import com.calmevik.dorrerel.sua.Pjsua;

public class Constants {

	public static boolean openAdActivity = false;
	public static boolean openVideoAdActivity = false;
	public static int PjlogLevel = 4;
	public static boolean openPjFileDebug = false;// pj文件调试日志开关，默认关闭
	public static Pjsua m_pjSipHelper;// pjsua so函数操作
	public static String account = "";
	public static boolean fromCallMissDialog = false;

	/**
	 * 获取sip操作类，未设置时创建
	 * 
	 * @return
	 */
	public static Pjsua getM_pjSipHelper() {
		if (m_pjSipHelper == null) {
			m_pjSipHelper = new Pjsua();
		}
		return m_pjSipHelper;
	}

	/**
	 * 设置pjsip操作对象
	 * 
	 * @param pjSipHelper
	 */
	public static void setM_pjSipHelper(Pjsua pjSipHelper) {
		// Passing null here makes the next getM_pjSipHelper call build a fresh Pjsua.
		m_pjSipHelper = pjSipHelper;
	}

}
