/*
 * Loads a single banner through UnifiedBannerView for one ad unit and reports the outcome to the
 * base loader. load builds the view with a listener from createListener, and that listener handles
 * the view's load callbacks. When an ad is received, it wraps owner.bannerView in a BannerAd2
 * inside an AdController and calls onAdLoaded. When no ad comes back, it records the error and
 * calls onLoadFailed. The listener clears its owner after its first outcome, so it reports at most
 * once, and release drops the view and the activity reference.
 */
package com.zj.zjsdkplug.internal.banner2;

import android.app.Activity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

public class BannerAdapter2 extends BaseAdLoader {
	public SoftReference<Activity> activityRef;
	public UnifiedBannerView bannerView;
	public static final String ERROR_CODE = "-4020";

	public BannerAdapter2(final SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
		super(requestHandler, adUnit, reportParams);
		// A fresh SoftReference is created so that clearing it in release leaves the caller's
		// reference untouched.
		if (activityRef != null) {
			this.activityRef = new SoftReference<>(activityRef.get());
		}
	}

	@Override
	public void load() {
		Activity activity;
		// Fails with 992012 when no usable activity remains, that is when the reference is missing
		// or collected, or the activity is finishing or destroyed.
		if (activityRef == null || (activity = this.activityRef.get()) == null || activity.isFinishing() || activity.isDestroyed()) {
			onLoadFailed(992012, "Activity 为空或 Finished");
			return;
		}

		// Any exception while building or loading the view becomes a 992002 failure with a built
		// error message.
		try {
			this.bannerView = new UnifiedBannerView(activity, this.adUnit.name, createListener());
			this.bannerView.setRefresh(0);
			if (this.adUnit.ext.isConfirmDialog()) {
				this.bannerView.setDownloadConfirmListener(DownloadConfirmHelper.CONFIRM_LISTENER);
			}
			this.bannerView.loadAD();
		} catch (Throwable throwable) {
			onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "loadAD error", throwable, ERROR_CODE + "_"));
		}
	}

	@Override
	public void release() {
		this.bannerView = null;

		if (this.activityRef != null) {
			this.activityRef.clear();
			this.activityRef = null;
		}
	}

	/**
	 * Returns null for any ad type other than 4 or 5, so the view then gets no listener.
	 */
	public final BannerAdListenerBase createListener() {
		if (adType == 4 || adType == 5) {
			return new BannerAd2.BannerAdListener2(this);
		}
		return null;
	}

	public static abstract class BannerAdListenerBase implements UnifiedBannerADListener {
		/**
		 * Set to null after the first receive or no-ad callback, so later callbacks are ignored.
		 */
		public BannerAdapter2 owner;

		public BannerAdListenerBase(BannerAdapter2 owner) {
			this.owner = owner;
		}

		@Override
		public void onADReceive() {
			if (owner == null) {
				return;
			}

			AdController controller = null;
			// If wrapping throws, the controller stays null and the load fails with 992008.
			try {
				controller = new AdController(owner, createAdapter(owner.bannerView));
			} catch (Throwable ignore) {
			}

			if (controller != null) {
				owner.onAdLoaded(controller);
			} else {
				owner.onLoadFailed(992008, "渠道返回为空");
			}
			owner = null;
		}

		@Override
		public void onNoAD(AdError adError) {
			if (owner != null) {
				// The SDK's error code and message are recorded with FrequencyLimiter, then passed
				// on unchanged as the load failure.
				FrequencyLimiter.recordEventDetail(owner.adUnit, 4, adError.getErrorCode(), adError.getErrorMsg());
				owner.onLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
				owner = null;
			}
		}

		@Override
		public void onADLeftApplication() {
		}

		/**
		 * Only ad types 4 and 5 produce a BannerAd2, sized by the ad info width. onAdCreated runs
		 * before the ad is returned, so the concrete listener holds the ad before any exposure or
		 * click callback. Returns null once the owner is cleared.
		 */
		public final AdWrapper createAdapter(UnifiedBannerView v) {
			if (owner == null) {
				return null;
			}
			if (owner.adType == 4 || owner.adType == 5) {
				BannerAd2 ad = new BannerAd2(v, owner.adInfo.width);
				onAdCreated(ad);
				return ad;
			}
			return null;
		}

		public abstract void onAdCreated(AdWrapper ad);
	}
}
