package com.misadex;

/** One video of a video list: where it plays from and its cover picture. */
public class VideoInfo {
    /**
     * Not com.cydavex.watermark.bean.VideoInfo, which VideoEditor uses.
     */
    public String url;
    public String coverUrl;
}
