package com.misadex;

import com.obdario.me.model.bean.UserAboutMeDataBean.DataBean.PicData;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.ArrayList;

public class AboutMePicTask {
    public AboutMePicTask(ResultCallback7<BaseBean> p0, String p1, ArrayList<PicData> p2, String p3) {
    }

    public void execute() {}
}
