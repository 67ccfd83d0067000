package com.rensavio.obdario.commonlibrary.view.smallgame;

import java.io.Serializable;

/**
 * A small game offered in the chat room: its icon and its game type.
 */
public class SmallGameInfo implements Serializable {

    /**
     * A resource id is only valid within the same build of the app.
     */
    public int resId;
    public String type;

    public SmallGameInfo(int resId, String type) {
        this.resId = resId;
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public String getType() {
        return type;
    }
}
