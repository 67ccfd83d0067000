package com.rensavio.obdario.commonlibrary.service;

/**
 * 通用模块对外暴露接口
 *
 */
public interface ICommonModuleService extends IModuleInitService {

}
