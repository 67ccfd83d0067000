package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;

/** The car series of one brand (car_model_list): their names, as the series list shows them. */
public class CarModelResult extends BaseBean {
    /**
     * Null when the answer has no series. The names are shown as given.
     */
    public ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }
}
