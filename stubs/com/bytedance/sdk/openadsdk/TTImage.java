// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;

public class TTImage {

    public String getImageUrl() { return null; }

    public boolean isValid() { return false; }
    public int getHeight() { return 0; }
    public int getWidth() { return 0; }
}
