/*
 * Wraps one loaded KsInterstitialAd as an interstitial ad that shows it, forwards its interaction
 * callbacks and answers bidding. doShow registers this object as the ad's interaction listener
 * before showing, so show, click, close and video error events reach the delegate. When a bid is
 * lost, it builds and reports an exposure failure reason and keeps it. A later onWinnerShow or
 * onWinnerClick then reports that reason again with the show or click flag set. onDestroy clears
 * the ad, after which bidding and winner calls do nothing and isAdValid returns false.
 */
package com.zj.zjsdkplug.internal.interstitial4;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

/**
 * 快手插屏
 */
public class KsInterstitialAdapter extends InterstitialAdBase implements KsInterstitialAd.AdInteractionListener, BiddingAd {
	public KsInterstitialAd ksAd;
	/**
	 * Null unless a bid was lost. first is the integer passed to reportAdExposureFailed, and
	 * second is the AdExposureFailedReason.
	 */
	public Pair<Integer, Object> exposureFailure;

	public static final String ERROR_CODE = "-2011";

	public KsInterstitialAdapter(KsInterstitialAd ksAd) {
		this.ksAd = ksAd;
		// Takes llsid from the media extra info as slotId. A failure leaves slotId unset without
		// stopping construction.
		try {
			Map<String, Object> map = ksAd.getMediaExtraInfo();
			if (map != null) {
				final Object llsid = map.get("llsid");
				if (llsid != null) {
					slotId = llsid.toString();
				}
			}
		} catch (Throwable ignore) {
		}
	}

	@Override
	public void onBidResult(boolean winOrLoss, @NonNull BidRecord record) {
		if (ksAd == null) {
			return;
		}
		// A win confirms the ad's own eCPM together with the record status. A loss reports the
		// failure reason at once and keeps it for the winner reports.
		if (winOrLoss) {
			ksAd.setBidEcpm(ksAd.getECPM(), record.status);
		} else {
			exposureFailure = BidUtils.buildExposureFailedReason(record);
			ksAd.reportAdExposureFailed(exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
		}
	}

	@Override
	public void onWinnerShow() {
		// Runs only after a lost bid. The stored reason is changed in place and sent again, and
		// errors are logged as warnings.
		if (exposureFailure != null && ksAd != null) {
			try {
				((AdExposureFailedReason) exposureFailure.second).setIsShow(1);
				ksAd.reportAdExposureFailed(this.exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
			} catch (Throwable throwable) {
				Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", throwable);
			}
		}
	}

	@Override
	public void onWinnerClick() {
		if (exposureFailure != null && ksAd != null) {
			try {
				((AdExposureFailedReason) exposureFailure.second).setIsClick(1);
				ksAd.reportAdExposureFailed(this.exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
			} catch (Throwable throwable) {
				Logger.warnWithStack(ERROR_CODE, "reportAdExposureFailed error", throwable);
			}
		}
	}

	@Override
	public int getEcpm() {
		// Returns 0 when the ad was destroyed or when the SDK throws.
		if (ksAd != null) {
			try {
				return ksAd.getECPM();
			} catch (Throwable t) {
				Logger.errorWithStack(ERROR_CODE, "getECPM error", t);
			}
		}
		return 0;
	}

	@Override
	public void onPageDismiss() {
	}

	@Override
	public void onVideoPlayStart() {
	}

	@Override
	public void onVideoPlayEnd() {
	}

	@Override
	public void onSkippedAd() {
	}

	@Override
	public void onAdClicked() {
		getDelegate().onClick();
	}

	@Override
	public void onAdShow() {
		getDelegate().show();
	}

	@Override
	public void onAdClosed() {
		getDelegate().onComplete();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ksAd = null;
	}

	@Override
	public void onVideoPlayError(int what, int extra) {
		// The extra code goes to reportFailure under -9999, then the delegate gets error 993006
		// with both codes. For example, what 1 and extra -38 give "onVideoPlayError:1|-38".
		getDelegate().reportFailure(-9999, Integer.toString(extra));
		getDelegate().onError(993006, "onVideoPlayError:" + what + "|" + extra);
	}

	@Override
	public boolean isAdValid() {
		// Only checks that the ad has not been destroyed.
		return ksAd != null;
	}

	@Override
	public void doShow(Activity activity) {
		// A null ksAd after destroy, or any SDK error, is caught, logged and reported as 993002.
		try {
			ksAd.setAdInteractionListener(this);
			KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder()
					.videoSoundEnable(getDelegate().isEnabled());
			// Reading the orientation is isolated, so a failure keeps the builder's default and
			// the ad still shows.
			try {
				builder.showLandscape(getDelegate().getOrientation() == Configuration.ORIENTATION_LANDSCAPE);
			} catch (Throwable ignore) {
			}
			ksAd.showInterstitialAd(activity, builder.build());
		} catch (Throwable throwable) {
			Logger.errorWithStack(ERROR_CODE, "showInterstitialAd error", throwable);
			ErrorReporter.report(throwable, ERROR_CODE + "_", getDelegate(), 993002);
		}
	}
}
