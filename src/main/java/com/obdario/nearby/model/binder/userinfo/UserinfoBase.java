/*
 * Holds the fields shared by profile section beans: a title, a flag for drawing the bottom
 * divider, and a dataFilled flag that starts false. UserinfoAuthBinder reads the title and the
 * divider flag when it binds.
 */
package com.obdario.nearby.model.binder.userinfo;

import java.io.Serializable;

public class UserinfoBase implements Serializable {

    public     boolean dataFilled    = false;
    public     String  title;
    public     boolean showBottomLine;

    public String getTitle() {
        return title;
    }

    public boolean isDataFilled() {
        return dataFilled;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setDataFilled(boolean dataFilled) {
        this.dataFilled = dataFilled;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
