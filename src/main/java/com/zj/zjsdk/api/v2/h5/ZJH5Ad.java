/*
 * An H5 ad that takes part in bidding through IBid. It is shown on an activity and reports to its
 * interaction listener.
 */
package com.zj.zjsdk.api.v2.h5;
import com.zj.zjsdk.api.bid.IBid;
import android.app.Activity;
import com.zj.zjsdk.api.v2.h5.ZJH5AdInteractionListener;

public abstract class ZJH5Ad implements IBid {
    public abstract void show( Activity activity);
    public abstract void setInteractionListener( ZJH5AdInteractionListener listener);
    public abstract int getAdType();
}
