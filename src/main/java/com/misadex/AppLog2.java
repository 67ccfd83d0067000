package com.misadex;

import com.tencent.bugly.crashreport.BuglyHintException;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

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

    /**
     * Sends the message to Bugly as a caught exception; nothing is thrown locally.
     */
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
        // Outside debug builds, DBDAO, IM and location tags are dropped so they are never
        // reported.
        if (!AppContext.debugFlag && ("DBDAO".equals(tag) || "IM".equals(tag) || "百度定位".equals(tag))) {
            return;
        }
        if (AppContext.debugFlag) {
            AppLog.debugTag("BuglyHelper", "===================>[" + tag + "]:" + msg);
        }
        // The tag is prefixed to the message so reports can be grouped by it.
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
        logWithTag("[通用异常捕捉]", msg);
    }
}
