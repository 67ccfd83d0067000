package com.zj.zjsdkplug.internal.banner;

import com.zj.zjsdkplug.internal.adcontrol.AdController;

/**
 * Turns an exception caught inside an ad wrapper into the ad's show error: the message is built
 * from the tag and the exception (ErrorMessages logs it) and handed to the controller with the given code.
 */
public final class ErrorReporter {
    /**
     * Static helpers only; no instances.
     */
    private ErrorReporter() {
    }

    public static void report(Throwable error, String tag, AdController controller, int code) {
        // The message is built even when controller is null, so the error is still logged.
        String message = ErrorMessages.buildErrorMessage(tag, "error", error, tag);
        if (controller != null) {
            controller.onError(code, message);
        }
    }
}
