/*
 * Builds a native ad request for the ad unit's slot id and attaches a listener chosen by adType.
 * The listener turns the network's response into an AdWrapper, wraps it in an AdController and
 * reports success or failure back to this loader. Each callback clears the listener's owner after
 * reporting, so a loader gets at most one result. release drops the handler, activity and pot
 * references.
 */
package com.zj.zjsdkplug.internal.nativead13;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zk.appsdkdex.ads.WMAdNativePot;
import com.zj.zk.common.Ilistener.XAdNativePotListener;
import com.zj.zk.common.bean.WMAdSlot;
import com.zj.zk.common.nativepot.NativeWMResponse;

import java.lang.ref.SoftReference;

/**
 * Loads native ads through {@link WMAdNativePot}.
 */
public class NativeAdLoader extends BaseAdLoader {
	public static final String errorTag = "-7290";
	public WMAdNativePot pot;
	public SoftReference<Activity> activityRef;

	public NativeAdLoader(@Nullable SoftReference<Activity> activityRef, RequestHandler handler, AdUnit adUnit, AdReportParams arp) {
		super(handler, adUnit, arp);
		if (activityRef != null) {
			// Copies the referent into a new SoftReference so that clearing this loader's
			// reference in release leaves the caller's reference intact.
			this.activityRef = new SoftReference<>(activityRef.get());
		}
	}

	@Override
	public void load() {
		try {
			// Creating the pot is the whole load. Any throw here, including one from listener
			// creation, is reported as failure 992002.
			pot = new WMAdNativePot(new WMAdSlot.Builder().setSlotId(adUnit.name).builder(), createListener());
		} catch (Throwable e) {
			onLoadFailed(992002, ErrorMessages.buildErrorMessage(errorTag, "WMAdNativePot error", e, "-7290_"));
		}
	}

	@Override
	public void release() {
		requestHandler = null;
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
		pot = null;
	}

	/**
	 * Type 0 gets the container listener and types 4 and 5 share NativeAdListener2. Any other
	 * adType yields null.
	 */
	public final PotListener createListener() {
		switch (adType) {
			case 0:
				return new NativeContainerAdapter.NativeContainerListener(this);
			case 4:
			case 5:
				return new NativeAdAdapter.NativeAdListener2(this);
		}
		return null;
	}

	public static abstract class PotListener implements XAdNativePotListener {
		public NativeAdLoader owner;

		public PotListener(NativeAdLoader owner) {
			this.owner = owner;
		}

		public abstract void handleAd(AdWrapper ad);

		/**
		 * Uses the same adType switch as createListener. handleAd sees the wrapper before it is
		 * returned. Unknown types return null without calling handleAd.
		 */
		public final AdWrapper createAd(WMAdNativePot pot, NativeWMResponse res, SoftReference<Activity> sRef) {
			AdWrapper ad;
			switch (owner.adType) {
				case 0:
					ad = new NativeContainerAdapter(pot, res, sRef);
					break;
				case 4:
				case 5:
					ad = new NativeAdAdapter(pot, res);
					break;
				default:
					return null;
			}
			handleAd(ad);
			return ad;
		}

		@Override
		public final void onAdRequest() {
		}

		@Override
		public final void onNativePresent(NativeWMResponse response) {
			// A null owner means a result was already delivered or the listener was never bound,
			// so the callback is ignored.
			if (owner == null) return;
			AdController r = null;
			// If createAd or the AdController constructor throws, r stays null and the failure
			// branch below reports 992008.
			try {
				r = new AdController(owner, createAd(owner.pot, response, owner.activityRef));
			} catch (Throwable t) {
			}
			if (r != null) {
				owner.onAdLoaded(r);
			} else {
				owner.onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
			}
			// Dropping the owner here makes later callbacks on this listener no-ops.
			owner = null;
		}

		@Override
		public void onNoAd(String s) {
			if (owner != null) {
				// The event is recorded with the same code and message before the failure is
				// reported.
				FrequencyLimiter.recordEventDetail(owner.adUnit, 4, 992001, s);
				owner.onLoadFailed(992001, s);
				owner = null;
			}
		}
	}
}
