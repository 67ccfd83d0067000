// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api.tube;

public class KSTubeParam {
    public int freeEpisodeCount;

    public static KSTubeParam obtain() { return null; }

    public void setFreeEpisodeCount(int value) {
        this.freeEpisodeCount = value;
    }
}
