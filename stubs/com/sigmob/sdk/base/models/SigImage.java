// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.sdk.base.models;

public class SigImage {
    public int height;
    public int width;
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
}
