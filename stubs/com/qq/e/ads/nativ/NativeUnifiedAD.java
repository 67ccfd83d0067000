// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;

public class NativeUnifiedAD {
    public int maxVideoDuration;

    public void setMaxVideoDuration(int value) {
        this.maxVideoDuration = value;
    }
    public void loadData(int value) { }
}
