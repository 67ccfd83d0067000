/*
 * Serializable holder of a gift id and a gift count. Both are kept as strings with plain
 * accessors, with no parsing or checks, so a count such as "abc" is stored as is.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class H5GiftBean implements Serializable {
    public String giftCount;
    public String giftId;

    public H5GiftBean() {
    }

    public String getGiftCount() {
        return this.giftCount;
    }

    public String getGiftId() {
        return this.giftId;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }
}
