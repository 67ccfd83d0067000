// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;

public class KsImage {

    public String getImageUrl() { return null; }

    public boolean isValid() { return false; }
    public int getHeight() { return 0; }
    public int getWidth() { return 0; }
}
