/*
 * Callback that runs a checked bridge action; its return code reaches the page.
 */
package com.zj.zjsdkplug.internal.jsbridge2;

/**
 * js 调用广告动作处理
 */

public interface JsInvokeHandler {

    int handleInvoke(JsBridge bridge, int action, AdRequestParams requestParams);

}
