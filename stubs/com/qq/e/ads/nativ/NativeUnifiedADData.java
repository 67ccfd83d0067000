// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;

public class NativeUnifiedADData {

    public int getAdPatternType() { return 0; }
    public String getAppMiitInfo() { return null; }
    public String getTitle() { return null; }
    public String getImgUrl() { return null; }
}
