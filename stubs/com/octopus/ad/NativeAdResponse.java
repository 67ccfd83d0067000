// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import java.util.List;

public class NativeAdResponse {

    public int getMaterialType() { return 0; }
    public String getImageUrl() { return null; }
    public List<String> getVideoUrls() { return null; }
    public Object getAdvertiser() { return null; }
    public String getTitle() { return null; }
}
