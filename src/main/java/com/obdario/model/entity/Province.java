/*
 * Holds one province's name and its list of city names, plus a flag saying whether a third level
 * of division is enabled.
 */
package com.obdario.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Province implements Serializable {
    public static final long serialVersionUID = 3740032384407353656L;

    /**
     * The constructor fills cityArray and setCityArray guards it. cities is a separate list that
     * starts null, and no method here touches it.
     */
    public ArrayList<String> cityArray;
    public List<String> cities;
    public String state;
    public boolean isThreeLevel = false;

    /**
     * 省的名字
     */
    public String name = "";

    public ArrayList<String> getCityArray() {
        return cityArray;
    }

    /**
     * Returns name. The accessor pair getProvince/setProvince does not follow the field name.
     */
    public String getProvince() {
        return name;
    }

    public boolean isThreeLevelEnable() {
        return isThreeLevel;
    }

    public Province() {
        cityArray = new ArrayList<String>();
    }

    public void setCityArray(ArrayList<String> cityArray) {
        // A null argument is ignored and the current list is kept, so this setter can never make
        // cityArray null.
        if (cityArray != null) {
            this.cityArray = cityArray;
        }
    }

    public void setProvince(String name) {
        this.name = name;
    }

    public void setThreeLevelEnable(boolean isThreeLevel) {
        this.isThreeLevel = isThreeLevel;
    }
}
