/*
 * Wraps one loaded fission draw ad as an express native ad for this SDK. The constructor takes the
 * ad's sid as placementId. Bid outcomes go to the wrapped draw, and eCPM is read from it.
 * showInContainer adds the draw view to a caller's container, while renderAd passes the view to
 * the ad object instead. This object registers itself as the draw's interaction listener before
 * the view is fetched, and forwards show, failure and click events to the ad object. onDestroy
 * releases the draw and nulls it, after which isAdValid is false and bid and eCPM calls do
 * nothing.
 */
package com.zj.zjsdkplug.internal.draw;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.interfaces.IFissionDraw;

public class DrawAdView extends AdNativeExpressBase implements IFissionDraw.DrawInteractionListener  {

    public static final String TAG = "-6332";

    public IFissionDraw draw;

    public DrawAdView(IFissionDraw draw) {
        this.draw = draw;
        // A blank sid, or a getSid call that throws, leaves the inherited placementId unchanged.
        try {
            String sid = draw.getSid();
            if (StringUtils.isNotBlank(sid))
                placementId = sid;
        } catch (Throwable ignored) { }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        if (draw == null)
            return;
        // The record status is sent as a string, and a loss carries an empty reason.
        if (win) {
            draw.onBidSuccess(String.valueOf(record.status));
        } else {
            draw.onBidFail(String.valueOf(record.status), "");
        }
    }

    @Override
    public boolean isAdValid() {
        return draw != null;
    }

    @Override
    public int getEcpm() {
        // Returns 0 once the draw is destroyed or when reading the price throws.
        if (draw != null) {
            try {
                return draw.getECpm();
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams params) {
        try {
            // The video is muted whenever the ad object's isEnabled() is false.
            draw.setVideoMute(!getAdObjectOrEmpty().isEnabled());
            draw.setDrawInteractionListener(this);
            View drawView = draw.getDrawView(activity);
            // A view can have only one parent, so a view that is still attached elsewhere is
            // detached before it is added here.
            if (drawView != null && drawView.getParent() != null) {
                ((ViewGroup) drawView.getParent()).removeView(drawView);
            }
            // Without caller params, the view fills the container's width and wraps its content
            // height.
            container.addView(drawView, params != null ? params : new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "getDrawView error", e);
            // Any failure in the steps above is logged and reported with code 993002 instead of
            // being thrown to the caller.
            ErrorReporter.report(e, TAG + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            draw.setVideoMute(!getAdObjectOrEmpty().isEnabled());
            draw.setDrawInteractionListener(this);
            // Unlike showInContainer, this hands the view to the ad object rather than placing it
            // in a container.
            getAdObjectOrEmpty().onViewReady(draw.getDrawView(activity));
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "getDrawView error", e);
            ErrorReporter.report(e, TAG + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onShowFailed(int code, String msg) {
        // The failure is reported before the ad object's error callback runs.
        getAdObjectOrEmpty().reportFailure(code, msg);
        getAdObjectOrEmpty().onError(code, msg);
    }

    @Override
    public void onClick(View view) {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onDestroy() {
        // The draw is nulled even if destroy throws, so later calls see an invalid ad.
        super.onDestroy();
        if (draw != null) {
            try {
                draw.destroy();
            } catch (Throwable ignored) { }
            draw = null;
        }
    }
}
