package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * A banner placed in the nearby list: what it asks of the user (type), whether it is checked again
 * when the user comes back ("1"), and the list position it is put at.
 */
public class NearbyBannerBean implements Serializable {
    /**
     * All three are text. is_check is compared with "1". position must be parsed before it is used
     * as a list index, and null or non-numeric text gives no valid place.
     */
    public String type;
    public String is_check;
    public String position;
    /** The banner image URL. */
    public String pic;
    /** The link a tap on the banner opens. */
    public String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
