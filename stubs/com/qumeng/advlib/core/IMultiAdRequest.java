// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;

/** Sends ad requests; the stand-in has no material to hand out, so each answers onAdFailed on the main thread. */
public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
