/*
 * Wraps one IMultiAdObject as a draw ad. It reports ECPM, validity and bid info, and passes win or
 * loss outcomes back to the ad object. It turns the ad object's exposure, click, event and failure
 * callbacks into calls on the controller from getAdObjectOrEmpty(), and its media callbacks into
 * calls on videoListener. renderAd takes one of two paths, chosen by useDrawView: either build a
 * NativeAdView from the object's content and bind events to it, or let the object bind itself into
 * an empty FrameLayout. onDestroy releases the view and the ad object and nulls both fields, after
 * which getEcpm, isAdValid and onBidResult fall back to their null-object results.
 */
package com.zj.zjsdkplug.internal.adview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.qumeng.advlib.core.IMultiAdObject;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead15.NativeAdView;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.List;

public class QumengDrawAd extends AdDrawBase implements IMultiAdObject.ADEventListener,
        IMultiAdObject.ADStateListener, IMultiAdObject.MediaStateListener {

    /**
     * Tag passed to Logger for every failure logged by this class.
     */
    public static final String ERROR_CODE = "-7244";

    public IMultiAdObject adObject2;
    public NativeAdView drawView;
    /**
     * Fixed at construction. It selects the render path in renderAd and whether getBidInfo tries
     * the ad object first.
     */
    public final boolean useDrawView;

    public QumengDrawAd(IMultiAdObject adObject, boolean useDrawView) {
        adObject2 = adObject;
        this.useDrawView = useDrawView;
    }

    @Override
    public AdInfo2 getBidInfo() {
        // A throw from the converter or a null result both fall through to the base class's info.
        if (useDrawView && adObject2 != null) {
            AdInfo2 info = null;
            try {
                info = NativeAdConverter.fromMultiAdObject(adObject2);
            } catch (Throwable ignore) {
            }
            if (info != null)
                return info;
        }
        return super.getBidInfo();
    }

    // material types 4, 9 and 12 are rendered as video
    public final boolean isVideoAd() {
        // adObject2 is read without a null check, so this must not run after onDestroy has nulled
        // it.
        final int type = adObject2.getMaterialType();
        return type == 4
                || type == 9
                || type == 12;
    }

    @Override
    public int getEcpm() {
        if (adObject2 != null) {
            try {
                // The ECPM is returned; any failure is logged and reported as 0.
                return adObject2.getECPM();
            } catch (Throwable t) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void onADExposed() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onAdClick() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdEvent(int i, @NonNull Bundle bundle) {
        switch (i) {
            // Only event 2 (the ad closed) is handled; every other event id is ignored.
            case 2:
                // Closing is reported to the controller as completion, not as a close.
                getAdObjectOrEmpty().onComplete();
                break;
        }
    }

    @Override
    public void onVideoStart() {
        // A media callback is dropped when no videoListener is set; stop and ready callbacks do
        // nothing at all.
        if (videoListener != null)
            videoListener.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null)
            videoListener.onVideoPause();
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoCompleted() {
        if (videoListener != null)
            videoListener.onVideoComplete();
    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoResume() {
        if (videoListener != null)
            videoListener.onVideoResume();
    }

    @Override
    public void onAdFailed(String s) {
        // The ad object's message goes out twice under the same code 70001: once as a failure
        // report and once as an error.
        getAdObjectOrEmpty().reportFailure(70001, s);
        getAdObjectOrEmpty().onError(70001, s);
    }

    @Override
    public void onDestroy() {
        // Each release step swallows its own throwable, so a failure clearing the view still lets
        // the ad object be destroyed. Nulling the fields makes a second call a no-op.
        super.onDestroy();
        if (drawView != null) {
            try {
                drawView.clear();
            } catch (Throwable ignore) {
            }
            drawView = null;
        }
        if (adObject2 != null) {
            try {
                adObject2.destroy();
            } catch (Throwable ignore) {
            }
            adObject2 = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        // Once destroyed, bid outcomes are silently dropped.
        if (adObject2 == null)
            return;
        if (win) {
            adObject2.winNotice(record.price);
        } else {
            Pair<String, String> pair = BidUtils.buildAdnNamePairAlt(record);
            // On a loss, the record's status and two names built by BidUtils go to the SDK instead
            // of a price.
            adObject2.lossNotice(record.status, pair.first, pair.second);
        }
    }

    @Override
    public boolean isAdValid() {
        // If isValid throws, adData keeps its earlier true value, so the ad still counts as valid.
        boolean adData = adObject2 != null;
        if (adData) {
            try {
                adData = adObject2.isValid();
            } catch (Throwable ignore) {
            }
        }
        return adData;
    }

    /**
     * Any throw while building leaves drawView null after logging, and renderAd reads that null as
     * failure. The callback given to NativeAdView reports completion to the controller.
     */
    private void bindDrawView(@NonNull Activity container) {
        try {
            AdViewStyler.setMarkStyle(getAdObjectOrEmpty());
            drawView = new NativeAdView(container,
                    getAdObjectOrEmpty().adSlot,
                    null,
                    () -> getAdObjectOrEmpty().onComplete());
            // interaction type 2 is an app download
            final boolean isDownload = adObject2.getInteractionType() == 2;
            // Compliance info is attached only for download ads.
            if (isDownload)
                drawView.setComplianceInfo(new ComplianceInfoAdapter(adObject2));
            View mediaView;
            // Only video ads register this class as the media listener, so only they drive
            // videoListener. Image ads show the first URL, center-cropped, or an empty ImageView
            // when the list is null, empty or the URL is blank.
            if (isVideoAd()) {
                adObject2.setOnMediaStateListener(this);
                mediaView = adObject2.getVideoView(container);
            } else {
                ImageView imageView = new ImageView(container);
                List<String> list = adObject2.getImageUrls();
                String imageUrl = list == null || list.isEmpty() ? null : list.get(0);
                if (StringUtils.isNotBlank(imageUrl)) {
                    IPDGlideHelper.loadImageCenterCrop(container, imageView, imageUrl);
                }
                mediaView = imageView;
            }

            drawView.setContent(adObject2.getQMLogo(), null, -1, adObject2.getAppName(), 3.0F);
            // The action label depends on isDownload. isVideoAd is read a second time here, so the
            // media view and this flag agree.
            drawView.addViewContent(mediaView, adObject2.getAppLogoUrl(), adObject2.getTitle(), adObject2.getDesc(), isDownload ? "立即下载" : "查看详情", isVideoAd(), isDownload);

            // The clickable and creative view lists come from drawView after addViewContent has
            // filled it, so binding must follow the content calls.
            adObject2.setADStateListener(this);
            adObject2.bindEvent(drawView, drawView.getClickableViews(), drawView.getCreativeViews(), this);
        } catch (Throwable t) {
            Logger.errorWithStack(ERROR_CODE, "bindEvent error", t);
            drawView = null;
        }
    }

    @Override
    public void renderAd(@NonNull Activity container) {
        try {
            if (useDrawView) {
                bindDrawView(container);
                // The view is handed over only if bindDrawView did not leave drawView null.
                if (drawView != null) {
                    getAdObjectOrEmpty().onViewReady(drawView);
                }
            } else {
                // On the SDK path, the ad object renders into a fresh FrameLayout, and that layout
                // becomes the ad view.
                final FrameLayout layout = new FrameLayout(container);
                adObject2.setADStateListener(this);
                adObject2.bindView(layout, this);
                getAdObjectOrEmpty().onViewReady(layout);
            }
        } catch (Throwable t) {
            Logger.errorWithStack(ERROR_CODE, "bindView error", t);
            drawView = null;
        }

        // Error 993006 is raised only on the custom path; on the SDK path, a throw is only logged.
        if (useDrawView && drawView == null)
            getAdObjectOrEmpty().onError(993006, "adView is null");
    }
}
