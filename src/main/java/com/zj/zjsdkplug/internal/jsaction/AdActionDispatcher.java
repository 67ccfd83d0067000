/*
 * Routes numbered JavaScript bridge calls to the ad handlers. handleInvoke switches on the call
 * number, passes the bridge and the parsed request parameters to the matching loader or manager,
 * and returns an int status to the bridge. Only the rewarded, content-ad display and floating
 * cases return their handler's own status. Every other handled case, and any number not listed,
 * returns 0. Call numbers 9, 10, 12 and 13 are answered at once with a deprecation error event,
 * and nothing is loaded for them.
 */
package com.zj.zjsdkplug.internal.jsaction;

import com.zj.zjsdkplug.internal.jsbridge2.AdRequestParams;
import com.zj.zjsdkplug.internal.jsbridge2.JsBridge;
import com.zj.zjsdkplug.internal.jsbridge2.JsInvokeHandler;

/**
 * 广告动作调度
 */
public class AdActionDispatcher implements JsInvokeHandler {// JS 接口调度器

    /**
     * Holder class whose static INSTANCE is created when the holder is first touched, so the
     * dispatcher is built on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final AdActionDispatcher INSTANCE = new AdActionDispatcher();

        public static AdActionDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static AdActionDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public int handleInvoke(final JsBridge bridge, int which, final AdRequestParams requestParams) {
        // Numbers not listed here, such as 8, match no case and fall through to return 0 without
        // sending any event.
        switch (which) {
            case 1:
                return RewardedAdLoader.loadRewardedAd(bridge, requestParams);
            case 2:
                // Shown as a video splash; its events go out on event id 2.
                InterstitialAdLoader.loadInterstitial(bridge, requestParams, true);
                break;
            case 3:
                InterstitialAdLoader.loadInterstitial(bridge, requestParams, false);
                break;
            case 4:
                ContentAdManager.bindPageListener(bridge, requestParams);
                break;
            case 5:
                return ContentAdManager.showContentAd(bridge, requestParams);
            case 6:
                H5AdLauncher.showH5Ad(bridge, requestParams);
                break;
            case 7:
                MiniProgramLoader.loadMiniProgram(bridge, requestParams);
                break;
            case 9:
                // A deprecated type gets a reply on the event id equal to its call number, with
                // response type 1 and error code 992020, so the page still receives an error
                // answer.
                bridge.sendEvent(
                        9,
                        JsBridge.buildResponseWithMsg(
                                1,
                                992020,
                                "当前广告类型已废弃"));
                break;
            case 10:
                bridge.sendEvent(
                        10,
                        JsBridge.buildResponseWithMsg(
                                1,
                                992020,
                                "当前广告类型已废弃"));
                break;
            case 11:
                return FloatingAdManager.handleFloating(bridge, requestParams);

            case 12:
                bridge.sendEvent(
                        12,
                        JsBridge.buildResponseWithMsg(
                                1,
                                992020,
                                "当前广告类型已废弃"));
                break;
            case 13:
                bridge.sendEvent(
                        13,
                        JsBridge.buildResponseWithMsg(
                                1,
                                992020,
                                "当前广告类型已废弃"));
                break;
        }

        // 0 is also returned for calls whose handler reports its outcome later through bridge
        // events rather than through this return value.
        return 0;
    }
}
