/*
 * Logs a throwable with its stack and returns codePrefix plus the throwable's simple class name,
 * such as "-4360_IOException".
 */
package com.zj.zjsdkplug.internal.banner;

import com.zj.zjsdkplug.internal.util.Logger;

public final class ErrorMessages {

    /**
     * 构造调用返回错误信息
     */
    public static String buildErrorMessage(String tag, String text, Throwable thr, String codePrefix) {
        Logger.errorWithStack(tag, text, thr);
        return codePrefix.concat(thr.getClass().getSimpleName());
    }

}
