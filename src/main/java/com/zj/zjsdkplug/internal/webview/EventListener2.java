/*
 * Receives a named event with a string payload, such as apkDownloadFailure.
 */
package com.zj.zjsdkplug.internal.webview;

public interface EventListener2 {

    void onEvent(String event, String data);
}
