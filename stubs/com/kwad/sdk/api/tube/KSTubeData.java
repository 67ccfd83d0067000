// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api.tube;

public class KSTubeData {

    public String getAuthorId() { return null; }
    public String getAuthorName() { return null; }
    public String getTubeId() { return null; }
    public String getTubeName() { return null; }
    public int getEpisodeNumber() { return 0; }
    public int getTotalEpisodeCount() { return 0; }
    public int getPlayCount() { return 0; }
    public String getCoverUrl() { return null; }
    public boolean isFinished() { return false; }
    public boolean isLocked() { return false; }
    public int getFreeEpisodeCount() { return 0; }
    public int getUnlockEpisodeCount() { return 0; }
}
