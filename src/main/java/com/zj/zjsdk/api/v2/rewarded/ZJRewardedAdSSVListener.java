/*
 * Server-side verification answer for a rewarded ad: an enabled flag plus a Bundle.
 */
package com.zj.zjsdk.api.v2.rewarded;
import android.os.Bundle;

public interface ZJRewardedAdSSVListener {

    void onResponse(boolean enabled, Bundle bundle);
}
