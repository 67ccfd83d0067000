// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core.ad.loader;
import java.util.List;

public interface ITanxRequestLoader {

    interface OnBiddingListener<T> {
        default void onResult(List<T> list) { }
    }
}
