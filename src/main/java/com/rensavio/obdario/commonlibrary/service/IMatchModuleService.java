package com.rensavio.obdario.commonlibrary.service;

/**
 * 大赛模块对外暴露接口
 *
 */
public interface IMatchModuleService extends IModuleInitService {

}
