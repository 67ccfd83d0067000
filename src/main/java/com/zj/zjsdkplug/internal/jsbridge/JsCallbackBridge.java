/*
 * Serves as the base for the WebView JavaScript bridges. It holds the WebView, user id and
 * placement id, and implements EventListener2 by calling a page function named by callbackName
 * with the event and message as two string arguments. Subclasses must set callbackName in their
 * constructor, otherwise the script calls a function named null.
 */
package com.zj.zjsdkplug.internal.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.webview.EventListener2;

public class JsCallbackBridge implements EventListener2 {
    public String callbackName;
    public final WebView webView;
    public final String userId;
    public final String placementId;

    public JsCallbackBridge(WebView webView, String userId, String placementId) {
        this.webView = webView;
        try {
            // Turns off WebView password saving. Any Throwable is swallowed, so this step never
            // stops construction.
            webView.getSettings().setSavePassword(false);
        } catch (Throwable ignore) {
        }

        if (userId == null) {
            // A null user id is stored as an empty string, so subclasses that concatenate it never
            // emit the text null.
            this.userId = "";
        } else {
            this.userId = userId;
        }

        this.placementId = placementId;
    }

    @Override
    public void onEvent(final String event, final String message) {
        // loadUrl is posted to the main looper, which lets onEvent be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (JsCallbackBridge.this.webView != null) {
                    try {
                        // For event done and message it's, with callbackName zjJSAdSdkCallBack,
                        // the loaded URL is javascript:zjJSAdSdkCallBack('done','it\'s').
                        JsCallbackBridge.this.webView.loadUrl("javascript:" + callbackName + "('" + escapeJs(event) + "','" + escapeJs(message) + "')");
                    } catch (Throwable e) {
                        Logger.errorWithStack("ZJWebView", "unknown error", e);
                    }
                }
            }
        });
    }

    // Keeps the value inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            // A null value becomes the bare word null inside the quotes, so the page receives the
            // string 'null', not a JavaScript null.
            return "null";
        }
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled again. For example, a\'b becomes a\\\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
