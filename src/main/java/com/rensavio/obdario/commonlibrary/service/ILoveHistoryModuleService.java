package com.rensavio.obdario.commonlibrary.service;

/**
 * 恋爱历史模块对外暴露接口
 *
 */
public interface ILoveHistoryModuleService extends IModuleInitService {

}
