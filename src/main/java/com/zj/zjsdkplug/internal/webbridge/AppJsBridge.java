/*
 * Exposes app-level actions to page JavaScript: downloading an APK (this bridge is passed along as
 * its event listener), checking whether a package is installed, and opening an app by package name
 * or by URI. Events return through the page function zjJSAppSdkCallBack.
 */
package com.zj.zjsdkplug.internal.webbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.zj.zjsdkplug.internal.webview.WebViewUtils;

import java.lang.ref.SoftReference;

/**
 * 应用功能方法注入
 */
public class AppJsBridge extends JsCallbackBridge{
    /**
     * Soft reference, so the activity can be reclaimed under memory pressure; every method passes
     * activityRef.get(), which may then be null.
     */
    public final SoftReference<Activity> activityRef;

    public AppJsBridge(Activity activity, WebView webView, String userId,  String extraId) {
        super(webView, userId,extraId);
        this.activityRef = new SoftReference<>(activity);
        this.callbackName = "zjJSAppSdkCallBack";
    }

    /**
     * 应用下载
     * @param adId 广告ID
     * @param scenesId 场景ID
     */
    @JavascriptInterface
    public void downloadApk(final String adId,final String scenesId){
        // Passes this bridge, an EventListener2, so events raised by the download can reach the
        // page through onEvent.
        WebViewUtils.downloadApkWithProgress(activityRef.get(), adId, scenesId, this);
    }

    /**
     * 应用安装判断
     * @param packageName 包名
     * @return 是否安装应用
     */
    @JavascriptInterface
    public boolean hasInstallApk(String packageName) {
        return WebViewUtils.isPackageInstalled(activityRef.get(),packageName);
    }

    /**
     * 按包名唤起应用
     */
    @JavascriptInterface
    public void wakeAppByPkgName(final String packageName,final String adId){
        WebViewUtils.launchApp(activityRef.get(), packageName, adId);
    }

    /**
     * 按schema唤起应用
     * @param uri 应用跳转连接
     */
    @JavascriptInterface
    public void wakeAppBySchema(String uri){
        WebViewUtils.openUrl(activityRef.get(), uri);
    }
}
