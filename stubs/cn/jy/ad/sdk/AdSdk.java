// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk;
import cn.jy.ad.sdk.jyinter.JyAdNative;

public class AdSdk {

    public static JyAdNative getAdManager() { return null; }
}
