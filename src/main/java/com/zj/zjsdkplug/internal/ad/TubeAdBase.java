/*
 * Base for a tube content page. It holds the bound AdController, the app's interaction, page and
 * video listeners, and the Fragment a subclass supplies for display. Bid results are forwarded to
 * the controller, while bid records and controller events are ignored and no bid info is offered.
 * A single destroyed flag decides both isAlive and isAdValid; onDestroy sets it and drops every
 * reference at the same time.
 */
package com.zj.zjsdkplug.internal.ad;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdk.api.v2.tube.ZJTubeAd;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdInteractionListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdPageListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdVideoListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.EmptyAdController;

public abstract class TubeAdBase extends ZJTubeAd implements AdWrapper {

    public String tag;
    public AdController delegate;
    public ZJTubeAdInteractionListener interactionListener;
    public ZJTubeAdPageListener pageListener;
    public ZJTubeAdVideoListener videoListener;
    /**
     * Never reset once set, so a destroyed page stays invalid.
     */
    public boolean destroyed;
    /**
     * Stays null unless a subclass assigns it; getFragmentObject returns it as is.
     */
    public Fragment fragment = null;
    /** The network's code id of this page, for reports and error messages. */
    public String codeId;

    @Override
    public final void onBidSuccess(BidSuccessInfo info) {
        if (delegate != null) {
            delegate.onBidSuccess(info);
        }
    }

    @Override
    public final void onBidFailed(BidFailedReason reason) {
        if (delegate != null) {
            delegate.onBidFailed(reason);
        }
    }

    @Override
    public final void bind(AdController controller) {
        // Unlike the splash base, binding does not copy codeId into the controller's request.
        delegate = controller;
    }

    public final AdController getDelegateOrDefault() {
        // While unbound, each call makes a new EmptyAdController.
        return delegate == null ? new EmptyAdController() : delegate;
    }

    @Override
    public final void onBidResult(boolean success, @NonNull BidRecord record) {
    }

    /**
     * Controller events are ignored for tube pages.
     */
    @Override
    public final void onEvent(int event, int detail, String reason, Object args) {
    }

    @Override
    public void onDestroy() {
        delegate = null;
        interactionListener = null;
        pageListener = null;
        videoListener = null;
        destroyed = true;
        fragment = null;
    }

    @Override
    public final boolean isAlive() {
        return !destroyed;
    }

    @Override
    public void setInteractionListener(@NonNull ZJTubeAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void setPageListener(@NonNull ZJTubeAdPageListener listener) {
        pageListener = listener;
    }

    @Override
    public void setVideoListener(@NonNull ZJTubeAdVideoListener listener) {
        videoListener = listener;
    }

    @Override
    public final Fragment getFragmentObject() {
        return fragment;
    }

    public final int getSourceType() {
        return 0;
    }

    @Override
    public final AdInfo2 getBidInfo() {
        // Returns null, unlike the splash base, which builds an AdInfo2.
        return null;
    }

    /** Whether the page can still be shown: until it is destroyed. */
    @Override
    public boolean isAdValid() {
        return !destroyed;
    }

    /** Whether the page took the back press itself (a page that can go back in its own stack). */
    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
        // Runs on every resume and initialises the network SDK for the bound slot, or for an empty
        // controller's slot when unbound.
        AdLoader.initSdk(getDelegateOrDefault().adSlot);
    }
}
