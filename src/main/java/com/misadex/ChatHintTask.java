package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class ChatHintTask {
    public ChatHintTask(ResultCallback7<BaseBean> p0, String p1, String p2) {
    }
}
