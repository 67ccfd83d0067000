package com.misadex;

import com.rensavio.im.data.avc.beauty.BeautyConfigBean;

public class BeautyConfigStore {
    public static BeautyConfigBean getConfig() { return null; }
}
