package com.rensavio.obdario.commonlibrary.service;

/**
 * 数据建设模块对外暴露接口
 *
 */
public interface IDataModuleService extends IModuleInitService {

}
