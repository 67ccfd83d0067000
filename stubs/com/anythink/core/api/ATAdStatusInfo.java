// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.api;

public class ATAdStatusInfo {
    public ATAdInfo aTTopAdInfo;

    public ATAdInfo getATTopAdInfo() {
        return aTTopAdInfo;
    }
}
