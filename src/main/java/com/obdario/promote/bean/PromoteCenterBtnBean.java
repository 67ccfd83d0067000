/*
 * Describes one center button setting with img_url, type and svga_url Strings; the sample in the
 * class comment shows type holding center_app.
 */
package com.obdario.promote.bean;

import java.io.Serializable;

public class PromoteCenterBtnBean implements Serializable{

    /**
     * type : center_app
     */

    public String img_url;
    public String type;
    public String svga_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }
}
