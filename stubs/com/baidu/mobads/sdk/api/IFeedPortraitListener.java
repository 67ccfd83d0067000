// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

public interface IFeedPortraitListener {
    default void onAdClick() { }
    default void onADExposureFailed(int error) { }
    default void onADExposed() { }
    default void onAdUnionClick() { }
    default void onADStatusChanged() { }
}
