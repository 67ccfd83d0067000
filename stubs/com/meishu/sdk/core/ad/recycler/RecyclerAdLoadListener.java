// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.utils.AdError;

import java.util.List;

public interface RecyclerAdLoadListener {
    default void onLoadedSuccess(List<RecyclerAdData> list) { }

    default void onLoadFail(AdError adError) { }
}
