/*
 * Lets page JavaScript download an APK, check whether a package is installed, and open another app
 * by package name or by URL scheme. Each action goes through a WebViewUtils helper, which receives
 * the Activity from a soft reference. Download events reach the page function zjJSAppSdkCallBack
 * through this bridge.
 */
package com.zj.zjsdkplug.internal.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zj.zjsdkplug.internal.webview.WebViewUtils;

import java.lang.ref.SoftReference;

public class JsAppBridge extends JsCallbackBridge {
    /**
     * get() returns null once the Activity has been collected, and each method passes that value
     * straight on.
     */
    public final SoftReference<Activity> activityRef;

    public JsAppBridge(Activity activity, WebView webView, String userId, String placementId) {
        super(webView, userId, placementId);
        this.activityRef = new SoftReference<>(activity);
        this.callbackName = "zjJSAppSdkCallBack";
    }

    @JavascriptInterface
    public void downloadApk(String name, String url) {
        WebViewUtils.downloadApkWithProgress(activityRef.get(), name, url, this);
    }

    @JavascriptInterface
    public boolean hasInstallApk(String pkg) {
        return WebViewUtils.isPackageInstalled(activityRef.get(), pkg);
    }

    @JavascriptInterface
    public void wakeAppByPkgName(String pkg, String url) {
        WebViewUtils.launchApp(activityRef.get(), pkg, url);
    }

    @JavascriptInterface
    public void wakeAppBySchema(String schema) {
        WebViewUtils.openUrl(activityRef.get(), schema);
    }
}
