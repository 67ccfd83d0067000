/*
 * Holds a list of MeMenuBean entries in one Serializable object. The setter stores the caller's
 * list as given, and the getter returns that same list.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;
import java.util.List;

public class MeMenuListBean implements Serializable {
    public List<MeMenuBean> meMenuBeanList;

    public List<MeMenuBean> getMeMenuBeanList() {
        return meMenuBeanList;
    }

    public void setMeMenuBeanList(List<MeMenuBean> meMenuBeanList) {
        this.meMenuBeanList = meMenuBeanList;
    }
}
