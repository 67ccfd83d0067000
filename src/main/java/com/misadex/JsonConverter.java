package com.misadex;

import com.obdario.common.entity.AfterBean;
import com.obdario.common.model.bean.CommonSettingBean;

public class JsonConverter {
    public Object fromJson(String p0, Class<CommonSettingBean> p1) { return null; }

    public String toJson(AfterBean p0) { return null; }
}
