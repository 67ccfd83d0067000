// Stand-in for the Sigmob ad SDK (not served by any registry): what an ad tells about itself (its id).
package com.sigmob.windad;

public class WindAdMetaData {
    private final String adId;

    public WindAdMetaData(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
