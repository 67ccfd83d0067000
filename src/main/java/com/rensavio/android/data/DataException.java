package com.rensavio.android.data;

/**
 * 封装操作库异常
 */
public class DataException extends Exception {
}
