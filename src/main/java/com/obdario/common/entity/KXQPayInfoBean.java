/*
 * Holds a payment's product id and price as two plain settable strings.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * The product and price of a payment being made.
 */
public class KXQPayInfoBean implements Serializable {

    public String product_id;
    /**
     * A string as received; nothing here parses or checks it.
     */
    public String price;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
