// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.natives;
import com.sigmob.windad.WindAdError;

public interface NativeADEventListener {
    default void onAdDetailShow() { }
    default void onAdExposed() { }

    default void onAdDetailDismiss() { }
    default void onAdClicked() { }
    default void onAdError(WindAdError windAdError) { }
}
