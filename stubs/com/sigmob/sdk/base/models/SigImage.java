// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.sdk.base.models;

public class SigImage {

    public String getImageUrl() { return null; }

    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
}
