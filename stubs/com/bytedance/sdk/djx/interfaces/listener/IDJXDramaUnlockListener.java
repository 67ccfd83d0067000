// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx.interfaces.listener;
import java.util.Map;
import com.bytedance.sdk.djx.model.DJXDrama;

public interface IDJXDramaUnlockListener {
    default void unlockFlowStart( DJXDrama dramaInfo, UnlockCallback callback, Map<String, ?> ext) { }
    default void showCustomAd( DJXDrama dramaInfo, CustomAdCallback adCallback) { }
    default void unlockFlowEnd( DJXDrama dramaInfo, UnlockErrorStatus errCode, Map<String, ?> ext) { }

    public static class UnlockCallback {
    }

    public static class CustomAdCallback {
    }

    public static class UnlockErrorStatus {
    }

}
