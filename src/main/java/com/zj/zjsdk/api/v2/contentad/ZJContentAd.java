/*
 * A content ad of the SDK that takes part in bidding through IBid and is shown as a fragment in a
 * container of a FragmentActivity. The fragment behind it is available through getFragmentObject.
 * Video, page and interaction events each go to their own listener, set separately, and hideAd
 * takes the ad down again.
 */
package com.zj.zjsdk.api.v2.contentad;
import com.zj.zjsdk.api.bid.IBid;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdVideoListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdInteractionListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdPageListener;

public abstract class ZJContentAd implements IBid {
    public abstract Fragment getFragmentObject();
    public abstract boolean isAlive();
    public abstract int getAdType();
    /**
     * Implementations must accept a null fm, because the two-argument showAd below always passes
     * null.
     */
    public abstract void showAd(FragmentActivity activity, int fragmentContainerId, FragmentManager fm);
    /** Shows the ad in the container with the activity's own fragment manager. */
    public void showAd(FragmentActivity activity, int fragmentContainerId) {
        showAd(activity, fragmentContainerId, null);
    }
    public abstract void setVideoListener(ZJContentAdVideoListener videoListener);
    public abstract void hideAd();
    public abstract void setInteractionListener(ZJContentAdInteractionListener iListener);
    public abstract void setPageListener(ZJContentAdPageListener listener);
}
