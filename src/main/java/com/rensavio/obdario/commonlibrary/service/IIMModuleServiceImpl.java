package com.rensavio.obdario.commonlibrary.service;

/**
 * IM模块对外暴露接口
 */
public interface IIMModuleServiceImpl extends IModuleInitService {
}
