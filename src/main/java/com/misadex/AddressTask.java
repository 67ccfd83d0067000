package com.misadex;

import com.obdario.common.entity.KXQSetAddressBean;

public class AddressTask {
    public AddressTask(TaskCallback<KXQSetAddressBean> p0, String p1, String p2) {
    }
}
