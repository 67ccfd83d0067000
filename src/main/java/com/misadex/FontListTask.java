package com.misadex;

import com.obdario.more.entity.FontListResult;

public class FontListTask {
    public FontListTask(ResultCallback7<FontListResult> p0) {
    }
}
