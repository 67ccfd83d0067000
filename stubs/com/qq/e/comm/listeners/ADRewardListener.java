// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.comm.listeners;
import java.util.Map;

public interface ADRewardListener {
    default void onReward(Map<String, Object> map) { }
}
