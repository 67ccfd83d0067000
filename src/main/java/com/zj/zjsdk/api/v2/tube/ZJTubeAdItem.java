/*
 * Public fields describing one tube episode: tube and author identity, cover, episode number and
 * total, free and unlock counts, lock and finish state, duration, position and play count.
 */
package com.zj.zjsdk.api.v2.tube;

public class ZJTubeAdItem {

    public String id;
    public String tubeName;
    public String coverUrl;
    public boolean isFinished;
    public int totalEpisodeCount;
    public int episodeNumber;
    public int tubeId;
    public String authorId;
    public String authorName;
    public int freeEpisodeCount;
    public int unlockEpisodeCount;
    public boolean isLocked;
    public long videoDuration;
    public int position;
    public int playCount;
}
