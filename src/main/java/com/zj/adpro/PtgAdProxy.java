package com.zj.adpro;

/**
 * Stand-in for the PTG ad network's SDK entry class (an ad service, not rebuilt; it fetches
 * nothing).
 * The PTG network's entry class, which the SDK's version check looks for to tell the PTG network
 * is present (SdkVersionChecker, id 35); the network itself is PtgAdSdk.
 */
public final class PtgAdProxy {

    /**
     * The private constructor means this class is never instantiated; only its presence counts.
     */
    private PtgAdProxy() {
    }
}
