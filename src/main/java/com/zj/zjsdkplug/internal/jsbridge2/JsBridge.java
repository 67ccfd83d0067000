/*
 * Exposes a Java object to page scripts in either a platform WebView or a Tencent smtt WebView,
 * and sends events back into the page. injectBridge enables JavaScript and registers a new bridge
 * under BRIDGE_NAME. The page then calls invoke, which checks the action and parameters and passes
 * them to the single static JsInvokeHandler shared by every bridge. Events go the other way
 * through sendEvent, which builds a script with buildEventScript and runs it on the main thread.
 */
package com.zj.zjsdkplug.internal.jsbridge2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js 交互
 */

@SuppressLint("SetJavaScriptEnabled")
public class JsBridge {

    public static final String BRIDGE_NAME = "ZJJSBridge";

    /**
     * Set by invoke: action 0 sets it false and action -1 sets it true; sendEvent only posts a
     * script while it is false.
     */
    public boolean enabled = true;

    /**
     * Static, so setHandler affects every bridge, including ones already injected.
     */
    public static JsInvokeHandler handler;
    public Activity activity;
    public WebView webView;
    public com.tencent.smtt.sdk.WebView x5WebView;

    public final Handler mainHandler;

    /**
     * Each constructor sets only one of webView and x5WebView; the other stays null.
     */
    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public JsBridge(Activity activity, com.tencent.smtt.sdk.WebView x5WebView) {
        this.activity = activity;
        this.x5WebView = x5WebView;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void setHandler(JsInvokeHandler handler) {
        JsBridge.handler = handler;
    }

    /**
     * May be called from any thread; the script is evaluated later on the main thread by whichever
     * WebView this bridge holds.
     */
    public void sendEvent(int action, JSONObject data) {
        if (enabled)
            return;

        String script = buildEventScript(action, data);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                } else if (x5WebView != null) {
                    x5WebView.evaluateJavascript(script, null);
                } else {
                    Logger.error("ZjSdk", Logger.formatTag(BRIDGE_NAME, "webView is null object."));
                }
            }
        });
    }

    // 返回码：0 成功，1 未设置处理器，2 不支持的动作，3 参数无效，4 posId 为空，10 处理异常
    @JavascriptInterface
    public int invoke(int action, String sdkParams) {
        // The handler check comes first, so without a handler even actions 0 and -1 return 1.
        if (handler == null)
            return 1;

        if (action == 0) {
            enabled = false;
            return 0;
        }
        if (action == -1) {
            enabled = true;
            return 0;
        }

        if (!JsActions.SUPPORTED_ACTIONS.contains(action)) {
            return 2;
        }

        AdRequestParams params = parseParams(sdkParams);
        if (params == null)
            return 3;
        // A missing posId already fails parsing and returns 3, so 4 only covers a posId that is
        // present but empty.
        if (TextUtils.isEmpty(params.posId))
            return 4;

        // The handler's own return value goes back to the page; any exception it throws becomes
        // code 10 instead of escaping into the WebView.
        try {
            return handler.handleInvoke(this, action, params);
        } catch (Throwable t) {
            Logger.warnWithStack(BRIDGE_NAME, "load error", t);
            return 10;
        }
    }

    @JavascriptInterface
    public String sdkVersion() {
        return ZjSdk.getSdkVersion(null);
    }

    /**
     * Adds view to the WebView's current parent, not to the WebView itself. The add is posted to
     * the parent's queue, so it runs on the UI thread after this method returns; a detached
     * WebView does nothing.
     */
    public void attachToParent(final View view) {
        View webView = this.webView != null ? this.webView : x5WebView;
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                final ViewParent oldParent = parent;
                ((ViewGroup) parent).post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) oldParent).addView(view);
                    }
                });
            }
        }
    }

    /**
     * Accepts either WebView type as Object, and the platform type is checked first. Before the
     * bridge is added, password saving is turned off and three named interfaces are removed;
     * errors in those steps are ignored.
     */
    public static void injectBridge(Activity activity, Object webView) {
        if (webView instanceof WebView) {
            WebView w = (WebView) webView;
            w.getSettings().setJavaScriptEnabled(true);
            try {
                ((WebView) webView).getSettings().setSavePassword(false);
                ((WebView) webView).removeJavascriptInterface("searchBoxJavaBridge_");
                ((WebView) webView).removeJavascriptInterface("accessibilityTraversal");
                ((WebView) webView).removeJavascriptInterface("accessibility");
            } catch (Throwable ignored) {
            }
            w.addJavascriptInterface(new JsBridge(activity, w), BRIDGE_NAME);
        } else {
            try {
                if (webView instanceof com.tencent.smtt.sdk.WebView) {
                    ((com.tencent.smtt.sdk.WebView) webView).getSettings().setJavaScriptEnabled(true);
                    try {
                        ((com.tencent.smtt.sdk.WebView) webView).getSettings().setSavePassword(false);
                        ((com.tencent.smtt.sdk.WebView) webView).removeJavascriptInterface("searchBoxJavaBridge_");
                        ((com.tencent.smtt.sdk.WebView) webView).removeJavascriptInterface("accessibilityTraversal");
                        ((com.tencent.smtt.sdk.WebView) webView).removeJavascriptInterface("accessibility");
                    } catch (Throwable ignored) {
                    }
                    ((com.tencent.smtt.sdk.WebView) webView).addJavascriptInterface(new JsBridge(activity, (com.tencent.smtt.sdk.WebView) webView), BRIDGE_NAME);
                }
            } catch (Throwable t) {
                Logger.errorWithStack(BRIDGE_NAME, "env error", t);
            }
        }
    }

    /**
     * The smtt type is checked first here, the reverse of injectBridge; other types are only
     * logged, and any exception is caught and logged.
     */
    public static void removeBridge(Object webView) {
        try {
            if (webView instanceof com.tencent.smtt.sdk.WebView) {
                ((com.tencent.smtt.sdk.WebView) webView).removeJavascriptInterface(BRIDGE_NAME);
            } else {
                if (webView instanceof WebView) {
                    ((WebView) webView).removeJavascriptInterface(BRIDGE_NAME);
                } else {
                    Logger.error("ZjSdk", Logger.formatTag(BRIDGE_NAME,
                            "failed. class '" + webView.getClass().getName() + "' is not instanceof WebView."));
                }
            }
        } catch (Throwable t) {
            Logger.errorWithStack(BRIDGE_NAME, "failed", t);
        }
    }

    /**
     * Backslashes are escaped before quotes, because the other order would double the backslashes
     * just added for quotes. For action 5 and data {"t":"it's"} the result is
     * javascript:zjJSBridge.onEvent(5, '{"t":"it\'s"}').
     */
    public final String buildEventScript(int action, JSONObject data) {
        // 转义后放入单引号包裹的 js 字符串
        String json = data.toString().replace("\\", "\\\\").replace("'", "\\'");
        return String.format(Locale.ROOT, "javascript:zjJSBridge.onEvent(%1$d, '%2$s')", action, json);
    }

    /**
     * Returns null instead of throwing for malformed JSON or a missing posId; invoke turns that
     * into code 3.
     */
    public static AdRequestParams parseParams(String sdkParams) {
        try {
            return new AdRequestParams(sdkParams);
        } catch (JSONException ignored) {
            return null;
        }
    }

    public static JSONObject buildResponse(int action) {
        return buildResponseWithMsg(action, 0, null);
    }

    /**
     * The adType argument is stored under the key ecpm, with code 0 and a null msg.
     */
    public static JSONObject buildResponseWithCode(int action, int adType) {
        return buildResponseWithEcpm(action, 0, null, adType);
    }

    public static JSONObject buildResponseWithMsg(int action, int code, String msg) {
        Map<String, Object> json = new HashMap<>();
        json.put("action", action);
        json.put("code", code);
        json.put("msg", msg);
        return new JSONObject(json);
    }

    public static JSONObject buildResponseWithEcpm(int action, int code, String msg, int adType) {
        Map<String, Object> json = new HashMap<>();
        json.put("action", action);
        json.put("code", code);
        json.put("msg", msg);
        json.put("ecpm", adType);
        return new JSONObject(json);
    }

}
