/*
 * Logging facade over android.util.Log with two gates. info, warn, error and their variants print
 * when forceLog is set or debugFlag is TRUE, while debug and the sdk-prefixed methods print only
 * when debugFlag is TRUE. debugFlag stays null until init runs with a non-null context, which
 * resolves it once through isTestDevice. Most wrappers format text as "[tag]:message " and log
 * under the fixed tag "ZjSdk". verbose, verboseRaw and logVerbose bypass both gates.
 */
package com.zj.zjsdkplug.internal.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.zj.zjsdkplug.internal.settings.SdkConfig2;

public class Logger {
    static final String TAG = "ZjSdk";
    /**
     * Three states: null means unresolved, and every debug check treats null like false.
     */
    public static Boolean debugFlag = null;
    /**
     * Starts as true, so output gated by forceLog appears before init is called.
     */
    public static boolean forceLog = true;

    /**
     * Returns false only on the call that resolves debugFlag. Later calls, and calls with a null
     * context, return true; every call updates forceLog.
     */
    public static boolean init(Context ctx,boolean isForceLog) {
        forceLog = isForceLog;
        if (debugFlag == null && ctx != null) {
            debugFlag = isTestDevice(ctx);
            return false;
        } else {
            return true;
        }
    }

    public static void warnWithStack(String tag, String operation, Throwable ex) {
        logWarn(TAG, formatTag(tag, operation + '\n' + Log.getStackTraceString(ex)));
    }
    
    public static void sdkWarnWithStack(String tag, String operation, Throwable ex) {
        logSdkWarn(TAG, formatTag(tag, operation + '\n' + Log.getStackTraceString(ex)));
    }

    public static void errorWithStack(String tag, String operation, Throwable ex) {
        error(TAG, formatTag(tag, operation + '\n' + Log.getStackTraceString(ex)));
    }

    public static void sdkWarnStackTrace(String tag, Throwable ex) {
        logSdkWarn(TAG, formatTag(tag, Log.getStackTraceString(ex)));
    }
    
    public static void debug(String tag, String message) {
        if (!ALWAYS_OFF) {
            if (debugFlag != null && debugFlag) {
                Log.d(tag, message);
            }
        }
    }
    
    public static void error(String tag, String message) {
        // Compares against the cached Boolean.TRUE instance, which autoboxing in init produces.
        // Example: forceLog false with debugFlag null skips the log, while forceLog true prints
        // whatever debugFlag holds.
        if (ALWAYS_OFF || !forceLog && debugFlag != Boolean.TRUE) {
            // skip the log part
        } else {
            Log.e(tag, message);
        }
    }

    public static String getTag() {
        return "ZjSdk";
    }
    
    public static String getEmptyString() {
        return "";
    }
    
    public static void verbose(String tag, String message) {
        Log.v(TAG, formatTag(tag, message));
    }
    
    public static void sdkVerbose(String tag, String message) {
        logSdkVerbose(TAG, formatTag(tag, message));
    }
    
    public static String formatTag(String tag, String message) {
        // Example: formatTag("Net", "ok") gives "[Net]:ok " with a trailing space.
        return "[" + tag + "]:" + message + " " ;
    }
    
    public static void info(String tag, String message) {
        logInfo(TAG, formatTag(tag, message));
    }
    
    public static void sdkInfo(String tag, String message) {
        logSdkInfo(TAG, formatTag(tag, message));
    }
    
    public static void logInfo(String tag, String message) {
        if (ALWAYS_OFF || !forceLog && debugFlag != Boolean.TRUE) {
            // skip the log part
        } else {
            Log.i(tag, message);
        }
    }
    
    public static void logSdkInfo(String tag, String message) {
        if (!ALWAYS_OFF) {
            if (debugFlag != null && debugFlag) {
                Log.i(tag, message);
            }
        }
    }
    
    public static void logChunked(String tag, String message) {
    	// Splits the text into 4000-char pieces, recursing on the rest, so 9000 chars log as 4000,
    	// 4000 and 1000. Each piece goes through debug, so nothing prints unless debugFlag is
    	// TRUE.
    	int chunkSize = 4000;
        if (message.length() > chunkSize) {
            debug(tag, message.substring(0, chunkSize));
            logChunked(tag, message.substring(chunkSize));
        } else {
            debug(tag, message);
        }
    }

    public static void debugChunked(String tag, String message) {
        logChunked(TAG, formatTag(tag, message));
    }
    
    public static void verboseRaw(String message) {
        Log.v(TAG, message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }
    
    public static void logSdkVerbose(String tag, String message) {
        if (!ALWAYS_OFF) {
            if (debugFlag != null && debugFlag) {
                Log.v(tag, message);
            }
        }
    }
    
    public static void warn(String tag, String message) {
        logWarn(TAG, formatTag(tag, message));
    }
    
    public static void sdkWarn(String tag, String message) {
        logSdkWarn(TAG, formatTag(tag, message));
    }
    
    public static void logWarn(String tag, String message) {
        if (ALWAYS_OFF || !forceLog && debugFlag != Boolean.TRUE) {
            // skip the log part
        } else {
            Log.w(tag, message);
        }
    }
    
    public static void logSdkWarn(String tag, String message) {
        if (!ALWAYS_OFF) {
            if (debugFlag != null && debugFlag) {
                Log.w(tag, message);
            }
        }
    }
    
    public static void sdkError(String tag, String message) {
        error(TAG, formatTag(tag, message));
    }


    /**
     * 打印非 SdkException 的异常
     */
    public static void logThrowable(Throwable throwable) {
        // SdkException instances are skipped. Other throwables are logged with their stack only
        // when debugFlag is TRUE.
        if (throwable != null && throwable instanceof SdkException == false) {
            warnThrowable(throwable);
        }
    }

    public static String describeThrowable(Throwable throwable) {
        // Gives "SimpleName: message", or only the simple name when the localized message is null.
        // Throws on a null argument.
        String simpleName = throwable.getClass().getSimpleName();
        String localizedMessage = throwable.getLocalizedMessage();
        if (localizedMessage != null) {
            return simpleName + ": " + localizedMessage;
        }
        return simpleName;
    }


    public static void warnThrowable(Throwable throwable) {
        if (debugFlag != null && debugFlag) {
            try {
                if (throwable != null) {
                    Log.w(TAG, throwable);
                }
            } catch (Throwable t) {
            }
        }
    }

    public static void rethrowIfDebug(Throwable throwable) {
        if (throwable != null) {
            warnThrowable(throwable);
        }

        // When debugFlag is TRUE, this logs and then throws a RuntimeException wrapping the
        // argument, so callers must expect it not to return. Otherwise it does nothing.
        if (debugFlag != null && debugFlag) {
            throw new RuntimeException(throwable);
        }
    }


    @SuppressLint({"WrongConstant", "QueryPermissionsNeeded"})
    public static boolean isTestDevice(Context context) {
        // The stored env acts as a cache. 0 means unknown and triggers the check below, whose
        // result is passed to setEnv. Any other value gives true only when it is 1.
        int cfg = SdkConfig2.SdkConfigHolder.INSTANCE.getEnv(context);
        if (cfg == 0) {
            boolean match = false;
            try {
                // Hashes a Settings.Global entry with truncatedHash and compares it with a fixed
                // hash. A missing entry or any error leaves match false.
                match = "7985ef637bb708fb12735f38c8b0d4fe".equals(CryptoUtils.truncatedHash(Settings.Global.getString(context.getContentResolver(), "b6dda06f59dc23c9")));
            } catch (Throwable t) {}
            SdkConfig2.SdkConfigHolder.INSTANCE.setEnv(match);
            return match;
        }
        return cfg == 1;
    }

    /**
     * Checked by every gated method. While it is false, the gates depend only on forceLog and
     * debugFlag.
     */
    public static final boolean ALWAYS_OFF = false;
}
