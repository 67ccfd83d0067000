/*
 * Abstract handle to a loaded tube ad that also takes part in bidding through IBid. The host sets
 * its video, page and interaction listeners, embeds the Fragment it returns, and can ask isAlive
 * whether it is still usable.
 */
package com.zj.zjsdk.api.v2.tube;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdVideoListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdPageListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdInteractionListener;
import androidx.fragment.app.Fragment;

public abstract class ZJTubeAd implements IBid {
    public abstract void setVideoListener( ZJTubeAdVideoListener listener);
    public abstract void setPageListener( ZJTubeAdPageListener listener);
    public abstract void setInteractionListener( ZJTubeAdInteractionListener listener);
    public abstract Fragment getFragmentObject();
    public abstract boolean isAlive();
}
