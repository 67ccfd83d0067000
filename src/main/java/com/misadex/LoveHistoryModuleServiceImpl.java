package com.misadex;

import android.content.Context;

import com.rensavio.obdario.commonlibrary.service.ILoveHistoryModuleService;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * This is found through this ARouter path. initModule, init and attachBaseContext do nothing.
 */
@Route(path = "/love/LoveHistoryModuleServiceImpl")
public class LoveHistoryModuleServiceImpl implements ILoveHistoryModuleService {

    @Override
    public void initModule(Context context) {
        init(context);
    }

    @Override
    public void init(Context context) {

    }

    public void attachBaseContext(Context base) {

    }
}
