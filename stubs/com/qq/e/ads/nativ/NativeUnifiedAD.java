// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Loads self-render native ads for a position: each is placeholder data titled "Ad". */
public class NativeUnifiedAD {
    private final Context context;
    public final String posId;
    private final NativeADUnifiedListener listener;
    public int maxVideoDuration;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMaxVideoDuration(int value) {
        this.maxVideoDuration = value;
    }

    /**
     * Always gives at least one placeholder, even for a count of 0, and never calls onNoAD; the
     * real SDK fetches.
     */
    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    NativeUnifiedADData data = new NativeUnifiedADData();
                    data.title = "Ad";
                    data.desc = "Ad";
                    data.buttonText = "View";
                    data.cTAText = "View";
                    data.valid = true;
                    ads.add(data);
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
