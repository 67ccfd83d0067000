/*
 * Adapts a bound AdController to the content-ad API. It keeps the app's listeners, forwards bid
 * outcomes to the controller and turns controller event codes into listener calls. It also places
 * a lazily created fragment into a host container. showAd saves the fragment manager that hideAd
 * later reuses. After onDestroy the object reports itself not alive and has dropped its listeners,
 * fragment and manager, so a later showAd builds and adds a fresh fragment. Subclasses supply
 * createFragment and may hook onFragmentShown and onBackPressed.
 */
package com.zj.zjsdkplug.internal.ad;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdk.api.v2.contentad.ZJContentAd;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdInteractionListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdPageListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdVideoListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.loader.EmptyAdController;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public abstract class AdContentBase extends ZJContentAd implements AdWrapper {

    public String tag;

    /**
     * Null until bind; code that needs a non-null controller goes through getAdObjectOrEmpty.
     */
    public AdController adObject;

    /**
     * Set only by onDestroy; isAlive and isAdValid report its negation.
     */
    public boolean destroyed;

    public ZJContentAdInteractionListener interactionListener;
    public ZJContentAdVideoListener videoListener;
    public ZJContentAdPageListener pageListener;

    public FragmentManager fragmentManager = null;
    public Fragment fragment = null;
    /**
     * Records whether the fragment is already in a container, so repeated showAd calls add it once
     * and only re-show it afterwards; onDestroy resets it together with the fragment.
     */
    public boolean fragmentAdded;

    @Override
    public final void setInteractionListener(final ZJContentAdInteractionListener iListener) {
        this.interactionListener = iListener;
    }

    @Override
    public void setVideoListener(ZJContentAdVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public final int getAdType() {
        return 0;
    }

    @Override
    public void setPageListener(ZJContentAdPageListener listener) {
        this.pageListener = listener;
    }

    @Override
    public final void onBidFailed(@NonNull BidFailedReason reason) {
        if (adObject != null) {
            adObject.onBidFailed(reason);
        }
    }

    @Override
    public final void onBidSuccess(@NonNull BidSuccessInfo info) {
        if (adObject != null) {
            adObject.onBidSuccess(info);
        }
    }

    @Override
    public final void bind(final AdController adObj) {
        this.adObject = adObj;
    }

    /**
     * While unbound, each call returns a new EmptyAdController that is never stored, so error
     * reports and slot lookups need no null checks.
     */
    public final AdController getAdObjectOrEmpty() {
        if (adObject == null) {
            return new EmptyAdController();
        }
        return adObject;
    }

    @Override
    public final AdInfo2 getBidInfo() {
        return null;
    }

    @Override
    public final Fragment getFragmentObject() {
        // Uses the same lazy creation as showAd, so a fragment fetched here is the one showAd
        // later adds.
        if (fragment == null) {
            fragment = createFragment();
        }
        return fragment;
    }

    @NonNull
    public abstract Fragment createFragment();

    /** The back key while the content is shown: true when the page went back itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public final void onEvent(final int eventType, final int errCode,
            final String errMsg, final Object o) {
        // Only event 4 (show) and event 2 (show error, with its code and message) reach the
        // listener; other codes, and any event while no listener is set, are dropped.
        if (interactionListener != null) {
            if (eventType == 4) {
                interactionListener.onContentAdShow();
            } else if (eventType == 2) {
                interactionListener.onContentAdShowError(errCode, errMsg);
            }
        }
    }

    @Override
    public final void hideAd() {
        try {
            // Prefers the manager saved by showAd; otherwise it asks the fragment's activity,
            // which throws if no fragment was created or it is detached, and the catch turns that
            // into a log entry.
            FragmentManager fm = this.fragmentManager;
            if (fm == null) {
                fm = fragment.getActivity().getSupportFragmentManager();
            }
            fm.beginTransaction().hide(fragment).commit();
        } catch (Throwable t) {
            Logger.errorWithStack(tag, "hide error", t);
        }
    }

    public final void onResume() {
        // Initializes the SDK for the controller's slot; while unbound, the empty placeholder's
        // slot is passed.
        final AdController ad = getAdObjectOrEmpty();
        AdLoader.initSdk(ad.adSlot);
    }

    @Override
    public void onDestroy() {
        // adObject is left in place, so bid results are still forwarded to the controller after
        // destroy.
        this.destroyed = true;
        this.interactionListener = null;
        this.pageListener = null;
        this.videoListener = null;
        this.fragmentAdded = false;
        this.fragment = null;
        this.fragmentManager = null;
    }

    public void onFragmentShown() {
        return;
    }

    @Override
    public boolean isAdValid() {
        return isAlive();
    }

    @Override
    public final boolean isAlive() {
        return !destroyed;
    }

    @Override
    public final void showAd(final FragmentActivity activity, final int fragmentContainerId,
            final FragmentManager fm) {
        // Fails only when both are null; a supplied manager is used even without an activity.
        if (activity == null && fm == null) {
            getAdObjectOrEmpty().onError(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            if (fragment == null) {
                fragment = createFragment();
            }
            if (fm == null) {
                this.fragmentManager = activity.getSupportFragmentManager();
            } else {
                this.fragmentManager = fm;
            }
            FragmentTransaction ft = this.fragmentManager.beginTransaction();
            if (!this.fragmentAdded) {
                ft.add(fragmentContainerId, fragment);
                this.fragmentAdded = true;
            }
            // Hiding and then showing in one transaction leaves the fragment visible whether it
            // was just added or hidden earlier by hideAd; executePendingTransactions applies it at
            // once, before onFragmentShown runs.
            ft.hide(fragment).show(fragment).commit();
            this.fragmentManager.executePendingTransactions();
            onFragmentShown();
        } catch (Throwable t) {
            Logger.errorWithStack(tag, "showAd error", t);
            // The message joins the tag and the exception class, e.g. tag "content" with an
            // IllegalStateException gives "content_IllegalStateException".
            getAdObjectOrEmpty().onError(993002,
                    tag + "_" + t.getClass().getSimpleName());
        }
    }

    @Override
    public final void onBidResult(boolean win, @NonNull BidRecord record) {
        return;
    }
}
