/*
 * Wraps one loaded UnifiedBannerView as an ad object that reports its eCPM, takes bid results and
 * places the view into a host layout. BannerAdapter2's listener creates it after a load and binds
 * itself to it through onAdCreated, so the view's exposure, click and close callbacks reach this
 * ad's ad object. renderAd hands the view to the ad object. showInContainer instead adds the view
 * to a container, sized from the configured width. onDestroy detaches and destroys the view and
 * clears the field; after that the bid, validity and render methods return early or report the ad
 * as invalid.
 */
package com.zj.zjsdkplug.internal.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class BannerAd2 extends AdNativeExpressBase {
	public UnifiedBannerView bannerView;
	/**
	 * Desired banner width in dp. A value of 0 or below makes createLayoutParams take the
	 * container width or the screen width instead.
	 */
	public final int width;

	public static final String ERROR_CODE = "-4021";

	public BannerAd2(UnifiedBannerView bannerView, int width) {
		this.bannerView = bannerView;
		this.width = width;
		// Copies request_id from the view's extra info into placementId. Any error is swallowed so
		// the wrapper is still built, just without that id.
		try {
			Map<String, Object> map = bannerView.getExtraInfo();
			if (map != null) {
				final Object reqId = map.get("request_id");
				if (reqId != null) {
					placementId = reqId.toString();
				}
			}
		} catch (Throwable ignore) {
		}
	}

	@Override
	public int getEcpm() {
		// Returns 0 when the view was destroyed or when reading the eCPM throws.
		if (bannerView != null) {
			try {
				return bannerView.getECPM();
			} catch (Throwable t) {
				Logger.errorWithStack(ERROR_CODE, "getECPM error", t);
			}
		}
		return 0;
	}

	public final static class BannerAdListener2 extends BannerAdapter2.BannerAdListenerBase {
		/**
		 * Stays null until onAdCreated runs, so any callback that arrives earlier is dropped.
		 */
		public BannerAd2 bannerAd;

		public BannerAdListener2(BannerAdapter2 owner) {
			super(owner);
		}

		@Override
		public void onAdCreated(AdWrapper ad) {
			bannerAd = (BannerAd2) ad;
		}

		@Override
		public void onADExposure() {
			if (bannerAd != null) {
				bannerAd.getAdObjectOrEmpty().show();
			}
		}

		@Override
		public void onADClicked() {
			if (bannerAd != null) {
				bannerAd.getAdObjectOrEmpty().onClick();
			}
		}

		@Override
		public void onADClosed() {
			if (bannerAd != null) {
				bannerAd.getAdObjectOrEmpty().onComplete();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bannerView != null) {
			// Detaching and destroying sit in separate try blocks, so a failed removeView still
			// lets destroy run.
			try {
				ViewParent parent = bannerView.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(bannerView);
				}
			} catch (Throwable t) {
				Logger.logThrowable(t);
			}
			try {
				bannerView.destroy();
			} catch (Throwable ignore) {
			}
			// Clearing the view makes later bid, render and validity calls return early.
			bannerView = null;
		}
	}

	@Override
	public void onBidResult(boolean winOrLoss, @NonNull BidRecord record) throws Throwable {
		if (bannerView == null) {
			return;
		}
		// A win sends the price map and a loss sends the integer loss map. Exceptions from the
		// view propagate to the caller.
		if (winOrLoss) {
			bannerView.sendWinNotification(BidUtils.buildPriceMap(record));
		} else {
			bannerView.sendLossNotification(BidUtils.buildIntLossMap(record));
		}
	}

	@Override
	public boolean isAdValid() {
		return bannerView != null && bannerView.isValid();
	}

	@Override
	public void renderAd(Activity activity) {
		if (bannerView == null) {
			return;
		}

		try {
			getAdObjectOrEmpty().onViewReady(bannerView);
		} catch (Throwable throwable) {
			Logger.errorWithStack(ERROR_CODE, "render error", throwable);
			ErrorReporter.report(throwable, ERROR_CODE + "_", getAdObjectOrEmpty(), 993002);
		}
	}

	@Override
	public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable LayoutParams params) {
		// Adding the view again to the same container is skipped. If it sits in another parent it
		// is removed first, because Android will not add a view that already has a parent; if that
		// removal fails, the call ends without adding. A null bannerView throws inside the try and
		// is logged and reported like any other error.
		try {
			//在同一个容器中，忽略反复的重复 add
			if (bannerView.getParent() != null && bannerView.getParent() == container) {
				return;
			}
			if (bannerView.getParent() != null) {
				try {
					((ViewGroup) bannerView.getParent()).removeView(bannerView);
				} catch (Throwable ignore) {
					return;
				}
			}
			// Caller-supplied params take precedence; otherwise the size comes from
			// createLayoutParams.
			container.addView(bannerView, params != null ? params : createLayoutParams(container));
		} catch (Throwable throwable) {
			Logger.errorWithStack(ERROR_CODE, "render error", throwable);
			ErrorReporter.report(throwable, ERROR_CODE + "_", getAdObjectOrEmpty(), 993002);
		}
	}

	private LayoutParams createLayoutParams(@Nullable ViewGroup container) {
		//高度按 1280 x 200 的宽高比计算
		try {
			// Width is taken from the configured dp value, then from the container's measured
			// width, then from the screen width. Height is width / 6.4, so a width of 1080 px
			// gives round(168.75) = 169 px.
			int width;
			if (this.width > 0) {
				width = DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), this.width);
			} else {
				if (container != null && container.getWidth() > 0) {
					width = container.getWidth();
				} else {
					width = DisplayUtil.getScreenSize(SdkManager.InstanceHolder.INSTANCE.getAppContext()).first;
				}
			}
			int height = Math.round(width / 6.4f);
			return new LayoutParams(width, height);
		} catch (Throwable ignore) {
		}
		// If computing the size throws, the banner falls back to full width and content height.
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
}
