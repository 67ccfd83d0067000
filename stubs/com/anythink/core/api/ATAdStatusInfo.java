// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.api;

/** Whether an ad is loaded, and the info of the ad that would show next. */
public class ATAdStatusInfo {
    public final boolean ready;
    public final ATAdInfo aTTopAdInfo;

    public ATAdStatusInfo(boolean ready, ATAdInfo topAdInfo) {
        this.ready = ready;
        this.aTTopAdInfo = topAdInfo;
    }

    public boolean isReady() {
        return ready;
    }

    public ATAdInfo getATTopAdInfo() {
        return aTTopAdInfo;
    }
}
