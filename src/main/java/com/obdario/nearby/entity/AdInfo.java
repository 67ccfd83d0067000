/*
 * Holds one advert entry: an error number, an id, a target url and a picture url. Every String
 * defaults to "" and errno to 0, so getters return empty values rather than null until something
 * sets them otherwise.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class AdInfo implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable as long as the fields keep compatible types.
     */
    public static final long serialVersionUID = 1L;
    public static final String AD_URL = "https://tv.app.example/ad_nearlist.php";
    public int errno = 0;
    public String aid = "", url = "";
    /**
     * 广告URL
     */
    public String adpic = "";

    public String getAdpic() {
        return adpic;
    }

    public void setAdpic(String adpic) {
        this.adpic = adpic;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Leaves out errno and adpic, so log output shows only the id and url.
        return "AdInfo [aid=" + aid + ", url=" + url + "]";
    }

    /**
     * Returns the literal 1L rather than reading the field, so a change to serialVersionUID must
     * be made here as well.
     */
    public static long getSerialversionuid() {
        return 1L;
    }
}
