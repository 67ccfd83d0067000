/*
 * Wraps one Fission native ad object so that it works as a NativeAdBase. Its text, image, size,
 * material, compliance and source getters read from that object, and each falls back to an empty
 * string, zero, an empty list or a default info object when the object is absent. The class is
 * also the Fission download, interaction and video listener for its ad, and passes those events on
 * to the base class listeners or to the delegate. fissionNative is the state all members share,
 * and onDestroy releases it. createAdView has to run before doRegisterView for the video view to
 * be registered as clickable.
 */
package com.zj.zjsdkplug.internal.nativead6;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdDownloadListener;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.FissionVideoOption;
import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.ArrayList;
import java.util.List;

public class NativeAdImpl extends NativeAdBase implements IFission.AppDownloadListener, IFissionNative.NativeInteractionListener, IFission.VideoListener {

    public static final String LOG_TAG = "-7331";

    /**
     * Set in the constructor and cleared by onDestroy; after that, the null checks in the getters
     * make them return their defaults.
     */
    public IFissionNative fissionNative;
    /**
     * Built at most once by createAdView and then reused; doRegisterView may add it to the click
     * views.
     */
    public View videoView;

    public NativeAdImpl(IFissionNative fissionNative) {
        this.fissionNative = fissionNative;
        // Any failure reading the sid is swallowed. When the sid is blank or cannot be read, the
        // base class slotId keeps the value it already had.
        try {
            String slotId = fissionNative.getSid();
            if (StringUtils.isNotBlank(slotId)) {
                super.slotId = slotId;
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public boolean isAdValid() {
        return fissionNative != null; // 校验必要的属性是否存在
    }

    @Override
    public AdInfo2 getBidInfo() {
        // The base result is used in two cases: when there is no native ad, and when conversion
        // throws or returns null.
        if (fissionNative == null) {
            return super.getBidInfo();
        }
        AdInfo2 info = null;
        try {
            info = NativeAdConverter.fromFissionNative(fissionNative);
        } catch (Throwable e) {
            // ignore
        }
        return info != null ? info : super.getBidInfo();
    }

    @Override
    public int getEcpm() {
        if (fissionNative != null) {
            try {
                // A failure is logged and reported as 0, the same value returned when there is no
                // native ad.
                return fissionNative.getECpm();
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        if (fissionNative == null) {
            return;
        }
        if (win) {
            // The record status is passed as text, and on a loss the second argument is always an
            // empty string.
            fissionNative.onBidSuccess(String.valueOf(record.status));
        } else {
            fissionNative.onBidFail(String.valueOf(record.status), "");
        }
    }

    @Override
    public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer container, @Nullable List<View> clickViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams params) {
        try {
            // The video view is made clickable only when the ad is not muted and createAdView has
            // already built the view. A null list is replaced by a new one; otherwise the view is
            // added to the caller's own list.
            if (!super.muted && videoView != null) {
                if (clickViews == null) {
                    clickViews = new ArrayList<>();
                }
                clickViews.add(videoView);
            }
            // This object is passed as the interaction listener, so Fission's show, show-failure
            // and click events arrive at onShow, onShowFailed, onClick and onCreativeClick below.
            fissionNative.setNativeInteractionListener(container, clickViews, creativeViews, null, null, this);
        } catch (Throwable e) {
            Logger.errorWithStack(LOG_TAG, "registerViewForInteraction error", e);
            // Any registration failure is reported to the delegate as error 993006 with a fixed
            // message.
            getDelegate().onError(993006, "registerViewForInteraction error");
        }
    }

    @Nullable
    @Override
    public View createAdView(@NonNull ViewGroup container) {
        // A video view is built only for source material types 4 and 7, the two that
        // getMaterialType maps to 1. Later calls return the cached view, and other types return
        // null.
        if (videoView == null && (fissionNative.getMaterialType() == 4 || fissionNative.getMaterialType() == 7)) {
            fissionNative.setVideoListener(this);
            // Mute follows the muted flag.
            fissionNative.setVideoMute(super.muted);
            // Autoplay policy 1 is used, the progress bar is hidden, and the theme comes from the
            // ad slot's ext key "video_theme", which defaults to 0.
            FissionVideoOption option = new FissionVideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setVideoMute(super.muted)
                    .setShowVideoProgress(false)
                    .setTheme(getDelegate().adSlot.ext.optInt("video_theme", 0))
                    .build();
            videoView = fissionNative.getVideoView(container.getContext(), option);
        }
        return videoView;
    }

    @NonNull
    @Override
    public String getTitle() {
        // Each text getter turns both a missing ad and a null value into an empty string, so
        // callers never get null.
        String text = fissionNative != null ? fissionNative.getTitle() : null;
        return text != null ? text : "";
    }

    @NonNull
    @Override
    public String getDesc() {
        String text = fissionNative != null ? fissionNative.getDesc() : null;
        return text != null ? text : "";
    }

    @NonNull
    @Override
    public String getActionButtonText() {
        String text = fissionNative != null ? fissionNative.getBtnText() : null;
        return text != null ? text : "";
    }

    @NonNull
    @Override
    public String getIconUrl() {
        String icon = fissionNative != null ? fissionNative.getAppIcon() : null;
        return icon != null ? icon : "";
    }

    @NonNull
    @Override
    public String getImageUrl() {
        // The first non-blank entry wins. For example, [" ", "a.jpg", "b.jpg"] gives "a.jpg", and
        // a null or all-blank list gives "".
        String r = "";
        List<String> list = fissionNative != null ? fissionNative.getImageList() : null;
        if (list != null) {
            for (String item : list) {
                if (StringUtils.isNotBlank(item)) {
                    r = item;
                    break;
                }
            }
        }
        return r;
    }

    @NonNull
    @Override
    public List<String> getImageList() {
        // A new list is built on every call, keeping order and dropping blank entries.
        List<String> r = new ArrayList<>();
        List<String> list = fissionNative != null ? fissionNative.getImageList() : null;
        if (list != null) {
            for (String item : list) {
                if (StringUtils.isNotBlank(item)) {
                    r.add(item);
                }
            }
        }
        return r;
    }

    @Override
    public int getMaterialType() {
        int r = 0;
        int type = fissionNative != null ? fissionNative.getMaterialType() : 0;
        // Source types 1, 2 and 6 map to 2, type 3 maps to 3, and types 4 and 7 map to 1. Any
        // other value, including an absent ad, gives 0.
        switch (type) {
            case 1:
                r = 2;
                break;
            case 2:
                r = 2;
                break;
            case 3:
                r = 3;
                break;
            case 4:
                r = 1;
                break;
            case 6:
                r = 2;
                break;
            case 7:
                r = 1;
                break;
        }
        return r;
    }

    @Override
    public int getImageWidth() {
        // The image and video size getters all read the same material width and height.
        return fissionNative != null ? fissionNative.getMaterialWidth() : 0;
    }

    @Override
    public int getImageHeight() {
        return fissionNative != null ? fissionNative.getMaterialHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return fissionNative != null ? fissionNative.getMaterialWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return fissionNative != null ? fissionNative.getMaterialHeight() : 0;
    }

    @Override
    public boolean isAppAd() {
        if (fissionNative != null) {
            int type = fissionNative.getInteractionType();
            // Only interaction types 4 and 5 count as app ads.
            if (type == 4 || type == 5) {
                return true;
            }
        }
        return false;
    }

    @Override
    public float getAppScore() {
        return 0;
    }

    @NonNull
    @Override
    public String getDownloadCount() {
        return "";
    }

    @NonNull
    @Override
    public ZJNativeAd.SourceInfo getSourceInfo() {
        if (fissionNative != null) {
            ZJNativeAd.SourceInfo info = null;
            try {
                // A positive logo resource id is decoded through the app context's resources. An
                // id of 0 or less, or any failure (which is logged), falls through to an empty
                // SourceInfo.
                int resId = fissionNative.getAdLogo();
                if (resId > 0) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(SdkManager.InstanceHolder.INSTANCE.getAppContext().getResources(), resId);
                    info = new ZJNativeAd.SourceInfo("", "", "", logoBitmap);
                }
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
            if (info != null) {
                return info;
            }
        }
        return new ZJNativeAd.SourceInfo();
    }

    @Nullable
    @Override
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        if (fissionNative != null) {
            try {
                // If construction throws, the error is logged and null is returned.
                return new NativeComplianceInfo(fissionNative);
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
        }
        return null;
    }

    @Override
    public boolean addShakeView(@NonNull ViewGroup shakeView, int width, int height, @Nullable final ZJNativeAd.ShakeViewListener listener) {
        if (isValid()) {
            // The view is rendered at the given width and height. A shake callback is registered
            // only when a listener was given, and it calls the delegate's close.
            fissionNative.renderShakeView(shakeView.getContext(), width, height, listener == null ? null : new IFissionNative.ShakeListener() {

                @Override
                public void onShake() {
                    getDelegate().onClick();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void setDownloadListener(@NonNull ZJNativeAdDownloadListener downloadListener) {
        // The listener is stored in the base class, and then this object is registered with
        // Fission, so the download callbacks below forward to it.
        super.downloadListener = downloadListener;
        if (fissionNative != null) {
            fissionNative.setDownloadListener(this);
        }
    }

    @Override
    public void onDownloadStart() {
        if (super.downloadListener != null) {
            super.downloadListener.onDownloadStarted();
        }
    }

    @Override
    public void onDownloadPause(long received, long total) {
        if (super.downloadListener != null) {
            // Progress is an integer percentage. For example, 30 of 120 bytes gives 25, and a
            // total of 0 or less gives 0 instead of dividing.
            long per = total > 0 ? received * 100L / total : 0;
            super.downloadListener.onDownloadPaused((int) per);
        }
    }

    @Override
    public void onDownloadFail(int errorCode, String errorMsg) {
        if (super.downloadListener != null) {
            super.downloadListener.onDownloadFailed();
        }
    }

    @Override
    public void onDownloadFinish() {
        if (super.downloadListener != null) {
            super.downloadListener.onDownloadFinished();
        }
    }

    @Override
    public void onDownloadActive(long received, long total) {
        if (super.downloadListener != null) {
            long per = total > 0 ? received * 100L / total : 0;
            // Uses the same percentage rule as onDownloadPause, but reports it as a progress
            // update.
            super.downloadListener.onProgressUpdate((int) per);
        }
    }

    @Override
    public void onInstall() {
        if (super.downloadListener != null) {
            super.downloadListener.onInstalled();
        }
    }

    @Override
    public void onShow() {
        // Impressions reach the delegate through show; clicks on the ad or the creative both go to
        // the same delegate click.
        getDelegate().show();
    }

    @Override
    public void onShowFailed(int code, String msg) {
        // The failure is reported before the delegate's error callback runs.
        getDelegate().reportFailure(code, msg);
        getDelegate().onError(code, msg);
    }

    @Override
    public void onClick(View view) {
        getDelegate().onClick();
    }

    @Override
    public void onCreativeClick(View view) {
        getDelegate().onClick();
    }

    @Override
    public void onVideoPlay() {
        // Video events are forwarded only when a base video listener is set. Play start is passed
        // on as onVideoReady.
        if (super.videoListener != null) {
            super.videoListener.onVideoReady();
        }
    }

    @Override
    public void onVideoPause() {
        if (super.videoListener != null) {
            super.videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoContinuePlay() {
        // A resumed play is passed on as onVideoResume.
        if (super.videoListener != null) {
            super.videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoError(int code, String msg) {
        if (super.videoListener != null) {
            // The third argument is always the fixed text "onVideoError".
            super.videoListener.onVideoError(code, msg, "onVideoError");
        }
    }

    @Override
    public void onVideoComplete() {
        if (super.videoListener != null) {
            super.videoListener.onVideoComplete();
        }
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. Errors from destroy are ignored, and the field is cleared so
        // getters return defaults and isAdValid returns false.
        super.onDestroy();

        if (fissionNative != null) {
            try {
                fissionNative.destroy();
            } catch (Throwable e) {
                // ignore
            }
            fissionNative = null;
        }
    }
}
