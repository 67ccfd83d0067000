/*
 * Contract for an identifiable task that executes, cancels, closes, returns a result, and reports
 * errors and progress.
 */
package com.misadex;

public interface SqlStatement {

    /**
     * 取消
     */
    void cancel();

    long getId();

    void close();

    void execute();

    /**
     * 返回结果
     */
    Object getResult();

    void onError(int errorId, String errorMsg);

    void onProgress(int curr, long total);
}
