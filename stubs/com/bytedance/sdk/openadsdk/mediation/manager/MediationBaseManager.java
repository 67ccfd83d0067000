// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** The mediation resources an ad holds; released with destroy. */
public interface MediationBaseManager {
    void destroy();
}
