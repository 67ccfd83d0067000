package com.zj.zjsdkplug.internal.webbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.zj.zjsdkplug.internal.launcher.AdLauncher;
import com.zj.zjsdkplug.internal.webpage.WebPageActivity;
import com.zj.zjsdkplug.internal.webview.WebViewUtils;

import java.lang.ref.SoftReference;

/**
 * 广告方法注入
 */
public class AdJsBridge extends JsCallbackBridge{
    /**
     * Soft reference so the bridge does not keep the Activity alive. get() may return null once it
     * is collected.
     */
    public final SoftReference<Activity> activityRef;

    public AdJsBridge(Activity activity, WebView webView, String userId,  String extraId) {
        super(webView, userId, extraId);
        this.activityRef = new SoftReference<>(activity);
        // Set after super(); onEvent reads it when its runnable runs, so results reach the page's
        // zjJSAdSdkCallBack.
        this.callbackName = "zjJSAdSdkCallBack";
    }

    /**
     * 广告加载
     * @param taskType  广告类型
     * @param adId      广告位ID
     */
    @JavascriptInterface
    public void loadAd(final String taskType, final String adId){
        // This bridge is the listener, so results come back through onEvent on the main thread.
        WebViewUtils.startDownloadSimple(activityRef, taskType, adId, this);
    }

    /**
     * 广告加载
     * @param taskType  广告类型
     * @param adId      广告位ID
     * @param scenesId  场景id
     * @param points    奖励金数量
     * @param jsSdkKey  JS回调使用的key
     */
    @JavascriptInterface
    public void loadAd(final String taskType,final String adId,final String scenesId,final int points,final String jsSdkKey){
        // jsSdkKey fills the launcher's second slot, and results return through this bridge's
        // onEvent.
        AdLauncher launcher = new AdLauncher(activityRef, jsSdkKey, taskType, adId);
        launcher.callback = this;
        launcher.show();
    }

    /**
     * 空实现
     */
    @JavascriptInterface
    public void showAd(){
    }
    /**
     * 检查并请求权限
     */
    @JavascriptInterface
    public boolean checkAndRequestPermissions(){
        // activityRef.get() may be null here, and it is passed on unchanged.
        return WebViewUtils.requestLocationPermission(activityRef.get());
    }
    /**
     * 加载激励视频
     * @param taskType 广告类型
     * @param adId 广告ID
     * @param jsSdkKey JS回调使用的key
     */
    @JavascriptInterface
    public void loadRewardVideo(String taskType, final String adId, final String scenesId, final int points, final String jsSdkKey){
        WebViewUtils.startDownloadWithCallback(activityRef, taskType, adId, jsSdkKey, this);
    }

    /**
     * 广告加载（V2）
     * @param taskType 广告类型
     * @param adId 广告ID
     * @param jsSdkKey JS回调使用的key
     */
    @JavascriptInterface
    public void loadAdV2(String taskType, final String adId, final String scenesId, final int points, final String jsSdkKey){
        WebViewUtils.startDownloadSwapped(activityRef, taskType, adId, jsSdkKey, this);
    }

    /**
     * 带用户的广告加载
     * @param taskType  广告类型
     * @param adId      广告位ID
     * @param customerId  用户ID
     */
    @JavascriptInterface
    public void loadAdWithUser(final String taskType,final String adId,final String jsSdkKey,final int points,final String customerId){
        // customerId fills the slot that the five-argument loadAd gives jsSdkKey.
        AdLauncher launcher = new AdLauncher(activityRef, customerId, taskType, adId);
        launcher.callback = this;
        launcher.show();
    }

    /**
     * 上报任务完成
     *
     * @param taskType  任务类型
     * @param totalTime 任务耗时
     */
    @JavascriptInterface
    public void finishTasks(String taskType, int totalTime) {
        // Reports are keyed by this page's extraId.
        WebViewUtils.reportH5RewardStay(extraId, totalTime);
    }

    /**
     * 上报H5奖励
     *
     * @param actionType 奖励类型
     * @param coins      奖励金数量
     */
    @JavascriptInterface
    public void integralExpend(String actionType, int coins) {
        WebViewUtils.reportH5Reward(extraId, coins);
    }

    /**
     * 上报任务操作
     * @param type 上报行为类型
     */
    @JavascriptInterface
    public void onZjUserBehavior(String token,String type) {
       WebViewUtils.reportTaskType(extraId,type);
    }
    /**
     * 奖励回调
     * @param taskType 任务类型
     * @param coins 奖励金
     */
    @JavascriptInterface
    public void onZjAdReward(String taskType,int coins) {
        // Notifies the callback registered for this page's extraId.
        WebPageActivity.invokeCallback(extraId,2,null);
    }

    /**
     * 积分不足时请求上报接口
     * @param taskType 广告类型
     * @param points 奖励金
     */
    @JavascriptInterface
    public void integralNotEnough(String taskType,int points){
        WebViewUtils.reportAction(extraId,points);
    }
}
