package com.misadex;

import com.obdario.common.entity.KXQSetAddressBean;

public class AddressTask {
    public AddressTask(ResultCallback7<KXQSetAddressBean> p0, String p1, String p2) {
    }
}
