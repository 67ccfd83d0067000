// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import java.util.Map;
import com.bytedance.sdk.djx.model.DJXDrama;

public interface IDJXDramaUnlockListener {
    default void unlockFlowStart( DJXDrama dramaInfo, UnlockCallback callback, Map<String, ?> ext) { }
    default void showCustomAd( DJXDrama dramaInfo, CustomAdCallback adCallback) { }
    default void unlockFlowEnd( DJXDrama dramaInfo, UnlockErrorStatus errCode, Map<String, ?> ext) { }

    /** The app's answer to an unlock request. */
    public interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo unlockInfo);
    }

    /** What the app reports of the unlock ad it shows itself. */
    public interface CustomAdCallback {
        void onShow(String adId);

        void onRewardVerify(DJXRewardAdResult result);

        void onError();
    }

    /** Why an unlock ended without an episode. */
    public enum UnlockErrorStatus {
        ERROR_AD_NOT_SHOWN, ERROR_REQUEST_ERROR, ERROR_GET_VIDEO_AD_ERROR, ERROR_AD_ERROR, ERROR_PAY, USER_SKIP_AD,
        DEV_RETURN_VERIFY_FAILED
    }
}
