/*
 * Wraps a list of MeMenuBean entries in one Serializable holder. The list may be null and is
 * stored and returned as given.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;
import java.util.List;

public class MeMenuLayoutBean implements Serializable{
    public List<MeMenuBean> MeMenuBeans;

    public List<MeMenuBean> getMeMenuBeans() {
        return MeMenuBeans;
    }

    public void setMeMenuBeans(List<MeMenuBean> meMenuBeans) {
        MeMenuBeans = meMenuBeans;
    }
}
