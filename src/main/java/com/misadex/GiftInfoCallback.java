package com.misadex;

import com.obdario.model.entity.H5GiftBean;

public class GiftInfoCallback {
    public GiftInfoCallback(JsCallback p0, H5GiftBean p1) {
    }
}
