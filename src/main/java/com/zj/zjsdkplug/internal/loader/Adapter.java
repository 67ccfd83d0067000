/*
 * Receives, per ad unit and its request info, the start of a request, then its result with a
 * priority and success flag, or an error code and message.
 */
package com.zj.zjsdkplug.internal.loader;
import com.zj.zjsdkplug.internal.report.AdReportData;
import com.zj.zjsdkplug.internal.ad2.AdUnit;

public interface Adapter {
    void onStart(AdReportData.RequestInfo param, AdUnit request);
    void onResult(AdReportData.RequestInfo param, AdUnit request, int priority, boolean isSuccess);
    void onError(AdReportData.RequestInfo param, AdUnit request, int code, String msg);
}
