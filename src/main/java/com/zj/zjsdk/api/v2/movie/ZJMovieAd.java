/*
 * A movie ad that takes part in bidding through IBid. It is shown into a container view of an
 * activity and reports to its interaction listener. It also exposes its eCPM, whether it is valid,
 * its type and a map of extra info.
 */
package com.zj.zjsdk.api.v2.movie;
import com.zj.zjsdk.api.bid.IBid;
import android.view.ViewGroup;
import android.app.Activity;
import java.util.Map;
import com.zj.zjsdk.api.v2.movie.ZJMovieInteractionListener;

public abstract class ZJMovieAd implements IBid {
    public abstract int getECPM();
    public abstract boolean isValid();
    public abstract int getAdType();
    public abstract void show( Activity activity, ViewGroup container);
    public abstract Map<String, Object> getExtraInfo();
    public abstract void setInteractionListener( ZJMovieInteractionListener adInteractionListener);
}
