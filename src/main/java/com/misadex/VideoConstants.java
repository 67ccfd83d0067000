/*
 * Static defaults for a video source type and a fallback video URL.
 */
package com.misadex;

public class VideoConstants {
    //视频源类型
    public static String videoSourceType = "vidsts";

    public static String defaultVideoUrl = "http://player.alicdn.com/video/aliyunmedia.mp4";
}
