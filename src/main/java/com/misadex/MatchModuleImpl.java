/*
 * ARouter-registered match module service whose two initialisation callbacks are empty, so setting
 * the module up runs nothing.
 */
package com.misadex;

import android.content.Context;

import com.rensavio.obdario.commonlibrary.service.IMatchModuleService;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/match/MatchModuleImple")
public class MatchModuleImpl implements IMatchModuleService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void initModule(Context context) {

    }
}
