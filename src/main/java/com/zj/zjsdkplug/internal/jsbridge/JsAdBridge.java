/*
 * Exposes ad-related methods to page JavaScript in a WebView. Results go back to the page function
 * zjJSAdSdkCallBack through the inherited onEvent. Load calls pass the softly held Activity
 * reference, along with this bridge as the EventListener2, either to a WebViewUtils helper or to a
 * new AdLauncher that is shown at once. Reporting calls forward the bridge's placementId, together
 * with the page-supplied behaviour or amount, to WebViewUtils or WebPageActivity.
 */
package com.zj.zjsdkplug.internal.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zj.zjsdkplug.internal.launcher.AdLauncher;
import com.zj.zjsdkplug.internal.webpage.WebPageActivity;
import com.zj.zjsdkplug.internal.webview.WebViewUtils;

import java.lang.ref.SoftReference;

public class JsAdBridge extends JsCallbackBridge {
    /**
     * A SoftReference lets the Activity be collected while the page still holds the bridge. After
     * that, get() returns null, and that null is handed to the helpers unchanged.
     */
    public final SoftReference<Activity> activityRef;

    public JsAdBridge(Activity activity, WebView webView, String userId, String placementId) {
        super(webView, userId, placementId);
        this.activityRef = new SoftReference<>(activity);
        // Names the page-side function that onEvent calls. It is set after super() because the
        // base constructor does not assign it.
        this.callbackName = "zjJSAdSdkCallBack";
    }

    @JavascriptInterface
    public boolean checkAndRequestPermissions() {
        return WebViewUtils.requestLocationPermission(activityRef.get());
    }

    @JavascriptInterface
    public void loadRewardVideo(String slotId, final String name, String rewardKey, int rewardNum, final String userId) {
        WebViewUtils.startDownloadWithCallback(activityRef, slotId, name, userId, this);
    }

    @JavascriptInterface
    public void loadAd(String slotId, String name) {
        WebViewUtils.startDownloadSimple(activityRef, slotId, name, this);
    }

    @JavascriptInterface
    public void loadAd(String base64Ext, String name, String rewardKey, int rn, String userId) {
        // Each call builds a new AdLauncher and wires this bridge in as its callback before
        // show(), so the launcher's events can reach the page.
        AdLauncher launcher = new AdLauncher(activityRef, userId, base64Ext, name);
        launcher.callback = this;
        launcher.show();
    }

    @JavascriptInterface
    public void loadAdWithUser(String base64Ext, String name, String rewardKey, int rn, String userId) {
        // Takes the same path as the five-argument loadAd overload.
        AdLauncher launcher = new AdLauncher(activityRef, userId, base64Ext, name);
        launcher.callback = this;
        launcher.show();
    }

    @JavascriptInterface
    public void loadAdV2(String base64Ext, String name, String rewardKey, int rn, String userId) {
        WebViewUtils.startDownloadSwapped(activityRef, base64Ext, name, userId, this);
    }

    @JavascriptInterface
    public void onZjAdReward(String userId, int amount) {
        WebPageActivity.invokeCallback(placementId, 2, null);
    }

    @JavascriptInterface
    public void showAd() {
    }

    @JavascriptInterface
    public void onZjUserBehavior(String userId, String behavior) {
        WebViewUtils.reportTaskType(placementId, behavior);
    }

    @JavascriptInterface
    public void finishTasks(String ext, int amount) {
        WebViewUtils.reportH5RewardStay(placementId, amount);
    }

    @JavascriptInterface
    public void integralNotEnough(String ext, int amount) {
        WebViewUtils.reportAction(placementId, amount);
    }

    @JavascriptInterface
    public void integralExpend(String ext, int amount) {
        WebViewUtils.reportH5Reward(placementId, amount);
    }
}
