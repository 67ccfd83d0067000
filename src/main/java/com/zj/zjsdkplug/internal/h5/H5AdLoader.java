/*
 * Loads an H5 ad by wrapping a new H5AdWrapper in an AdController and reporting it loaded at once.
 * The wrapper forwards bid outcomes to the controller bound to it. On show it opens the H5 page in
 * WebPageActivity and registers itself as the page's callback, so page events return through
 * apply. Those page events, and the controller's events arriving through onEvent, become calls on
 * the app's ZJH5AdInteractionListener: show, close, completion, and named events such as points
 * spent or tasks finished.
 */
package com.zj.zjsdkplug.internal.h5;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdk.api.v2.h5.ZJH5Ad;
import com.zj.zjsdk.api.v2.h5.ZJH5AdInteractionListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Callbacks;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.webpage.AdDisplayHelper;
import com.zj.zjsdkplug.internal.webpage.WebPageActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5广告加载器
 */
public class H5AdLoader extends BaseAdLoader {
    /**
     * Cleared by release, so a wrapper built by a later load receives null.
     */
    public ZjUser user;
    public final String placementId;
    /**
     * Serves as the log tag and as the prefix of error messages and reported error codes from this
     * loader and its wrapper.
     */
    public static final String AD_CODE = "-1100";

    public H5AdLoader(RequestHandler requestHandler, AdUnit adSlot,
                      String placementId, ZjUser user) {
        super(requestHandler, adSlot,  null);
        this.placementId = placementId;
        this.user = user;
    }

    @Override
    public void load() {
        try {
            // Any failure while building the wrapper or controller is reported as load failure
            // 992002 rather than thrown.
            onAdLoaded(new AdController(this, new H5AdWrapper(placementId, adUnit, user)));
        } catch (Throwable throwable) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(AD_CODE, "load error", throwable, AD_CODE + "_"));
        }
    }

    @Override
    public void release() {
        user = null;
    }

    /**
     * Owner is set by bind. Until then, bid success and failure callbacks are dropped.
     */
    public static class H5AdWrapper extends ZJH5Ad implements AdWrapper, Callbacks.BiCallback<Void, Integer, Map<Integer, Object>> {
        public final String slotId;
        public AdController owner;
        public final String themeName;
        public final String appKey;
        public final String tpFlag;
        public final boolean showCloseButton;
        public ZJH5AdInteractionListener interactionListener;
        public ZjUser user;

        public H5AdWrapper(String slotId, AdUnit adSlot, ZjUser user) {
            this.slotId = slotId;
            this.appKey = adSlot.name;
            // The close button is shown only when the slot ext value is exactly 1.
            this.showCloseButton = 1 == adSlot.ext.getInt("is_show_close_btn");
            this.tpFlag = adSlot.ext.getString("tp_flag");
            this.user = user;
            String themeName = null;
            if (null != user && null != user.ext) {
                try {
                    Object ext = this.user.ext;
                    // user.ext may be a JSONObject or any object whose string form is JSON text. A
                    // missing theme_name or unparsable text leaves the theme empty.
                    JSONObject json = ext instanceof JSONObject ? (JSONObject) ext : new JSONObject(String.valueOf(ext));
                    themeName = json.getString("theme_name");
                } catch (JSONException ignored) {
                }
            }
            this.themeName = null == themeName ? "" : themeName;
        }

        @Override
        public void bind(AdController controller) {
            this.owner = controller;
        }

        /** The controller's events: the show (4) and the close (2, 9) go on to onCallback. */
        @Override
        public void onEvent(int event, int code, String msg, Object extra) {
            onCallback(event, code, msg, extra);
        }

        @Override
        public void onBidSuccess(BidSuccessInfo info) {
            if (owner != null) {
                owner.onBidSuccess(info);
            }
        }

        @Override
        public void onBidFailed(BidFailedReason reason) {
            if (owner != null) {
                owner.onBidFailed(reason);
            }
        }

        @Override
        public boolean isAdValid() {
            return true;
        }

        @Override
        public int getAdType() {
            return 0;
        }


        @Override
        public AdInfo2 getBidInfo() {
            return null;
        }

        @Override
        public void onDestroy() {
            user = null;
            interactionListener = null;
        }

        @Override
        public void onBidResult(boolean win, @NonNull BidRecord result) {

        }

        @Override
        public void setInteractionListener(@NonNull ZJH5AdInteractionListener listener) {
            this.interactionListener = listener;
        }

        @Override
        public void show(@NonNull Activity activity) {
            try {
                // Passes the user's id, name, avatar and ext to the page. An empty theme falls
                // back to the AppCompat light dark-action-bar theme. If user is null, as after
                // onDestroy, the dereference throws and the catch below handles it.
                AdDisplayHelper.startWebPageActivity(activity, appKey, slotId, user.userID, user.userName, user.userAvatar, user.ext,
                        themeName.isEmpty() ? "Theme.AppCompat.Light.DarkActionBar" : themeName,
                        showCloseButton, tpFlag, WebPageActivity.registerCallback(this));
                // Once the page has started, the owner is called through onLoadError with the slot
                // id, the slot level and a null third argument.
                if (null != owner) {
                    owner.onLoadError(slotId, owner.adSlot.level, null);
                }
            } catch (Throwable throwable) {
                Logger.errorWithStack(AD_CODE, "show error", throwable);
                if (null != owner) {
                    // Show failures are always logged, and reported with code 993002 only when a
                    // controller is bound.
                    ErrorReporter.report(throwable, AD_CODE + "_", owner,
                            993002);
                }
            }
        }

        @Override
        public Void apply(Integer type, Map<Integer, Object> extra) {
            return onEvent(type, extra);
        }
        public Void onEvent(Integer type, Map<Integer, Object> extra) {

            // Null or non-positive types are ignored, and while no listener is set nothing happens
            // beyond the log line. Type 1 marks completion only when a controller is bound, and
            // types other than 1 and 3 are only logged.
            if (null != type && type > 0) {
                Logger.logInfo("ZjSdk", Logger.formatTag(AD_CODE,
                        "onEvent[" + type + "]-[" + extra + "]"));
                if (null != this.interactionListener) {
                    if (type == 1 && null != owner) {
                        owner.onComplete();
                    } else if (type == 3) {
                        // In extra, key 51 holds the event code, 52 a points value, 53 the tasks
                        // and 54 a custom event name. Example: {51: 102, 52: 20} calls
                        // onAdEvent(userID, "ExpendPoints", {points=20}). Codes 104 to 109 send an
                        // empty map, and an unknown code or a non-string custom name sends
                        // nothing.
                        Object integerObj = extra.get(51);
                        if (integerObj instanceof Integer) {
                            Map<String, Object> map = new HashMap<>();
                            String eventName;
                            switch ((int)integerObj) {
                                case 101://用户积分不够
                                    eventName = "NoEnoughPoints";
                                    map.put("points", extra.get(52));
                                    break;
                                case 102://消耗积分
                                    eventName = "ExpendPoints";
                                    map.put("points", extra.get(52));
                                    break;
                                case 103://完成任务
                                    eventName = "TaskFinished";
                                    map.put("tasks", extra.get(53));
                                    break;
                                case 104://摇奖
                                    eventName = "PlayLottery";
                                    break;
                                case 105://答题闯关
                                    eventName = "PlaySurvey";
                                    break;
                                case 106://成语答题
                                    eventName = "PlayIdioms";
                                    break;
                                case 107://看新闻
                                    eventName = "ReadNews";
                                    break;
                                case 108://玩游戏
                                    eventName = "PlayGame";
                                    break;
                                case 109://点击签到
                                    eventName = "SignIn";
                                    break;
                                case 110://自定义事件
                                    Object customObj = extra.get(54);
                                    if (customObj instanceof String) {
                                        eventName = (String) customObj;
                                    } else {
                                        return null;
                                    }
                                    break;
                                default:
                                    return null;
                            }
                            this.interactionListener.onAdEvent(user.userID, eventName, map);
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Only the show callback is wrapped in a try. An exception from the listener's onH5AdShow
         * is swallowed, while one from onH5AdClose reaches the caller.
         */
        public void onCallback(int type, int subType, String message,
                                   Object data) {
            if (null != this.interactionListener) {
                if (4 == type) {
                    try {
                        this.interactionListener.onH5AdShow();
                    } catch (Throwable ignored) {
                    }
                } else if (2 == type
                        || 9 == type) {
                       this.interactionListener.onH5AdClose();
                }
            }
        }
    }
}
