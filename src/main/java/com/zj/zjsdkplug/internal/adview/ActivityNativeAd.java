/*
 * Adapts one IMultiAdObject into a splash-style ad drawn full-size inside a caller's container.
 * showIn finds a live Activity and builds a SplashAdView. It fills the view's compliance text and
 * icon and binds click and exposure events. It then either loads the first image URL and starts
 * the countdown at once, or attaches the SDK's video view so the countdown starts when the video
 * does. The SDK callbacks forward clicks, exposure, failures and completion to the delegate, and
 * event codes pause or resume the view's countdown. adObject, activityRef and adContentView are
 * shared by showIn, the callbacks and onDestroy, which releases all three.
 */
package com.zj.zjsdkplug.internal.adview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.qumeng.advlib.core.IMultiAdObject;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * IMultiAdObject 广告适配器，将广告渲染到传入的容器中。
 */
public class ActivityNativeAd extends SplashAdBase
		implements IMultiAdObject.ADEventListener,
		IMultiAdObject.MediaStateListener,
		IMultiAdObject.ADStateListener {

	public static final String TAG = "-7243";

	@Nullable
	public SplashAdView adContentView;

	@Nullable
	public IMultiAdObject adObject;
	@Nullable
	public SoftReference<Activity> activityRef;

	/**
	 * Wraps whatever the caller's reference holds right now in a new SoftReference, so clearing
	 * this copy in onDestroy leaves the caller's reference as it was; if the referent is already
	 * gone, the copy holds null and showIn falls back to the container's context.
	 */
	public ActivityNativeAd(IMultiAdObject adObject, @Nullable SoftReference<Activity> activityRef) {
		this.adObject = adObject;
		if (activityRef != null) {
			this.activityRef = new SoftReference<>(activityRef.get());
		}
	}

	// region ---- 竞价 ----

	@Override
	public void onBidResult(boolean isWin, @NonNull BidRecord record) {
		// Nothing is reported once onDestroy has nulled the object. A win passes the record's
		// price; a loss passes the record's status plus the two names BidUtils builds from the
		// record.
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
				// Prefers bid info converted from the SDK object; a null result or any exception
				// from the conversion falls through to the base class value.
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
				// An exception from the SDK is logged and gives an eCPM of 0, the same value
				// returned once the object is destroyed.
				return adObject.getECPM();
			} catch (Throwable t) {
				Logger.errorWithStack(TAG, "getECPM error", t);
			}
		}
		return 0;
	}

	@Override
	public boolean isAdValid() {
		// False once destroyed; if the SDK's own isValid throws, valid keeps its earlier true, so
		// the ad still counts as valid.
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

	public final boolean hasMediaMaterial() {
		// Material types 1, 2 and 3 send showIn down the image path with an immediate countdown;
		// every other type takes the video path. Needs adObject to still be set.
		int type = adObject.getMaterialType();
		return type == 1
				|| type == 2
				|| type == 3;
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
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		SplashAdView contentView = adContentView;
		// Releases the view created by showIn, after the SDK object is destroyed; exceptions from
		// release are swallowed so destruction always runs to the end.
		if (contentView != null) {
			try {
				contentView.release();
			} catch (Throwable t) {
				// ignore
			}
		}
	}

	// endregion ----

	// region ---- ADEventListener ----

	@Override
	public void onAdClick() {
		getDelegateOrDefault().onClick();
	}

	@Override
	public void onAdFailed(String s) {
		// Failure code 70001 is first reported and then delivered to the listener as an error.
		getDelegateOrDefault().reportFailure(70001, s);
		getDelegateOrDefault().onError(70001, s);
	}

	@Override
	public void onADExposed() {
		getDelegateOrDefault().show();
	}

	@Override
	public void onAdEvent(int event, @NonNull Bundle bundle) {
		// Events act only once showIn has created the view: 12 pauses the countdown, 13 resumes
		// it, 2 completes the ad, and any other code is ignored.
		SplashAdView contentView = adContentView;
		if (contentView != null) {
			if (event == 12) {
				contentView.pauseCountDown();
			} else if (event == 13) {
				contentView.resumeCountDown();
			} else if (event == 2) {
				getDelegateOrDefault().onComplete();
			}
		}
	}

	// endregion ----

	// region ---- MediaStateListener ----

	@Override
	public void onVideoStart() {
		SplashAdView contentView = adContentView;
		if (contentView != null) {
			// On the video path the countdown starts only when playback starts, called with true,
			// whereas the image path in showIn calls it with false right after binding; a false
			// return is reported as error 993006.
			if (!contentView.startCountDown(true)) {
				getDelegateOrDefault().onError(993006, "intervalometer error");
			}
		}
	}

	@Override
	public void onVideoReady() {
	}

	@Override
	public void onVideoPause() {
	}

	@Override
	public void onVideoResume() {
	}

	@Override
	public void onVideoStop() {
	}

	@Override
	public void onVideoCompleted() {
		getDelegateOrDefault().onComplete();
	}

	// endregion ----

	// region ---- 展示 ----

	@Override
	public void showIn(ViewGroup container) {
		if (container == null) {
			getDelegateOrDefault().onError(992011, "容器不能为空");
			return;
		}

		// The stored reference is tried first, then the container's context if it is an Activity;
		// either candidate is dropped when it is finishing or destroyed, and with neither usable
		// the call ends with error 992012.
		Activity activity = null;
		if (activityRef != null) {
			activity = activityRef.get();
			if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
				activity = null;
			}
		}
		if (activity == null && container.getContext() instanceof Activity) {
			activity = (Activity) container.getContext();
			if (activity.isFinishing() || activity.isDestroyed()) {
				activity = null;
			}
		}
		if (activity == null) {
			getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
			return;
		}

		try {
			AdViewStyler.setMarkStyle(getDelegateOrDefault());

			boolean hasMediaMaterial = hasMediaMaterial();
			// The Runnable gives the view its own way to report completion to the delegate.
			SplashAdView contentView = new SplashAdView(activity, getDelegateOrDefault().adSlot, null, hasMediaMaterial, new Runnable() {
				@Override
				public void run() {
					getDelegateOrDefault().onComplete();
				}
			});
			// The view is stored in adContentView before the later steps can fail, so event
			// callbacks and onDestroy reach it even when those steps report an error.
			container.addView(adContentView = contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Interaction type 2 is passed as the flag; a non-null message stops the display
			// before any events are bound.
			String errorMessage = contentView.updateComplianceText(null, adObject.getInteractionType() == 2, new ComplianceInfoAdapter(adObject));
			if (errorMessage != null) {
				getDelegateOrDefault().onError(993006, TAG + "_" + errorMessage);
				return;
			}
			contentView.setContentWithIcon(adObject.getQMLogo(), null, adObject.getAppName(), 3.0F);

			final List<View> clickViews = new ArrayList<View>();
			// Only the view's clickHint is registered as a click view, and the creative view list
			// is empty.
			clickViews.add(contentView.clickHint);

			adObject.setADStateListener(this);
			adObject.bindEvent(contentView.getAdContainer(), clickViews, new ArrayList<View>(), this);

			if (hasMediaMaterial) {
				// The countdown must start successfully before the first image URL is loaded
				// center-cropped; a null or empty URL list leaves the image view unfilled without
				// an error.
				if (contentView.startCountDown(false)) {
					try {
						List<String> imageUrls = adObject.getImageUrls();
						if (imageUrls != null && !imageUrls.isEmpty()) {
							String url = imageUrls.get(0);
							IPDGlideHelper.loadImageCenterCrop(activity, contentView.imageView,
									url);
						}
					} catch (Throwable t) {
						Logger.errorWithStack(TAG, "image.bind error", t);
						getDelegateOrDefault().onError(993006, "image.bind error, " + t.getClass().getSimpleName());
					}
				} else {
					getDelegateOrDefault().onError(993006, "intervalometer error");
				}
			} else {
				try {
					// The media listener is set before getVideoView so onVideoStart can start the
					// countdown; the video fills the ad container and is centred.
					adObject.setOnMediaStateListener(this);
					View videoView = adObject.getVideoView(activity);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER;
					contentView.getAdContainer().addView(videoView, params);
				} catch (Throwable t) {
					Logger.errorWithStack(TAG, "getVideoView error", t);
					getDelegateOrDefault().onError(993006, "getVideoView error, " + t.getClass().getSimpleName());
				}
			}
		} catch (Throwable t) {
			// Any other failure in the setup above is passed to ErrorReporter with code 993002.
			Logger.errorWithStack(TAG, "bindEvent error", t);
			ErrorReporter.report(t, TAG + "_", getDelegateOrDefault(),
					993002);
		}
	}

	// endregion ----
}
