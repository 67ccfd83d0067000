// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;

public interface IFissionWxMiniProgramListener {
    default void onLaunchWechatMinProgram(String originId, String path, String extData) { }
    default void onLaunchWxOpenBusinessView(String s, String s1) { }
}
