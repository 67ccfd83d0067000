package com.zj.zjsdk.api.v2.movie;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import android.view.ViewGroup;
import android.app.Activity;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import java.util.Map;
import com.zj.zjsdk.api.v2.movie.ZJMovieInteractionListener;

public abstract class ZJMovieAd {
    public abstract int getECPM();
    public abstract boolean isValid();
    public abstract AdInfo2 createParams();
    public abstract int getAdType();
    public abstract void show( Activity activity, ViewGroup container);
    public abstract void bindDelegate(AdController delegate);
    public abstract Map<String, Object> getExtraInfo();
    public abstract void setInteractionListener( ZJMovieInteractionListener adInteractionListener);
}
