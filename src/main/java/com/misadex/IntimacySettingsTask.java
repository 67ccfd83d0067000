package com.misadex;

import com.obdario.chat.data.bean.IntimacySettingData;
import com.obdario.model.entity.HBaseBean;
import java.util.List;

public class IntimacySettingsTask {
    public IntimacySettingsTask(ResultCallback7<HBaseBean<List<List<IntimacySettingData>>>> p0, String p1) {
    }
}
