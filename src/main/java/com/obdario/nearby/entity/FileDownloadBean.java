/*
 * Tracks the download state of one list item: its position, the user id it belongs to and a state
 * code from STATE.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class FileDownloadBean implements Serializable {

    public int position;

    /**
     * Starts at 0, which is STATE.UN_DOWNLOAD.
     */
    public int state = 0;

    public String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getState() {
        return state;
    }

    /**
     * Accepts any int; only 0, 1 and 2 have names in STATE.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Interface constants are implicitly public static final ints, so they can be used directly in
     * switch cases.
     */
    public interface STATE {
        int UN_DOWNLOAD = 0;
        int DOWNLOADING = 1;
        int DOWNLOADED = 2;

    }
}
