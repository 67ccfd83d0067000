// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.ArrayList;
import java.util.List;

/** Loads express ads for a position: each is a placeholder view that renders "Ad" and reports render, exposure and click. */
public class NativeExpressAD {

    public interface NativeExpressADListener {
        default void onRenderFail(NativeExpressADView ad) { }
        default void onADClosed(NativeExpressADView ad) { }
        default void onRenderSuccess(NativeExpressADView ad) { }
        default void onADClicked(NativeExpressADView ad) { }
        default void onADExposure(NativeExpressADView ad) { }
        default void onADLeftApplication(NativeExpressADView nativeExpressADView) { }
        default void onNoAD(AdError error) { }
        default void onADLoaded(List<NativeExpressADView> list) { }
    }

    private final Context context;
    public final ADSize adSize;
    public final String posId;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /**
     * Always delivers at least one view, even for a count of 0, and never calls onNoAD; the real
     * SDK fetches and can fail.
     */
    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<NativeExpressADView> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    NativeExpressADView view = new NativeExpressADView(context);
                    view.listener = listener;
                    ads.add(view);
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
