package com.misadex;

import com.obdario.common.model.bean.CommonSettingBean;

public class BaseHttpTask<T, U, V> {
    public BaseHttpTask(TaskCallback<CommonSettingBean> p0) {
    }
}
