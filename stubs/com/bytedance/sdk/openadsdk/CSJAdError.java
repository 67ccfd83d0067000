// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    public int getCode() { return 0; }
    public String getMsg() { return null; }
}
