package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * A car brand of the car verification: its id, name and logo.
 */
public class CarBrandData implements Serializable {
    public String id;
    public String name;
    /**
     * image is the logo's address, not a drawable id.
     */
    public String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
