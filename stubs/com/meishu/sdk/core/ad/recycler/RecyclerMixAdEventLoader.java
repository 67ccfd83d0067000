// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.recycler;
import android.content.Context;
import com.meishu.sdk.core.ad.MsAdSlot;

public class RecyclerMixAdEventLoader {
    public Context context;
    public MsAdSlot msAdSlot;
    public RecyclerAdLoadListener recyclerAdapter;

    public RecyclerMixAdEventLoader(Context context, MsAdSlot msAdSlot, RecyclerAdLoadListener recyclerAdapter) {
        this.context = context;
        this.msAdSlot = msAdSlot;
        this.recyclerAdapter = recyclerAdapter;
    }

    public RecyclerMixAdEventLoader() {
    }

    public void loadAd() { }
    public void destroy() { }



}
