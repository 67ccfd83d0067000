package com.misadex;

import com.obdario.common.entity.AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean;

import android.app.Activity;

public class BlogGuidePopupDialog {
    public BlogGuidePopupDialog(Activity p0) {
    }

    public Object setConfig(BlogGuideMessagePopupConfBean p0) { return null; }

    public void dismiss() {}

    public void show() {}
}
