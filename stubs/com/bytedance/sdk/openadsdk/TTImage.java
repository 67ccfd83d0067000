// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public int width;
    public int height;
    public boolean valid;
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
    public boolean isValid() {
        return valid;
    }
    public int getHeight() {
        return height;
    }
    public int getWidth() {
        return width;
    }
}
