// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    public String msg;
    public int code;

    public int getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }
}
