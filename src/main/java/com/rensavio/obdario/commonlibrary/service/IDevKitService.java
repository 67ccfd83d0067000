package com.rensavio.obdario.commonlibrary.service;

/**
 * 测试工具箱模块对外暴露接口
 *
 */
public interface IDevKitService  extends IModuleInitService{
}
