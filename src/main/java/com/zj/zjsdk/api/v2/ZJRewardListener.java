/*
 * Receives reward verification data as a map; ZJInterstitialAd.setRewardListener takes one.
 */
package com.zj.zjsdk.api.v2;
import java.util.Map;

public interface ZJRewardListener {
    void onRewardVerify( Map<String, Object> map);
}
