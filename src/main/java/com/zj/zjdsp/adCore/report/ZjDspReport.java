/*
 * Sends ad event reports. Each eventReport call wraps the ad data, event name and message in a
 * ZjDspReportItem and passes it to a ZjDspReportRunnable through the lazily created shared
 * instance. For show and click events it then also fires a GET at every impression or click notice
 * URL the ad carries. Both stages hand their requests to the xUtils HTTP client with callbacks.
 * Each stage catches its own exceptions, so a failure while building the report item does not stop
 * the notice URLs from being hit.
 */
package com.zj.zjdsp.adCore.report;

import android.util.Log;

import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.util.concurrent.ThreadPoolExecutor;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZjDspReport {
    private static ZjDspReport instance = null;
    private ThreadPoolExecutor mPoolExecutor;
    private final int POOL_SIZE = 3;
    private ZjDspReport(){

    }
    public static final String EVENT_DOWNLOAD_START = "EVENT_DOWNLOAD_START";
    public static final String EVENT_DOWNLOAD_SUCCESS = "EVENT_DOWNLOAD_SUCCESS";
    public static final String EVENT_DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";
    public static final String EVENT_INSTALL_START = "EVENT_INSTALL_START";
    public static final String EVENT_INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";
    public static final String EVENT_INSTALL_FAIL = "EVENT_INSTALL_FAIL";
    public static final String EVENT_PAGE_OPEN = "EVENT_PAGE_OPEN";
    public static final String EVENT_PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";
    public static final String EVENT_PAGE_CLOSE = "EVENT_PAGE_CLOSE";
    public static final String Event_Start = "EVENT_START";
    public static final String EVENT_Finish = "EVENT_FINISH";
    public static final String EVENT_Close = "EVENT_CLOSE";
    public static final String Event_Load = "EVENT_LOAD";
    public static final String Event_Show = "EVENT_SHOW";
    public static final String Event_Click = "EVENT_CLICK";
    public static final String Event_Error = "EVENT_ERROR";
    public static final String Event_Other = "EVENT_OTHER";

    /**
     * Passes straight through to the three-argument eventReport, with logMsg unchanged.
     */
    public static void logReport(ZjDspAdItemData adItemData, String event, String logMsg){
        eventReport(adItemData, event, logMsg);
    }
    /**
     * Reuses the event name as the message, so eventReport(ad, Event_Show) reports the message
     * "EVENT_SHOW".
     */
    public static void eventReport(ZjDspAdItemData adItemData, String event){
        eventReport(adItemData, event, event);
    }
    /**
     * Creates the shared instance on first use. The second null check, inside the class lock,
     * stops two threads that both saw null from each building one.
     */
    private static ZjDspReport getSingleton() {

        if (instance == null) {
            synchronized (ZjDspReport.class) {
                if (instance == null) {
                    instance = new ZjDspReport();
                }
            }
        }
        return instance;
    }

    /**
     * Plain GET with no body or retry setting. Only a success response is logged; error, cancel
     * and finish are ignored.
     */
    private static void report(String url){
        Log.d("test","dspReport.url="+url);
        RequestParams entity = new RequestParams(url);
        x.http().request(HttpMethod.GET, entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String res) {
                Log.d("test","dspreport.onSuccess="+res);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    public static void eventReport(ZjDspAdItemData adItemData, String event, String logMsg){
        try {
            ZjDspReportItem reportItem = new ZjDspReportItem(adItemData, event, logMsg);
            ZjDspReportRunnable reportRunnable = new ZjDspReportRunnable(reportItem);
            getSingleton().pushReportRunnable(reportRunnable);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("test", "ZjDspReport.eventReport.e="+e.toString());
        }
        // Runs whatever happened in the first block. A null event makes equals throw here, and the
        // catch below swallows it, so no notice URLs are sent.
        try {
            // Only Event_Show and Event_Click reach notice URLs. An ad with three
            // impress_notice_urls gets three GETs in list order, and duplicate entries are each
            // sent.
            if (event.equals(Event_Show)) {
                if (adItemData != null && adItemData.impress_notice_urls != null && adItemData.impress_notice_urls.size() > 0) {
                    for (String url : adItemData.impress_notice_urls
                    ) {
                        report(url);
                    }
                }
            } else if (event.equals(Event_Click)) {
                if (adItemData != null && adItemData.click_notice_urls != null && adItemData.click_notice_urls.size() > 0) {
                    for (String url : adItemData.click_notice_urls
                    ) {
                        report(url);
                    }
                }
            }
        }catch (Exception e){
        }
    }
    /**
     * Sends at once on the caller's thread by calling report(); the Thread subclass is never
     * started here.
     */
    void pushReportRunnable(ZjDspReportRunnable reportRunnable){
        reportRunnable.report();
    }

}
