// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;

public class IMultiAdRequest {
    public boolean personalRecommend;

    public IMultiAdRequest createAdRequest() { return null; }
    public void init(QMConfig qMConfig) { }
    public void setPersonalRecommend(boolean enabled) {
        this.personalRecommend = enabled;
    }
}
