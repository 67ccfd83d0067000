/*
 * Sends log messages two ways. The first is Bugly: logError writes to BuglyLog, while
 * reportException, logWithTag and reportThrowable post caught exceptions as crash reports. The
 * second is Android Log: e2, i, w and logException run only while the static enabled flag is set.
 * They take the caller from a stack trace, use its file name as the log tag, and prefix the text
 * with its method and line. The short aliases at the bottom only forward to the Bugly methods.
 */
package com.misadex;

import com.tencent.bugly.crashreport.BuglyHintException;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import android.util.Log;

/**
 * BUG辅助类（标签，消息等）
 */
public class AppLog2 {

    /**
     * 输出错误 LOG
     * @param tag
     * @param msg
     */
    public static void logError(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }

    public static void reportException(String msg) {
        CrashReport.postCatchedException(new BuglyHintException(msg));
    }

    /**
     * 输出一些具有标签的log信息到bugly debug系统。
     *
     * @param tag 标签
     * @param msg 消息内容
     */
    public static void logWithTag(String tag, String msg) {
        // When AppEnv.debugFlag is false, messages tagged exactly DBDAO, IM or 百度定位 are dropped
        // before reaching Bugly. With the flag on, every tag is also echoed to the local debug
        // log.
        if (!AppEnv.debugFlag && ("DBDAO".equals(tag) || "IM".equals(tag) || "百度定位".equals(tag))) {
            return;
        }
        if (AppEnv.debugFlag) {
            AppLog.debugTag("BuglyHelper", "===================>[" + tag + "]:" + msg);
        }
        // The tag is folded into the message text, so tag "IM" with message "login ok" posts a
        // BuglyHintException whose message is "[IM]:login ok".
        msg = "[" + tag + "]:" + msg;

        CrashReport.postCatchedException(new BuglyHintException(msg));
    }

    /**
     * 抛异常
     *
     * @param e
     */
    public static void reportThrowable(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    public static void logCommonError(String msg) {
        // This tag already carries brackets, so the posted text reads "[[通用异常捕捉]]:" followed by
        // msg.
        logWithTag("[通用异常捕捉]", msg);
    }
    /**
     * Gates e2, logException, i and w. While false (the default), those four return before
     * building any stack trace.
     */
    public static boolean enabled = false;

    /**
     * Caller location picked by buildStackInfo. The fields stay null and 0 when the trace is too
     * short to fill them.
     */
    public static class StackInfo {
        public String fileName;
        public String methodName;
        public int lineNumber;
    }

    public static void e2(String tag, Object... arr) {
        if (AppLog2.enabled != true)
            return;

        // In a fresh Throwable's trace, element 0 is e2 itself and element 1 is its caller. The
        // caller's file name therefore becomes the Android log tag.
        StackInfo stackInfo = buildStackInfo(new Throwable().getStackTrace());
        String msg = AppLog2.format(stackInfo, tag, arr);
        Log.e(stackInfo.fileName, msg);
    }

    public static void logException(Throwable ex) {
        if (AppLog2.enabled != true)
            return;

        // Here the trace is the exception's own, so element 1 is the caller of the frame that
        // threw. The message is empty and Log.e prints the throwable's stack.
        StackInfo stackInfo = buildStackInfo(ex.getStackTrace());
        Log.e(stackInfo.fileName, "", ex);
    }

    public static void i(String tag, Object... arr) {
        if (AppLog2.enabled != true)
            return;

        StackInfo stackInfo = buildStackInfo(new Throwable().getStackTrace());
        String msg = AppLog2.format(stackInfo, tag, arr);
        Log.i(stackInfo.fileName, msg);
    }

    public static void w(String tag, Object... arr) {
        if (AppLog2.enabled != true)
            return;

        StackInfo stackInfo = buildStackInfo(new Throwable().getStackTrace());
        String msg = AppLog2.format(stackInfo, tag, arr);
        Log.w(stackInfo.fileName, msg);
    }


    // 取调用方的文件名（去掉 .java）、方法名和行号
    public static StackInfo buildStackInfo(StackTraceElement[] stackTraceElements) {

        StackInfo stackInfo = new StackInfo();
        if (stackTraceElements.length > 1) {
            stackInfo.fileName = stackTraceElements[1].getFileName();
            // Strips the five-character ".java" suffix, so "MainActivity.java" becomes the tag
            // "MainActivity". Other file names are kept whole.
            if (stackInfo.fileName.endsWith(".java")) {
                stackInfo.fileName = stackInfo.fileName.substring(0,
                        stackInfo.fileName.length() - 5);
            }
            stackInfo.methodName = stackTraceElements[1].getMethodName();
            stackInfo.lineNumber = stackTraceElements[1].getLineNumber();
        }
        return stackInfo;
    }

    public static String formatMessage(String msg, Object... arr) {
        // With no arguments, msg is returned untouched, so a literal '%' in it is never treated as
        // a format specifier.
        if (arr.length == 0) {
            return msg;
        }
        return String.format(msg, arr);
    }

    public static String format(StackInfo stackInfo, String msg, Object... arr) {
        return "[" + stackInfo.methodName + "():" + stackInfo.lineNumber + "]" + formatMessage(msg, arr);
    }

    // The same Bugly logs under the names other callers use.
    public static void error(String tag, String msg) {
        // Unlike log and logEvent, this only writes to BuglyLog and posts no exception report.
        logError(tag, msg);
    }

    public static void log(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void logErrorMessage(String msg) {
        logCommonError(msg);
    }
}
