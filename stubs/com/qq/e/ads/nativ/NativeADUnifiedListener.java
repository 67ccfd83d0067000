// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import java.util.List;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

public interface NativeADUnifiedListener {
    default void onADLoaded(List<NativeUnifiedADData> data) { }
    default void onNoAD(AdError adError) { }
}
