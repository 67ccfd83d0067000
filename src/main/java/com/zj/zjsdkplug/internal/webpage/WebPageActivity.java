/*
 * Shows a full-screen web page inside the loader's activity and connects it to the SDK. onCreate
 * reads the URL and user details from the intent extras, picks an X5 WebView or a SystemWebView
 * according to SdkVersionChecker, registers four JavaScript interfaces and loads the URL. Back
 * key, toolbar items, permission results and activity results then go to the same engine, which
 * useX5 fixes once. The static callbacks map, filled by registerCallback, reports page events by
 * page id, and finishPage sends status 1 before closing the activity.
 */
package com.zj.zjsdkplug.internal.webpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.zj.zjsdk.R;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.device.NetworkInfo2;
import com.zj.zjsdkplug.internal.webbridge.JsCallbackBridge;
import com.zj.zjsdkplug.internal.util.Callbacks;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.AppContext;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;
import com.zj.zjsdkplug.internal.webbridge.AdJsBridge;
import com.zj.zjsdkplug.internal.webbridge.AppJsBridge;
import com.zj.zjsdkplug.internal.webbridge.SdkJsBridge;
import com.zj.zjsdkplug.internal.jsbridge.JsAdBridge;
import com.zj.zjsdkplug.internal.jsbridge.JsAppBridge;
import com.zj.zjsdkplug.internal.jsbridge.JsSdkBridge;
import com.zj.zjsdkplug.internal.web.TbsWebViewHelper;
import com.zj.zjsdkplug.internal.web.WebViewHelper;
import com.zj.zjsdkplug.internal.webview.WebViewUtils;
import com.zj.zjsdkplug.internal.widget.SystemWebView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class WebPageActivity extends ActivityDelegate {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        invokeShowActionBar();
        // An empty title keeps the action bar shown by the previous call free of text.
        getActivity().setTitle("");
        Bundle params = getActivity().getIntent().getExtras();
        String url = null;
        if (params != null) {
            // Extras use single-letter keys: "a" is the URL, "i" the page id, "g" whether to show
            // the close button, and "b" to "f" plus "h" are the values passed to the bridges and
            // WebView setup.
            url = params.getString("a", "");
        }
        // A missing bundle or an empty URL closes the page at once; pageId is still unset at this
        // point, so finishPage has no registered id to report to.
        if (TextUtils.isEmpty(url)) {
            finishPage();
            return;
        }
        pageId = params.getString("i");
        String adId = params.getString("b", "");
        String userName = params.getString("c", "");
        String headImg = params.getString("d", "");
        String flow = params.getString("e", "");
        String channel = params.getString("f", "");
        String deviceId = StringUtils.encodeXorBase64(NetworkInfo2.Holder.getInstance().getDeviceId(), false);
        String webBg = params.getString("h", "");
        // A blank background value falls back to "page" before it is passed to the WebView helper.
        if (!StringUtils.isNotBlank(webBg)) {
            webBg = "page";
        }
        if (params.getBoolean("g", false)) {
            invokeShowCloseBtn();
        }
        if (SdkManager.InstanceHolder.INSTANCE.isPaused()
                && StringUtils.isNotBlank(url) && url.startsWith("http://")) {
            url = url.replace("http://", "https://");
        }
        // useX5 is set only here and every later method branches on it, so only one of the two
        // views and one of the two ad bridges exists for the page's lifetime.
        useX5 = SdkVersionChecker.Holder.getInstance().isX5Enabled();
        if (useX5) {
            com.tencent.smtt.sdk.WebView webView = new com.tencent.smtt.sdk.WebView(getActivity());
            TbsWebViewHelper.configureWebView(x5WebView = webView, getActivity(), url, webBg);
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getActivity().setContentView(x5WebView);
        } else {
            SystemWebView webView = new SystemWebView(getActivity());
            WebViewHelper.configureWebView(systemWebView = webView, getActivity(), url, webBg);
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getActivity().setContentView(systemWebView);
        }

        Logger.logChunked("ZjSdk", Logger.formatTag("Referer", url));
        // The page URL itself is sent as the Referer header of the first load.
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", url);
        if (useX5) {
            // Page script sees the bridges as ZjJSSdk, ZjJSAdSdk, ZjJSAppSdk and ActivityHelper;
            // the system branch below registers the same names with its own bridge classes.
            x5WebView.addJavascriptInterface(
                    new SdkJsBridge(
                            x5WebView, adId, userName, headImg, flow, channel, deviceId
                            , pageId
                    )
                    , "ZjJSSdk"
            );

            // The ad bridge is kept in a field because permission and activity results are later
            // delivered to page script through its onEvent.
            x5Bridge = new AdJsBridge(getActivity(), x5WebView, userName, pageId);

            x5WebView.removeJavascriptInterface("searchBoxJavaBridge_");
            x5WebView.removeJavascriptInterface("accessibilityTraversal");
            x5WebView.removeJavascriptInterface("accessibility");
            x5WebView.addJavascriptInterface(x5Bridge, "ZjJSAdSdk");

            x5WebView.addJavascriptInterface(
                    new AppJsBridge(
                            getActivity(), x5WebView, userName, pageId
                    )
                    , "ZjJSAppSdk"
            );

            // ActivityHelper gets a bridge that holds this delegate, so page script can close the
            // page or launch a mini program.
            x5WebView.addJavascriptInterface(new ActivityBridge(this), "ActivityHelper");
            x5WebView.loadUrl(url, extraHeaders);
        } else {
            systemWebView.addJavascriptInterface(
                    new JsSdkBridge(
                            systemWebView, adId, userName, headImg, flow, channel, deviceId
                            , pageId
                    )
                    , "ZjJSSdk"
            );

            systemBridge = new JsAdBridge(getActivity(), systemWebView, userName, pageId);
            systemWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            systemWebView.removeJavascriptInterface("accessibilityTraversal");
            systemWebView.removeJavascriptInterface("accessibility");
            systemWebView.addJavascriptInterface(systemBridge, "ZjJSAdSdk");

            systemWebView.addJavascriptInterface(
                    new JsAppBridge(
                            getActivity(), systemWebView, userName, pageId
                    )
                    , "ZjJSAppSdk"
            );

            systemWebView.addJavascriptInterface(new ActivityBridge(this), "ActivityHelper");
            systemWebView.loadUrl(url, extraHeaders);
        }
    }

    public WebView x5WebView;
    public SystemWebView systemWebView;
    public boolean useX5;
    public String pageId;

    public JsAdBridge systemBridge;
    public AdJsBridge x5Bridge;

    // Callbacks keyed by page id; an entry is dropped once status 1 (page finished) is delivered.
    public final static HashMap<String, Callbacks.BiCallback<Void, Integer, Map<Integer, Object>>> callbacks = new HashMap<>();

    @Override
    public void onRelease() {
        // Both destroy helpers are called because onCreate created only one view; the field for
        // the unused engine is still null.
        TbsWebViewHelper.destroyWebView(x5WebView);
        WebViewHelper.destroyWebView(systemWebView);
    }

    /**
     * canGoBackPage and goBackPage act on whichever view useX5 selected in onCreate.
     */
    public final boolean canGoBackPage() {
        if (useX5) {
            return x5WebView.canGoBack();
        } else {
            return systemWebView.canGoBack();
        }
    }

    public final void finishPage() {
        // Status 1 tells the registered callback that the page is finished, and invokeCallback
        // then removes the callback from the map.
        invokeCallback(pageId, 1, null);
        getActivity().finish();
    }

    public final void goBackPage() {
        if (useX5) {
            x5WebView.goBack();
        } else {
            systemWebView.goBack();
        }
    }

    /**
     * A null callback is not stored and yields a null id. Otherwise the returned id is the key
     * that invokeCallback and unregisterCallback use in the shared static map.
     */
    public static String registerCallback(Callbacks.BiCallback<Void, Integer, Map<Integer, Object>> r) {
        if (r == null) {
            return null;
        }
        String uuid = AppContext.newId();
        callbacks.put(uuid, r);
        return uuid;
    }

    public static void unregisterCallback(String id) {
        callbacks.remove(id);
    }

    /**
     * Nothing happens for a blank or unknown id. Any status other than 1 leaves the callback
     * registered, so one page can report several events before finishing.
     */
    public static void invokeCallback(String id, int status, Map<Integer, Object> args) {
        if (StringUtils.isNotBlank(id)) {
            Callbacks.BiCallback<Void, Integer, Map<Integer, Object>> r = callbacks.get(id);
            if (r != null) {
                r.apply(status, args);
                if (status == 1) {
                    callbacks.remove(id);
                }
            }
        }
    }

    public static class ActivityBridge {
        /**
         * A SoftReference lets the page be reclaimed even while page script still holds this
         * bridge.
         */
        public SoftReference<WebPageActivity> activityRef;

        public ActivityBridge(WebPageActivity activity) {
            this.activityRef = new SoftReference<>(activity);
        }

        @JavascriptInterface
        public boolean isWXOpenSdkExist() {
            return true;
        }

        @JavascriptInterface
        public boolean launchWXMiniProgram(String appKey, String userName, String path) {
            try {
                SdkManager sdk = SdkManager.InstanceHolder.INSTANCE;
                IWXAPI api = WXAPIFactory.createWXAPI(sdk.getAppContext(), appKey);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                if (StringUtils.isNotBlank(path)) {
                    req.path = path;
                }
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                return true;
            } catch (Throwable thr) {
                return false;
            }
        }

        @JavascriptInterface
        public void exit() {
            if (activityRef == null) {
                return;
            }
            WebPageActivity activity = activityRef.get();
            if (activity != null) {
                try {
                    WebPageActivity.finishFrom(activity);
                } catch (Throwable thr1) {
                    // Exceptions from finishing are logged here and not passed back into the
                    // JavaScript caller.
                    Logger.errorWithStack("WebView", "exit error", thr1);
                }
            }
            activityRef.clear();
            activityRef = null;
        }
    }

    public static void finishFrom(WebPageActivity activity) {
        activity.finishPage();
    }

    @Override
    public void onError4(Throwable error) {
        // Logs the full stack trace as an SDK warning under the "Err" tag.
        Logger.logSdkWarn("ZjSdk", Logger.formatTag("Err", Log.getStackTraceString(error)));
    }

    @Override
    public boolean onMenuItemSelected(@Nullable MenuItem item) {
        // Every non-null item counts as handled, even an id that matches neither branch, and
        // exceptions during navigation are swallowed.
        if (item != null) {
            try {
                // The home (up) button steps back in web history first and closes the page only
                // when there is no history left.
                if (item.getItemId() == android.R.id.home) {
                    if (canGoBackPage()) {
                        goBackPage();
                    } else {
                        finishPage();
                    }
                } else if (item.getItemId() == R.id.zj_menu_close) {
                    finishPage();
                }
            } catch (Throwable ignored) {

            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackKey(int keyCode) {
        // Only the back key is consumed; with history it navigates back, otherwise it finishes the
        // page, and other keys return false for default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBackPage()) {
                goBackPage();
            } else {
                finishPage();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Page script receives a "permission" event with the string "true" only when
        // WebViewUtils.allGranted accepts the grant results, and "false" in every other case.
        if (requestCode == WebViewUtils.PERMISSION_REQUEST_CODE) { // request for permission result

            String permit = "false";
            if (WebViewUtils.allGranted(grantResults)) {
                permit = "true";
            }

            if (useX5) {
                x5Bridge.onEvent("permission", permit);
            } else {
                systemBridge.onEvent("permission", permit);
            }
        }
    }

    @Override
    public void onActivityResultHandled(int requestCode, int resultCode, @Nullable Intent data) {
        // File-chooser results go to the static handler of the helper that matches the engine in
        // use.
        if (requestCode == WebViewUtils.IMAGE_REQUEST_CODE) {
            if (useX5) {
                TbsWebViewHelper.handleFileResult(data);
            } else {
                WebViewHelper.handleFileResult(data);
            }
        } else if (requestCode == 40005) {
            try {
                if (data != null) {
                    String event = data.getStringExtra("event");
                    String msg = data.getStringExtra("msg");

                    if (!useX5) {
                        systemBridge.onEvent(event, msg);
                    } else {
                        JsCallbackBridge bridge = x5Bridge;
                        if (bridge != null) {
                            bridge.onEvent(event, msg);
                        }
                    }
                }
            } catch (Throwable thr) {
                Logger.logSdkWarn("ZjSdk", Logger.formatTag("H5Page", Log.getStackTraceString(thr)));
            }
        }
    }
}
