/*
 * Serializable holder for one user photo: owner id, photo id, large and thumb strings,
 * description, praise, egg and created_at. All fields are strings with no defaults. Instances are
 * built either empty or with all eight values at once, and every field also has a plain getter and
 * setter. toString lists every field, so a logged instance shows null for any value never set.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class UserPhoto implements Serializable {
    public String userid;
    public String id;
    public String large;
    public String thumb;
    public String description;
    public String praise;
    public String egg;
    public String created_at;

    public UserPhoto() {
        super();
    }

    /**
     * Arguments are copied straight into the fields in declaration order, userid first and
     * created_at last. Since all are strings, swapping two arguments compiles without error and
     * stores values under the wrong fields.
     */
    public UserPhoto(String userid, String id, String large, String thumb,
                     String description, String praise, String egg,
                     String created_at) {
        super();
        this.userid = userid;
        this.id = id;
        this.large = large;
        this.thumb = thumb;
        this.description = description;
        this.praise = praise;
        this.egg = egg;
        this.created_at = created_at;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getEgg() {
        return egg;
    }

    public void setEgg(String egg) {
        this.egg = egg;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public String toString() {
        return "UserPhoto [userid=" + userid + ", id=" + id + ", large="
                + large + ", thumb=" + thumb + ", description=" + description
                + ", praise=" + praise + ", egg=" + egg + ", created_at="
                + created_at + "]";
    }

}
