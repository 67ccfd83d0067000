package com.misadex;

import com.obdario.chat.model.bean.UploadInfoBean;

public class ApiTaskEnable {
    public ApiTaskEnable(ResultCallback7<UploadInfoBean> p0, String p1) {
    }
}
