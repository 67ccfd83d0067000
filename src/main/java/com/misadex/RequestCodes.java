package com.misadex;

/**
 * 请求码
 */
public class RequestCodes {

    /** 请求 码 **/
    public static int REQUEST_CODE = 1001;
}
