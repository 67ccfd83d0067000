/*
 * Base for download listeners: every hook is an empty method, so subclasses override only the
 * events they need, and onSuccess may throw IOException.
 */
package com.misadex;

import java.io.IOException;

public abstract class DownloadCallback {
    /**
     * 下载进度
     */
    public void onProgress(int percent) {
    }

    /**
     * 下载成功
     */
    public void onSuccess(String path) throws IOException {
    }

    /**
     * 下载失败
     */
    public void onError(int errorcode) {
    }

    /**
     * 下载错误
     */
    public void onFailed(String msg, int errorcode) {
    }
}
