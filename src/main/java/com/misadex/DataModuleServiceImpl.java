package com.misadex;

import android.content.Context;

import com.rensavio.obdario.commonlibrary.service.IDataModuleService;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 数据模块
 */
@Route(path = "/commondata/DataModuleServiceImp")
public class DataModuleServiceImpl implements IDataModuleService {
    /**
     * Runs init first, then sets the database's debug logging from the environment's flag.
     */
    @Override
    public void initModule(Context context) {
        init(context);
        DaoManager.getInstance().setDebug(AppEnv.debugFlag);
    }

    @Override
    public void init(Context context) {

    }
}
