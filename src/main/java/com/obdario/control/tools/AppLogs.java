/*
 * Debug-only wrapper over Android's Log. Every public method funnels into logWithLevel or
 * logException, and nothing is written unless AppGlobals.debugMode is true. The two nested enums
 * map integer codes to named log categories and levels. The static logLevel and logType fields
 * hold the current selection and start at NONE. Most helpers differ only in the level they pass
 * and in whether they take a caller tag or use the fixed "obdario" tag.
 */
package com.obdario.control.tools;

import android.util.Log;

import com.misadex.AppGlobals;

public class AppLogs {
	public static LogsLevel logLevel = LogsLevel.NONE;
	public static LogsType logType = LogsType.NONE;
	
    public static enum LogsType{
    	NONE(0),
    	Socket_comm(1),
    	Comm(2),
    	UI(3),
    	Normal(4);
    	
    	public int code = 0;
    	private LogsType(int code) {
    		this.code = code;
    	}
    	/**
    	 * Linear scan over all constants. A code with no matching constant, such as 7, yields NONE
    	 * rather than null or an exception.
    	 */
    	public static LogsType valueOfDefault(int code) {
    		LogsType[] loglevels = LogsType.values();
    		for (LogsType level : loglevels) {
    			if (level.getCode() == code)
    				return level;
    		}
    		return NONE;
    	}
    	public int getCode() {
    		return code;
    	}
    }
    
    public static enum LogsLevel{
    	NONE(0),
    	Program(1),
    	Comm(2),
    	UI(3),
    	Normal(4),
    	All(5);
    	
    	public int code = 0;
    	private LogsLevel(int code) {
    		this.code = code;
    	}
    	/**
    	 * Same lookup as LogsType.valueOfDefault: codes 0 to 5 map to a constant, and anything
    	 * else, such as -1 or 6, yields NONE.
    	 */
    	public static LogsLevel valueOfDefault(int code) {
    		LogsLevel[] loglevels = LogsLevel.values();
    		for (LogsLevel level : loglevels) {
    			if (level.getCode() == code)
    				return level;
    		}
    		return NONE;
    	}
    	public int getCode() {
    		return code;
    	}
    }

	
	/**
	 * lev is compared against Android's Log priority constants. When debug mode is off or the
	 * message is null, nothing is logged.
	 */
	public static void logWithLevel(int lev, String tag, String message) {
        if ((AppGlobals.debugMode) && message != null) {
            switch (lev) {
            case Log.VERBOSE:
            	Log.v(tag, message);
                break;
            case Log.DEBUG:
            	Log.d(tag, message);
                break;
            case Log.INFO:
            	Log.i(tag, message);
                break;
            case Log.WARN:
            	Log.w(tag, message);
                break;
            case Log.ERROR:
            	Log.e(tag, message);
                break;
            // Any unrecognised priority, for example Log.ASSERT or 0, is written at warn level.
            default:
            	Log.w(tag, message);
                break;
            }
        }
    }
	
	  public static void logWarnWithTag(String tag, String message)
	  {
	    logWithLevel(Log.WARN, tag, message);
	  }

	  public static void logWarn(String message) {
		    logWarnWithTag("obdario", message);
		  }
	
	  public static void logErrorMessage(String message) {
		    logWithLevel(Log.ERROR, "obdario", message);
		  }


    
    /**
     * Writes the full stack trace under the "obdario" tag at error level, only in debug mode.
     */
    public static void logException(Exception e) {
		// Checks debug mode itself because it calls Log.e directly instead of going through
		// logWithLevel.
		if (AppGlobals.debugMode) {
    		Log.e("obdario", Log.getStackTraceString(e));
    	}
    }
    public static void logError(String e) {
    	logWithLevel(Log.ERROR, "obdario", e);
    }

    public static void e(String tag, String message) {
        logWithLevel(Log.ERROR, tag, message);
    }

    public static void error(String tag, String message) {
        logWithLevel(Log.ERROR, tag, message);
    }

    public static void log(String tag, String message) {
        logWithLevel(Log.INFO, tag, message);
    }

    public static void logWithTag(String tag, String message) {
        logWithLevel(Log.DEBUG, tag, message);
    }

    public static void d(String message) {
        logWithLevel(Log.DEBUG, "obdario", message);
    }

    public static void debug(String message) {
        logWithLevel(Log.DEBUG, "obdario", message);
    }

    public static void logDebug(String message) {
        logWithLevel(Log.DEBUG, "obdario", message);
    }

    /**
     * The only helper here that logs at Log.VERBOSE.
     */
    public static void a(String message) {
        logWithLevel(Log.VERBOSE, "obdario", message);
    }

    public static void f(String message) {
        logWithLevel(Log.INFO, "obdario", message);
    }

    public static void b(Exception e) {
        logException(e);
    }

    public static void printException(Exception e) {
        logException(e);
    }
}
