/*
 * Declares a tagged logging contract with error, debug, warn and info levels; one error overload
 * also carries a Throwable.
 */
package com.misadex;

public interface Logger4 {

    /**
     * 错误信息记录，可传入tag
     */
    void error(String tag, String errorMsg);
    void error(String tag, String message, Throwable throwable);

    /**
     * 调试信息输出
     */

    void debug(String tag, String msg);

    /**
     * 警告信息
     */

    void warn(String tag, String msg);

    /**
     * 一般信息
     */

    void info(String tag, String msg);

}
