/*
 * Base for every module interface in this package: ARouter's IProvider plus an initModule(Context)
 * hook.
 */
package com.rensavio.obdario.commonlibrary.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 各模块初始化对外暴露接口
 *
 */
public interface IModuleInitService extends IProvider{

    void initModule(Context context);

}
