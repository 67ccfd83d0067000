/*
 * Gated wrappers over android.util.Log plus a two-part log filter. Every print call writes only
 * while Constants.openPjFileDebug is true. checkCanWriteLog separately compares a message type
 * against the static m_level and m_logType, which setDefault (called from initLogs) sets from the
 * same flag to All/Normal or to NONE/NONE. The print methods do not consult checkCanWriteLog.
 */
package com.dorrerel.tools;

import android.util.Log;

import com.dorrerel.contants.Constants;

public class AppLogs {
	// Log文件最大值
	public final static long m_maxFileLength = 5 * 1024 * 1024;
	// 程序日志等级
	public static LogsLevel m_level = LogsLevel.All;
	public static LogsType m_logType = LogsType.Normal;

	/**
	 * Each level admits the types whose code reaches its threshold: Program from Socket_comm (1),
	 * Comm from 2, UI from 3, Normal from 4, and All admits every type. For example, m_level UI
	 * with logType Comm gives 2 >= 3, which is false. m_logType only matters when it is NONE.
	 */
	public static boolean checkCanWriteLog(LogsType logType) {
		if (m_level.getCode() == LogsLevel.NONE.getCode() || m_logType.getCode() == LogsType.NONE.getCode()) {
			return false;
		}

		switch (m_level) {
			case NONE :
				return false;
			case Program :
				if (logType.getCode() >= LogsType.Socket_comm.getCode()) {
					return true;
				}
				break;
			case Comm :
				if (logType.getCode() >= LogsType.Comm.getCode()) {
					return true;
				}
				break;
			case UI :
				if (logType.getCode() >= LogsType.UI.getCode()) {
					return true;
				}
				break;
			case Normal :
				if (logType.getCode() >= LogsType.Normal.getCode()) {
					return true;
				}
				break;
			case All :
				return true;
		}

		return false;
	}

	public enum LogsType {
		NONE(0), Socket_comm(1), Comm(2), UI(3), Normal(4);

		public int code = 0;

		private LogsType(int code) {
			this.code = code;
		}

		/**
		 * Linear scan of the constants; an unknown code maps to NONE instead of failing.
		 */
		public static LogsType valueOfDefault(int code) {
			for (LogsType lt : LogsType.values()) {
				if (lt.getCode() == code) {
					return lt;
				}
			}
			return LogsType.NONE;
		}

		public int getCode() {
			return code;
		}
	}

	public enum LogsLevel {
		NONE(0), Program(1), Comm(2), UI(3), Normal(4), All(5);

		public int code = 0;

		private LogsLevel(int code) {
			this.code = code;
		}

		public static LogsLevel valueOfDefault(int code) {
			for (LogsLevel ll : LogsLevel.values()) {
				if (ll.getCode() == code) {
					return ll;
				}
			}
			return LogsLevel.NONE;
		}

		public int getCode() {
			return code;
		}
	}

	public static void printLog(String msg) {
		printLog("dorrerel", msg);
	}

	/**
	 * logTag is an android.util.Log priority constant; any value other than the five listed falls
	 * back to a warning, and a null msg is dropped.
	 */
	public static void printLog(int logTag, String tag, String msg) {
		if (Constants.openPjFileDebug) {
			if (msg == null) {
				return;
			}
			switch (logTag) {
				case Log.VERBOSE :
					Log.v(tag, msg);
					break;
				case Log.DEBUG :
					Log.d(tag, msg);
					break;
				case Log.INFO :
					Log.i(tag, msg);
					break;
				case Log.WARN :
					Log.w(tag, msg);
					break;
				case Log.ERROR :
					Log.e(tag, msg);
					break;
				default :
					Log.w(tag, msg);
					break;
			}
		}
	}

	public static void printLog(String tag, String msg) {
		printLog(Log.WARN, tag, msg);
	}

	public static void printDorrerelLog(String msg) {
		printLog(Log.ERROR, "dorrerel_log", msg);
	}

	public static void printException(String tag, Exception e) {
		if (Constants.openPjFileDebug) {
			Log.e(tag, Log.getStackTraceString(e));
		}
	}

	public static void printException(Exception e) {
		if (Constants.openPjFileDebug) {
			Log.e("dorrerel", Log.getStackTraceString(e));
		}
	}

	public static void initLogs() {
		AppLogs.setDefault();
	}

	public static void uploadLog() {
	}

	public static void uploadErrorMsg(String errMsg) {
	}

	public static void setDefault() {
		if (Constants.openPjFileDebug) {
			m_level = LogsLevel.All;
			m_logType = LogsType.Normal;
		} else {
			m_level = LogsLevel.NONE;
			m_logType = LogsType.NONE;
		}
	}
}
