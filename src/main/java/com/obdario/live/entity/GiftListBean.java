/*
 * Holds one string, show_hongbao, with a plain getter and setter; the value is not interpreted
 * here.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class GiftListBean implements Serializable {
    public String show_hongbao;

    public String getShow_hongbao() {
        return show_hongbao;
    }

    public void setShow_hongbao(String show_hongbao) {
        this.show_hongbao = show_hongbao;
    }
}
