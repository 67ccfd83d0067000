// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.meishu.sdk.core.ad.MsAdSlot;

import java.util.ArrayList;
import java.util.List;

/** Loads fetchCount placeholder ads ("Ad", a solid view) for the slot and hands them to the listener. */
public class RecyclerMixAdEventLoader {
    public final Context context;
    public final MsAdSlot msAdSlot;
    private RecyclerAdLoadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RecyclerMixAdEventLoader(Context context, MsAdSlot msAdSlot, RecyclerAdLoadListener listener) {
        this.context = context;
        this.msAdSlot = msAdSlot;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<RecyclerAdData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, msAdSlot.fetchCount); i++) {
                    RecyclerAdData ad = new RecyclerAdData();
                    ad.title = "Ad";
                    ad.actionText = "View";
                    ad.adValid = true;
                    ad.nativeExpress = msAdSlot.autoRender;
                    TextView view = new TextView(context);
                    view.setText("Ad");
                    view.setBackgroundColor(0xFF607D8B);
                    view.setTextColor(0xFFFFFFFF);
                    ad.mediaView = view;
                    ad.expressView = view;
                    ad.width = msAdSlot.width;
                    ad.height = msAdSlot.height;
                    ads.add(ad);
                }
                listener.onLoadedSuccess(ads);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
