/*
 * Unlock hooks for a tube episode: show the host's own unlock dialog, name the unlock ad position,
 * hear success or error.
 */
package com.zj.zjsdk.api.v2.tube;
import android.app.Activity;

public interface ZJTubeAdInteractionListener {

    void showCustomUnlockDialog(Activity activity, ZJTubeAdItem zJTubeAdItem, ZJTubeAdUnlockCallback zJTubeAdUnlockCallback);
    void onUnlockError(int code, String message);
    String getUnlockAdPosId(ZJTubeAdItem zJTubeAdItem);
    void onUnlockSuccess();
}
