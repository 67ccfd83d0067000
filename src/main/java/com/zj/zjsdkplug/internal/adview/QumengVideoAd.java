/*
 * Wraps one IMultiAdObject as a full-screen movie ad for MovieAdBase, forwarding events to
 * getDelegate(). doShow builds a NativeAdView with a countdown, fills it with the ad's logo, media
 * and text, binds clicks and adds it to the container. The countdown is started on exposure for
 * image ads. For video ads it is driven by the media callbacks, with videoStarted telling a first
 * start from a later one. onDestroy releases the view and the ad object, after which duration,
 * ECPM, validity and bid calls fall back to their empty results.
 */
package com.zj.zjsdkplug.internal.adview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qumeng.advlib.core.IMultiAdObject;
import com.zj.zjsdkplug.internal.ad.MovieAdBase;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.nativead12.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;

public class QumengVideoAd extends MovieAdBase implements IMultiAdObject.ADEventListener,
        IMultiAdObject.ADStateListener, IMultiAdObject.MediaStateListener {

    /**
     * Tag for every failure logged by this class.
     */
    public static final String ERROR_CODE = "-7245";

    public IMultiAdObject adObject;
    public NativeAdView videoView;
    /**
     * Computed once in the constructor, which reads the material type directly, so a null adObject
     * throws there.
     */
    public final boolean isVideo;
    /**
     * Becomes true on the first onVideoStart and is never reset.
     */
    public boolean videoStarted;

    public QumengVideoAd(IMultiAdObject adObject) {
        this.adObject = adObject;
        int type = adObject.getMaterialType();
        // material types 4, 9 and 12 are rendered as video
        isVideo = type == 4
                || type == 9
                || type == 12;
    }

    @Override
    public int getDuration() {
        // The duration is 0 for image ads and after onDestroy.
        return isVideo && adObject != null ? adObject.getVideoDuration() : 0;
    }

    @Override
    public int getEcpm() {
        if (adObject != null) {
            try {
                return adObject.getECPM();
            } catch (Throwable t) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void onADExposed() {
        getDelegate().show();
        // Image ads never register as media listener, so exposure is their only countdown trigger;
        // video ads start it from onVideoStart instead.
        if (videoView != null && !isVideo) {
            videoView.startCountDown();
        }
    }

    @Override
    public void onAdClick() {
        getDelegate().onClick();
    }

    @Override
    public void onAdEvent(int i, @NonNull Bundle bundle) {
        switch (i) {
            case 2:
                getDelegate().onComplete();
                break;
        }
    }

    @Override
    public void onVideoStart() {
        if (videoView != null) {
            // The first start begins the countdown, and any later start resumes it. For example,
            // start then pause then start leaves it resumed, not restarted.
            if (videoStarted) {
                videoView.resumeCountDown();
            } else {
                videoStarted = true;
                videoView.startCountDown();
            }
        }
    }

    @Override
    public void onVideoPause() {
        if (videoView != null)
            videoView.pauseCountDown();
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoCompleted() {
        // Video completion stops the countdown.
        if (videoView != null)
            videoView.stopCountDown();
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoResume() {
        if (videoView != null)
            videoView.resumeCountDown();
    }

    @Override
    public void onAdFailed(String s) {
        // A failure is both reported and raised as an error, each with code 70001.
        getDelegate().reportFailure(70001, s);
        getDelegate().onError(70001, s);
    }

    @Override
    public void onDestroy() {
        // The view is released before the ad object is destroyed. Swallowed throws let both steps
        // run, and the null fields make another call harmless.
        super.onDestroy();
        if (videoView != null) {
            try {
                videoView.release();
            } catch (Throwable ignore) {
            }
            videoView = null;
        }
        if (adObject != null) {
            try {
                adObject.destroy();
            } catch (Throwable ignore) {
            }
            adObject = null;
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Unlike the draw and feed wrappers, this always tries the converter first when an ad
        // object exists.
        if (adObject != null) {
            AdInfo2 info = null;
            try {
                info = NativeAdConverter.fromMultiAdObject(adObject);
            } catch (Throwable ignore) {
            }
            if (info != null)
                return info;
        }
        return super.getBidInfo();
    }

    @Override
    public boolean isAdValid() {
        boolean adData = adObject != null;
        if (adData) {
            try {
                adData = adObject.isValid();
            } catch (Throwable ignore) {
            }
        }
        return adData;
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        // Bid outcomes after destroy are ignored.
        if (adObject == null)
            return;
        if (win) {
            adObject.winNotice(record.price);
        } else {
            Pair<String, String> pair = BidUtils.buildAdnNamePairAlt(record);
            // A loss sends the record's status plus the two names from BidUtils.
            adObject.lossNotice(record.status, pair.first, pair.second);
        }
    }

    @Override
    public void doShow(@NonNull Activity parent, @NonNull ViewGroup container) {
        try {
            // Any throw from here on is logged and raised as 993006, and the view may then be only
            // partly built or not yet added.
            AdViewStyler.setMarkStyle(getDelegate());

            // skipTime comes from the base class. The countdown's end and the skip button both close
            // the ad.
            videoView = new NativeAdView(parent,
                    getDelegate().adSlot,
                    skipTime,
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            getDelegate().onClose();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            getDelegate().onComplete();
                        }
                    });
            // interaction type 2 is an app download
            if (adObject.getInteractionType() == 2)
                videoView.setComplianceInfo(new ComplianceInfoAdapter(adObject));
            NativeAdView view = videoView;
            view.setAdInfo(adObject.getQMLogo(), null, adObject.getAppName(), 3.0F);
            // Video ads register for media callbacks and supply their own view. Image ads pass the
            // first URL, or null when the list is null or empty.
            if (isVideo) {
                adObject.setOnMediaStateListener(this);
                videoView.setMediaView(adObject.getVideoView(parent));
            } else {
                List<String> list = adObject.getImageUrls();
                String imageUrl = list == null || list.isEmpty() ? null : list.get(0);
                videoView.setMediaView(imageUrl);
            }
            videoView.setTitle(adObject.getTitle(), adObject.getDesc());

            adObject.setADStateListener(this);
            // This bindEvent call takes only the clickable views, with no creative list.
            adObject.bindEvent(videoView, videoView.getClickableViews(), this);

            // The view fills the container in both dimensions.
            container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable t) {
            Logger.errorWithStack(ERROR_CODE, "bindEvent error", t);
            // The error text is the throwable's message, which may be null.
            getDelegate().onError(993006, t.getMessage());
        }
    }
}
