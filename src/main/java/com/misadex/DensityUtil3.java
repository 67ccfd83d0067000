package com.misadex;

import com.obdario.chat.activity.ChatActivity;
import com.obdario.control.init.ApplicationBase;

public class DensityUtil3 {
    public static int dpToPx(ChatActivity p0, float p1) { return 0; }

    public Object dp2px(ApplicationBase p0, int p1) { return null; }

    public static Object dip2px(ApplicationBase p0, float p1) { return null; }

    public static Object a(ApplicationBase p0, float p1) { return null; }
}
