package com.misadex;

import com.obdario.chat.view.viewflow.MyViewFlowsType;

public class ChatMenuUtil {
    public static Object getMenuList(MyViewFlowsType p0) { return null; }
}
