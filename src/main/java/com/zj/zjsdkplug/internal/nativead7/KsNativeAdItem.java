/*
 * Wraps one SDK native ad as a self-rendered ad item. renderAd builds a NativeAdView from the ad's
 * image or video and registers it for clicks, and the SDK's interaction and video callbacks are
 * passed on to the ad object and to videoListener. The item also takes part in bidding:
 * onBidResult reports a win price or a loss, and the show and click failure reports reuse the loss
 * reason kept in pendingFailure. onDestroy drops the SDK ad, after which validity, ECPM and bid
 * calls fall back to their empty results.
 */
package com.zj.zjsdkplug.internal.nativead7;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.nativead15.NativeAdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsNativeAdItem extends AdDrawBase implements KsNativeAd.AdInteractionListener,
        KsNativeAd.VideoPlayListener, BiddingAd {
    public static final String ERROR_CODE = "-7014";

    public NativeAdView adView;
    public KsNativeAd ksNativeAd;
    public final boolean isVideo;
    /**
     * Pairs an error code with the SDK's exposure-failed reason; it is built only when a bid is
     * lost, and it stays null until then.
     */
    public Pair<Integer, Object> pendingFailure;

    public KsNativeAdItem(KsNativeAd ksNativeAd) {
        this.ksNativeAd = ksNativeAd;
        int materialType = this.ksNativeAd.getMaterialType();
        // Material types 1 and 8 are rendered through the SDK video view, and every other type
        // uses the first image.
        isVideo = materialType == 1 || (materialType == 8);
        try {
            // The llsid entry of the media extras becomes the placementId when present; if it is
            // missing or the read fails, placementId keeps the value from the base class.
            Map<String, Object> dataInfo = this.ksNativeAd.getMediaExtraInfo();
            if (dataInfo != null) {
                Object value = dataInfo.get("llsid");
                if (value != null) {
                    this.placementId = value.toString();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (ksNativeAd != null) {
            AdInfo2 res = null;
            try {
                // The converter's output is used when it is available; a null result or an
                // exception falls back to the base class bid info.
                res = NativeAdConverter.fromKsNativeAd(ksNativeAd);
            } catch (Throwable ignore) {
            }
            if (res != null) {
                return res;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public boolean isAdValid() {
        return ksNativeAd != null;
    }

    @Override
    public void reportShowFailure() {
        // Resends the stored loss reason with its show flag set to 1. Nothing is sent if no bid
        // was lost or the ad has been destroyed.
        if (pendingFailure != null && ksNativeAd != null) {
            try {
                AdExposureFailedReason res = (AdExposureFailedReason) pendingFailure.second;
                res.setIsShow(1);
                ksNativeAd.reportAdExposureFailed((int) pendingFailure.first, res);
            } catch (Throwable t) {
                Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", t);
            }
        }
    }

    @Override
    public int getEcpm() {
        if (ksNativeAd != null) {
            try {
                // The ad's ECPM is returned; it is 0 when the ad is
                // destroyed or the call throws.
                return ksNativeAd.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void reportClickFailure() {
        // Same as reportShowFailure but sets the click flag. Both flags end up set on the one
        // shared reason object if both reports run.
        if (pendingFailure != null && ksNativeAd != null) {
            try {
                AdExposureFailedReason res = (AdExposureFailedReason) pendingFailure.second;
                res.setIsClick(1);
                ksNativeAd.reportAdExposureFailed((int) pendingFailure.first, res);
            } catch (Throwable t) {
                Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", t);
            }
        }
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ksNativeAd = null;

        if (adView != null) {
            try {
                adView.clear();
            } catch (Throwable ignore) {
            }
            adView = null;
        }
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) {
        // After onDestroy there is no SDK ad, so the result is ignored.
        if (ksNativeAd == null) {
            return;
        }
        if (success) {
            // A win passes the ad's own ECPM back as the bid price, together with the record
            // status.
            ksNativeAd.setBidEcpm(ksNativeAd.getECPM(), record.status);
        } else {
            // A loss is reported at once, and the reason is kept for later show or click failure
            // reports.
            pendingFailure = BidUtils.buildExposureFailedReason(record);
            ksNativeAd.reportAdExposureFailed((int) pendingFailure.first, (AdExposureFailedReason) pendingFailure.second);
        }
    }

    @Override
    public void renderAd(@NonNull Activity activity) {
        try {
            // adView is assigned first, so onDestroy can clear it even if rendering stops early
            // below.
            adView = new NativeAdView(activity, getAdObjectOrEmpty().adSlot, null, new Runnable() {
                @Override
                public void run() {
                    getAdObjectOrEmpty().onComplete();
                }
            });
            // 下载类广告
            boolean isApp = ksNativeAd.getInteractionType() == 1;
            // Interaction type 1 marks a download ad. Such an ad gets compliance info and uses the
            // app name as its title in place of the product name.
            if (isApp) {
                adView.setComplianceInfo(new KsComplianceInfo(ksNativeAd));
            }
            View videoView;
            if (!isVideo) {
                ImageView ksNativeView = new ImageView(activity);
                videoView = ksNativeView;
                List<KsImage> imageList = ksNativeAd.getImageList();
                // A missing image list, a null first image or an empty URL reports error 993006
                // and returns before onViewReady, which leaves adView created but never handed
                // out.
                if (imageList == null || imageList.isEmpty()) {
                    getAdObjectOrEmpty().onError(993006, "getImageList return null, current materialType = " + ksNativeAd.getMaterialType());
                    return;
                }
                KsImage image = imageList.get(0);
                String imgUrl;
                if (image == null || TextUtils.isEmpty(imgUrl = image.getImageUrl())) {
                    getAdObjectOrEmpty().onError(993006, "getImageList return null, current materialType = " + ksNativeAd.getMaterialType());
                    return;
                }
                IPDGlideHelper.loadImageCenterCrop(ksNativeView.getContext(), ksNativeView, imgUrl);
            } else {
                // Video ads register this item for playback events, and the volumeOn flag from the
                // base class decides whether sound is on.
                ksNativeAd.setVideoPlayListener(this);
                // 开发者可以设置 videoView 是否静音
                KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(volumeOn)
                        .build();
                videoView = ksNativeAd.getVideoView(activity, videoPlayConfig);
            }
            adView.setText(ksNativeAd.getAdSourceLogoUrl(1), ksNativeAd.getAdSource());
            adView.addViewContent(videoView, ksNativeAd.getAppIconUrl(), isApp ? ksNativeAd.getAppName() : ksNativeAd.getProductName(), ksNativeAd.getAdDescription(),
                    ksNativeAd.getActionDescription(), isVideo, isApp);
            // 开发者添加点击事件触发区域
            HashMap<View, Integer> clickViews = new HashMap<>();
            // Clickable views map to 2 and creative views to 3. A view that is in both lists ends
            // up as 3, because creative views are put last.
            List<View> clickableViews = adView.getClickableViews();
            if (clickableViews != null) {
                for (View view : clickableViews) {
                    clickViews.put(view, 2);
                }
            }
            List<View> creativeViews = adView.getCreativeViews();
            if (creativeViews != null) {
                for (View view : creativeViews) {
                    clickViews.put(view, 3);
                }
            }
            // onViewReady is reached only if every step above succeeded.
            ksNativeAd.registerViewForInteraction(activity, adView, clickViews, this);
            getAdObjectOrEmpty().onViewReady(adView);
        } catch (Throwable t) {
            // Any exception, including the one thrown when the SDK ad is null after destroy, ends
            // in error 993006.
            Logger.errorWithStack(ERROR_CODE, "registerViewForInteraction error", t);
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
        // Always returns false, and the two download tips dialog hooks below do nothing.
        return false;
    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onVideoPlayComplete() {
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        if (videoListener != null) {
            // Play errors map to code 993009, with the SDK values joined by a bar, so what 1 and
            // extra -1004 give "1|-1004".
            videoListener.onVideoError(993009, what + "|" + extra);
        }
    }

    @Override
    public void onVideoPlayPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoPlayReady() {

    }

    @Override
    public void onVideoPlayResume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoPlayStart() {
        // Each time SDK playback starts, the video listener is told first and then adView.pause()
        // is called.
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
        if (adView != null) {
            adView.pause();
        }
    }
}
