/*
 * Holds two string values from a reply, late_times and img_url; a caller needing late_times as a
 * number, such as "1000" in the sample, must parse it, and img_url may be empty.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class ExpeBean implements Serializable {

    /**
     * late_times : 1000
     * img_url :
     */

    public String late_times;
    public String img_url;

    public String getLate_times() {
        return late_times;
    }

    public void setLate_times(String late_times) {
        this.late_times = late_times;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
