/*
 * Exposes one IMultiAdObject through the NativeAdBase native-ad interface; the getters turn its
 * title, description, images, sizes, logo and material type into non-null values, with defaults
 * once it is destroyed. The host calls createAdView to get the SDK video view for video material
 * and doRegisterView to bind clicks and exposure. SDK callbacks are then forwarded to the delegate
 * and to the interaction, download and video listeners. Download progress is converted from bytes
 * to a percentage, and isDownloading tracks whether a start has already been announced.
 */
package com.zj.zjsdkplug.internal.adview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qumeng.advlib.core.IAppDownloadListener;
import com.qumeng.advlib.core.IMultiAdObject;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdDownloadListener;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * IMultiAdObject 原生广告适配器。
 */
public class MultiAdNativeAd extends NativeAdBase
		implements IMultiAdObject.ADEventListener,
		IMultiAdObject.ADStateListener,
		IMultiAdObject.MediaStateListener,
		IAppDownloadListener {

	public static final String TAG = "-7241";

	@Nullable
	public IMultiAdObject adObject;
	@Nullable
	public View videoView;
	/**
	 * Set by the first active-download callback and cleared on pause, failure or completion, so a
	 * download that resumes announces onDownloadStarted again.
	 */
	public volatile boolean isDownloading = false;

	public MultiAdNativeAd(IMultiAdObject adObject) {
		this.adObject = adObject;
	}

	// region ---- 竞价 ----

	@Override
	public void onBidResult(boolean isWin, @NonNull BidRecord record) {
		// Same bid reporting as the splash adapter: nothing after destroy, price on a win, status
		// and BidUtils names on a loss.
		if (adObject == null) return;
		if (isWin) {
			adObject.winNotice(record.price);
		} else {
			Pair pair = BidUtils.buildAdnNamePairAlt(record);
			adObject.lossNotice(record.status, (String) pair.first, (String) pair.second);
		}
	}

	@Override
	public AdInfo2 getBidInfo() {
		if (adObject != null) {
			try {
				AdInfo2 info = NativeAdConverter.fromMultiAdObject(adObject);
				if (info != null) return info;
			} catch (Throwable t) {
				// ignore
			}
		}
		return super.getBidInfo();
	}

	// endregion ----

	// region ---- 基本属性 ----

	@Override
	public int getEcpm() {
		if (adObject != null) {
			try {
				return adObject.getECPM();
			} catch (Throwable t) {
				Logger.errorWithStack(TAG, "getECPM error", t);
			}
		}
		return 0;
	}

	@Nullable
	@Override
	public ZJNativeAd.ComplianceInfo getComplianceInfo() {
		if (adObject != null) {
			try {
				// A new adapter is built on every call, so it reflects the SDK object at call
				// time; construction errors are logged and give null.
				return new ComplianceInfoAdapter(adObject);
			} catch (Throwable t) {
				Logger.logThrowable(t);
			}
		}
		return null;
	}

	@NonNull
	@Override
	public String getDesc() {
		String desc = adObject != null ? adObject.getDesc() : null;
		return desc != null ? desc : "";
	}

	@NonNull
	@Override
	public String getIconUrl() {
		String url = adObject != null ? adObject.getAppLogoUrl() : null;
		return url != null ? url : "";
	}

	@Override
	public int getImageHeight() {
		if (adObject != null) {
			// Height is the second element of the media size pair and getImageWidth reads the
			// first; a null pair or a destroyed object gives 0.
			Pair<Integer, Integer> sizes = adObject.getMediaSize();
			if (sizes != null) {
				return sizes.second;
			}
		}
		return 0;
	}

	@NonNull
	@Override
	public List<String> getImageList() {
		// A new list is returned on every call, empty when the object is destroyed or has no image
		// URLs, so callers may modify it freely.
		final List<String> list = new LinkedList<>();
		if (adObject != null) {
			List<String> urls = adObject.getImageUrls();
			if (urls != null && !urls.isEmpty()) {
				list.addAll(urls);
			}
		}
		return list;
	}

	@NonNull
	@Override
	public String getImageUrl() {
		String url = null;
		if (adObject != null) {
			List<String> urls = adObject.getImageUrls();
			if (urls != null && !urls.isEmpty()) {
				url = urls.get(0);
			}
		}
		return url != null ? url : "";
	}

	@Override
	public int getImageWidth() {
		if (adObject != null) {
			Pair<Integer, Integer> sizes = adObject.getMediaSize();
			if (sizes != null) {
				return sizes.first;
			}
		}
		return 0;
	}

	@Override
	public boolean isAppAd() {
		return adObject != null && adObject.getInteractionType() == 2;
	}

	@Override
	public int getMaterialType() {
		if (adObject != null) {
			// 将渠道素材类型映射为 ZJNativeAd 的素材类型
			switch (adObject.getMaterialType()) {
				// SDK types 1 and 2 both become 2, 3 stays 3, 4 and 9 become 1, and anything else
				// gives 0. createAdView relies on the value 1 to decide whether to create a video
				// view.
				case 1:
				case 2:
					return 2;
				case 3:
					return 3;
				case 4:
				case 9:
					return 1;
				default:
					return 0;
			}
		}
		return 0;
	}

	@NonNull
	@Override
	public ZJNativeAd.SourceInfo getSourceInfo() {
		if (adObject != null) {
			// Only the logo is filled; the two leading strings are empty.
			return new ZJNativeAd.SourceInfo(
					"", "",
					adObject.getQMLogo()
			);
		}
		return new ZJNativeAd.SourceInfo();
	}

	@NonNull
	@Override
	public String getTitle() {
		String text = adObject != null ? adObject.getTitle() : null;
		return text != null ? text : "";
	}

	@NonNull
	@Override
	public String getActionButtonText() {
		// Action text, download count and score are not supplied here and are always empty or 0.
		return "";
	}

	@NonNull
	@Override
	public String getDownloadCount() {
		return "";
	}

	@Override
	public float getAppScore() {
		return 0;
	}

	@Override
	public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer adContainer, @Nullable List<View> clickViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams layoutParams) {
		try {
			// The video view joins the click views only when it exists and the ad is not muted; a
			// null list is replaced so the add succeeds, and a list from the caller gains the view
			// in place.
			if (videoView != null && !muted) {
				if (clickViews == null) {
					clickViews = new ArrayList<View>();
				}
				clickViews.add(videoView);
			}
			// The state listener is set before bindEvent. Any failure, including a destroyed
			// adObject, is logged and reported as error 993006.
			adObject.setADStateListener(this);
			adObject.bindEvent(adContainer, clickViews, creativeViews, this);
		} catch (Throwable t) {
			Logger.errorWithStack(TAG, "bindEvent error", t);
			getDelegate().onError(993006, "bindEvent error");
		}
	}

	@Override
	public boolean isAdValid() {
		// Same validity rule as the splash adapter: false once destroyed, true if the SDK check
		// throws.
		boolean valid = adObject != null;
		if (valid) {
			try {
				valid = adObject.isValid();
			} catch (Throwable t) {
				// ignore
			}
		}
		return valid;
	}

	@Nullable
	@Override
	public View createAdView(@NonNull ViewGroup parent) {
		// The video view is created once, only for mapped material type 1, with the media listener
		// set first so playback callbacks reach the video listener; later calls return the cached
		// view, and other types get null.
		if (videoView == null && getMaterialType() == 1) {
			adObject.setOnMediaStateListener(this);
			videoView = adObject.getVideoView(parent.getContext());
		}
		return videoView;
	}

	@Override
	public int getVideoDuration() {
		if (adObject != null) {
			return adObject.getVideoDuration();
		}
		return 0;
	}

	// endregion ----

	// region ---- 销毁 ----

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adObject != null) {
			try {
				adObject.destroy();
			} catch (Throwable t) {
				// ignore
			}
			adObject = null;
		}
	}

	// endregion ----

	// region ---- ADEventListener ----

	@Override
	public void onAdClick() {
		getDelegate().onClick();
	}

	@Override
	public void onAdFailed(String s) {
		getDelegate().reportFailure(70001, s);
		getDelegate().onError(70001, s);
	}

	@Override
	public void onADExposed() {
		getDelegate().show();
	}

	@Override
	public void onAdEvent(int event, @NonNull Bundle bundle) {
		// Event 2 completes the ad. 12 and 13 are forwarded as the download tips dialog showing
		// and being dismissed, but only when an interaction listener is set.
		if (event == 2) {
			getDelegate().onComplete();
		} else if (event == 12) {
			if (adInteractionListener != null) {
				adInteractionListener.onDownloadTipsDialogShow();
			}
		} else if (event == 13) {
			if (adInteractionListener != null) {
				adInteractionListener.onDownloadTipsDialogDismiss();
			}
		}
	}

	// endregion ----

	// region ---- IAppDownloadListener ----

	@Override
	public void onInstalled(String u) {
		if (downloadListener != null) {
			downloadListener.onInstalled();
		}
	}

	@Override
	public void onIdle() {
		if (downloadListener != null) {
			downloadListener.onIdle();
		}
	}

	@Override
	public void onDownloadFailed() {
		isDownloading = false;
		if (downloadListener != null) {
			downloadListener.onDownloadFailed();
		}
	}

	@Override
	public void onDownloadPaused(long totalBytes, long progressBytes, String s) {
		// Progress is a whole percentage: 30 of 120 bytes gives 3000 / 120 = 25. A total of 0 or
		// less gives 0 instead of dividing by zero, and the multiply is done in long before the
		// cast.
		isDownloading = false;
		if (downloadListener != null) {
			downloadListener.onDownloadPaused(totalBytes > 0 ? (int) ((progressBytes * 100) / totalBytes) : 0);
		}
	}

	@Override
	public void onDownloadActive(long totalBytes, long progressBytes, String s) {
		if (downloadListener != null) {
			// onDownloadStarted fires only on the first active callback since the last pause,
			// failure or completion; isDownloading is updated only while a listener is set.
			if (!isDownloading) {
				downloadListener.onDownloadStarted();
				isDownloading = true;
			}
			downloadListener.onProgressUpdate(totalBytes > 0 ? (int) ((progressBytes * 100) / totalBytes) : 0);
		}
	}

	@Override
	public void onDownloadCompleted(String u) {
		isDownloading = false;
		if (downloadListener != null) {
			downloadListener.onDownloadFinished();
		}
	}

	@Override
	public void setDownloadListener(@NonNull ZJNativeAdDownloadListener listener) {
		this.downloadListener = listener;
		// The listener is stored even after destruction, but the SDK is subscribed only while the
		// object still exists.
		if (adObject != null) {
			adObject.setDownloadListener(this);
		}
	}

	// endregion ----

	// region ---- MediaStateListener ----

	@Override
	public void onVideoReady() {
		if (videoListener != null) {
			videoListener.onVideoReady();
		}
	}

	@Override
	public void onVideoStart() {
		if (videoListener != null) {
			videoListener.onVideoStart();
		}
	}

	@Override
	public void onVideoPause() {
		if (videoListener != null) {
			videoListener.onVideoPause();
		}
	}

	@Override
	public void onVideoResume() {
		if (videoListener != null) {
			videoListener.onVideoResume();
		}
	}

	/**
	 * Stop has no matching call on the video listener and is ignored.
	 */
	@Override
	public void onVideoStop() {
	}

	@Override
	public void onVideoCompleted() {
		if (videoListener != null) {
			videoListener.onVideoComplete();
		}
	}

	// endregion ----
}
