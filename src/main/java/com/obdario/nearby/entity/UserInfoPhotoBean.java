/*
 * Serializable holder for one profile photo with id, large, thumb, praise and is_praise strings,
 * all null until set through the plain setters; UserBaseInfo keeps a list of these in its photos
 * field.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class UserInfoPhotoBean implements Serializable {

    public String id;
    public String is_praise;
    public String large;
    public String praise;
    public String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
