/*
 * Wraps a list of CarBrandData items in a BaseBean subclass, exposed as a public field plus a
 * getter and setter.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.model.bean.CarBrandData;

import java.util.ArrayList;

public class CarBrandResult extends BaseBean {
    /**
     * Stays null until assigned.
     */
    public ArrayList<CarBrandData> data;

    public ArrayList<CarBrandData> getData() {
        return data;
    }

    public void setData(ArrayList<CarBrandData> data) {
        this.data = data;
    }
}
