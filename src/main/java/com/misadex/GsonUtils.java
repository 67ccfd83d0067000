package com.misadex;

import com.obdario.match.entity.VideoMatchQuitBean;

public class GsonUtils {
    public static Object fromJson(String p0, Class<VideoMatchQuitBean> p1) { return null; }
}
