/*
 * Base class for the JavaScript bridges. It stores the WebView and the user and extra ids, and
 * implements EventListener2 by turning each event/data pair into a call to a page function whose
 * name each subclass sets in callbackName.
 */
package com.zj.zjsdkplug.internal.webbridge;

import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.webview.EventListener2;

/**
 * 注入类的基类，负责拼接回调js
 */
public class JsCallbackBridge implements EventListener2 {
    /**
     * Assigned by each subclass constructor after super() returns; it is read only when onEvent
     * runs.
     */
    public String callbackName;
    public final WebView webView;
    public final String userId;
    public final String extraId;

    public JsCallbackBridge(WebView webView, String userId, String extraId) {
        this.webView = webView;
        // A null userId becomes an empty string; extraId is stored as given.
        if (userId == null) {
            userId = "";
        }
        this.userId = userId;
        this.extraId = extraId;
    }

    /**
     * 两个回调参数的js拼接
     * @param event 参数1
     * @param data 参数2
     */
    @Override
    public void onEvent(final String event, final String data) {
        // Posts to the main looper, because WebView methods must run on the UI thread while
        // JavaScript interface calls arrive on another thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    try {
                        // Example: event done with data it's gives
                        // javascript:zjJSSdkCallBack('done','it\'s') for the SDK bridge.
                        webView.loadUrl("javascript:" + callbackName + "('" + escapeJs(event) + "','" + escapeJs(data) + "')");
                    } catch (Throwable e) {
                        Logger.errorWithStack("ZJWebView", "unknown error", e);
                    }

                }

            }
        });
    }

    /**
     * 转义后放入js单引号字符串
     */
    private static String escapeJs(String value) {
        // A null value is returned as null, and concatenation then turns it into the text null
        // inside the quotes.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
