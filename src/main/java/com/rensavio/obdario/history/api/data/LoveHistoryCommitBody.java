package com.rensavio.obdario.history.api.data;

import java.util.List;

/**
 * A love story to publish: type 1 is a photo story (urlList holds its photos), type 0 a video
 * story (urlList holds its cover, video_url, video_time, rotation and bitrate describe the video).
 */
public class LoveHistoryCommitBody {

    public int type;
    public String description;
    public int width;
    public int height;
    /**
     * A string, unlike type, which is an int.
     */
    public String story_status;
    public List<String> urlList;
    public String video_url;
    public String video_time;
    public int rotation;
    public int bitrate;
    public String picture;
    public String to_userid;

    /**
     * Stores every argument as given. urlList is kept by reference, so changing that list
     * afterwards changes the body.
     */
    public LoveHistoryCommitBody(int type, String description, int width, int height, String story_status,
                                 List<String> urlList, String video_url, String video_time, int rotation,
                                 int bitrate, String picture, String to_userid) {
        this.type = type;
        this.description = description;
        this.width = width;
        this.height = height;
        this.story_status = story_status;
        this.urlList = urlList;
        this.video_url = video_url;
        this.video_time = video_time;
        this.rotation = rotation;
        this.bitrate = bitrate;
        this.picture = picture;
        this.to_userid = to_userid;
    }
}
