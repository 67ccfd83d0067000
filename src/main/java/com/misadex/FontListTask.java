package com.misadex;

import com.obdario.more.entity.FontListResult;

public class FontListTask {
    public FontListTask(TaskCallback<FontListResult> p0) {
    }
}
