/*
 * Abstract callback that receives a failed request's error code, URL and throwable.
 */
package com.zj.zjsdkplug.internal.network;

public abstract class ErrorListener {
    public abstract boolean onError(int errorCode, String url, Throwable error);
}
