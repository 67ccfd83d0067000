// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api.tube;

public class KSTubeData {
    public int unlockEpisodeCount;
    public int freeEpisodeCount;
    public boolean locked;
    public boolean finished;
    public String coverUrl;
    public int playCount;
    public int totalEpisodeCount;
    public int episodeNumber;
    public String tubeName;
    public int tubeId;
    public String authorName;
    public String authorId;

    public String getAuthorId() {
        return authorId;
    }
    public String getAuthorName() {
        return authorName;
    }
    public int getTubeId() {
        return tubeId;
    }
    public String getTubeName() {
        return tubeName;
    }
    public int getEpisodeNumber() {
        return episodeNumber;
    }
    public int getTotalEpisodeCount() {
        return totalEpisodeCount;
    }
    public int getPlayCount() {
        return playCount;
    }
    public String getCoverUrl() {
        return coverUrl;
    }
    public boolean isFinished() {
        return finished;
    }
    public boolean isLocked() {
        return locked;
    }
    public int getFreeEpisodeCount() {
        return freeEpisodeCount;
    }
    public int getUnlockEpisodeCount() {
        return unlockEpisodeCount;
    }
}
