package com.zj.zjsdkplug.internal.contentad;

/** A content video: its id and its duration. */
public class VideoInfo {
    /**
     * Public fields, unset until the content page fills them.
     */
    public String id;
    public int duration;
}
