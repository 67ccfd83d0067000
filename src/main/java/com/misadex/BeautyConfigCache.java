package com.misadex;

import com.rensavio.im.data.avc.beauty.BeautyConfigBean;

public class BeautyConfigCache {
    public static BeautyConfigBean getBeautyConfig() { return null; }
}
