// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse {

    public int getMaterialType() { return 0; }
    public String getBrandName() { return null; }
    public String getTitle() { return null; }
    public String getVideoUrl() { return null; }
    public String getImageUrl() { return null; }
}
