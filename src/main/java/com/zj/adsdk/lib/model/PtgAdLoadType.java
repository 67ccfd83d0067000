/*
 * Load-type constants; UNKNOWN is 0, which is also the default of AdSlot.adLoadType.
 */
package com.zj.adsdk.lib.model;

public class PtgAdLoadType {

    public static final int UNKNOWN = 0;
}
