/*
 * Plain serializable holder for one tab: title is the text the tab layout shows, and name is the
 * key it records so a tab can later be selected by name.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import java.io.Serializable;

public class CustomTabItem implements Serializable {
    public static final long serialVersionUID = -5950072391892499498L;
    public String title;
    public String name;
    public int default_show;

    public CustomTabItem(String title, String name) {
        this.title = title;
        this.name = name;
    }

    /**
     * Leaves name null, so the tab layout records null for this tab and it cannot be found by a
     * non-null name.
     */
    public CustomTabItem(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getDefault_show() {
        return default_show;
    }

    public void setDefault_show(int default_show) {
        this.default_show = default_show;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
