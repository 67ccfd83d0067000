// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    default void onADStatusChanged() { }
    default void onADError( AdError adError) { }
    default void onADClicked() { }
    default void onADExposed() { }
}
