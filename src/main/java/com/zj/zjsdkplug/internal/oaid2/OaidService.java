/*
 * Contract for checking OAID support and reading the OAID and VAID.
 */
package com.zj.zjsdkplug.internal.oaid2;

public interface OaidService {
    /**
     * 当前系统是否支持OAID
     */
    boolean isSupported();

    /**
     * 获取OAID
     */
    String getOAID() throws Exception;

    String getVaid();
}
