// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.api;
import com.qumeng.advlib.core.IMultiAdRequest;

public class AiClkAdManager {

    public static IMultiAdRequest getInstance() { return null; }
    public static String getSdkVersion() { return null; }
}
