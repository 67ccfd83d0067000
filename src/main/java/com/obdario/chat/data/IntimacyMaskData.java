/*
 * Describes one mark item: an int type and status, long creation and update times, a title, image
 * and animation URLs, an author with avatar, an id and an ownership flag. Most accessors just pass
 * fields through. isIs_mine turns the string flag into a boolean. The time accessors use names
 * that differ from the fields they read and write.
 */
package com.obdario.chat.data;

import java.io.Serializable;

public class IntimacyMaskData implements Serializable {
    public int type;
    public int status;
    /**
     * The accessors for these two are getCreate_time/setCreate_time and
     * getUpdate_time/setUpdate_time, so searching by field name alone will not find them.
     */
    public long created_time;
    public long updated_time;
    public String title;
    public String img_url;
    /**
     * Read as a boolean only through isIs_mine; setIs_mine still takes the raw string.
     */
    public String is_mine;
    public String author;
    public String author_avatar;
    public String intimacy_mark_id;
    public String svga_url;

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    /**
     * True only for the exact string "1"; null, "0" or "true" all give false, and no
     * NullPointerException arises because equals is called on the literal.
     */
    public boolean isIs_mine() {
        return "1".equals(is_mine);
    }


    public int getStatus() {
        return status;
    }

    public String getIntimacy_mark_id() {
        return intimacy_mark_id;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public long getCreate_time() {
        return created_time;
    }

    public long getUpdate_time() {
        return updated_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_mine(String is_mine) {
        this.is_mine = is_mine;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIntimacy_mark_id(String intimacy_mark_id) {
        this.intimacy_mark_id = intimacy_mark_id;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public void setCreate_time(long created_time) {
        this.created_time = created_time;
    }

    public void setUpdate_time(long updated_time) {
        this.updated_time = updated_time;
    }
}
