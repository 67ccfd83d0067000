/*
 * Serializable holder of six string settings with plain getters and setters and no checks; every
 * field starts null until a setter or direct assignment fills it.
 */
package com.obdario.dynamic.entity;

import java.io.Serializable;

public class BlogPosterInitEntity implements Serializable{
    public static final long serialVersionUID = 3519910487916015010L;

    public String hot;
    public String pic;
    public String slogan;
    /**
     * Kept as a string, so a caller that needs a numeric limit must parse it and handle null or
     * non-numeric text itself.
     */
    public String text_max;
    public String title;
    /**
     * Same as text_max: a string that starts null and is never parsed here.
     */
    public String video_time_max;

    public String getHot() {
        return hot;
    }

    public String getPic() {
        return pic;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getText_max() {
        return text_max;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_time_max() {
        return video_time_max;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setText_max(String text_max) {
        this.text_max = text_max;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_time_max(String video_time_max) {
        this.video_time_max = video_time_max;
    }
}
