// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.utils;

public class AdError {

    public int getCode() { return 0; }
    public String getMessage() { return null; }
}
