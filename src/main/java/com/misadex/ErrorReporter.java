package com.misadex;

/**
 * Handled-error reports and tagged log lines, sent through the crash reporter (BuglyHelper).
 */
public final class ErrorReporter {

    /**
     * Every method here forwards its argument unchanged to BuglyHelper.
     */
    public static void report(String message) {
        BuglyHelper.report(message);
    }

    public static void report(Throwable throwable) {
        BuglyHelper.reportThrowable(throwable);
    }

    public static void reportException(String message) {
        BuglyHelper.reportException(message);
    }

    public static void logWithTag(String tag, String message) {
        BuglyHelper.logWithTag(tag, message);
    }
}
