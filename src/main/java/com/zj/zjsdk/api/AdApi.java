package com.zj.zjsdk.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.ad.ZjMiniListener;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeMovieAdListener;
import com.zj.zjsdk.api.i.IContent;
import com.zj.zjsdk.api.i.IExpressFeedFullVideo;
import com.zj.zjsdk.api.i.IMiniProgram;
import com.zj.zjsdk.api.i.INative;
import com.zj.zjsdk.api.i.INativeExpress;
import com.zj.zjsdk.api.i.INativeMovie;
import com.zj.zjsdk.api.i.INews;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdLoadListener;

/**
 * What the SDK's public ad classes ask of the plug-in that serves the ads: each call makes (and
 * for v2, loads) the plug-in's ad object for a position id. The bundled plug-in serves the v2
 * calls; the v1 objects (news, content, movie ...) are not in it, so those calls give none and the
 * v1 classes stay empty.
 */
public interface AdApi {
    /**
     * The one call every AdApi must implement; results come back through the listener, not a
     * return value.
     */
    void nativeAd(Activity activity, String posId, int count, int surfaceWidthDp, int surfaceHeightDp,
                  ZJNativeAdLoadListener listener);

    /**
     * These defaults give null unless the plug-in overrides them, so callers must check before
     * calling loadAd on the result.
     */
    default INative nativeAd(Activity activity, String posId, ZjNativeAdListener listener) {
        return null;
    }

    default INativeMovie nativeMovie(Activity activity, String posId, ViewGroup container, ZjNativeMovieAdListener listener) {
        return null;
    }

    default IContent content(Activity activity, String posId, ZjContentAdListener listener) {
        return null;
    }

    default INews news(Activity activity, String posId, ZjNewsListener listener) {
        return null;
    }

    default IExpressFeedFullVideo expressFeedFullVideo(Activity activity, String posId, ZjExpressFeedFullVideoListener listener) {
        return null;
    }

    default INativeExpress nativeExpress(Activity activity, String posId, ViewGroup inflaterView, ZjNativeExpressAdListener listener) {
        return null;
    }

    /**
     * Takes a user name and path in place of a position id.
     */
    default IMiniProgram miniProgram(Activity activity, String userName, String path, ZjMiniListener listener) {
        return null;
    }
}
