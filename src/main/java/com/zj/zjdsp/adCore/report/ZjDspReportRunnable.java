/*
 * Posts one ad event to the events endpoint. report copies every entry of the item's parameter map
 * into the form body, sets the client's retry limit, and marks the item as sent when a response
 * succeeds. run issues the same request and then spins until a callback sets onFinished.
 */
package com.zj.zjdsp.adCore.report;

import android.util.Log;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;
public class ZjDspReportRunnable extends Thread {
    ZjDspReportItem reportItem;
    ZjDspReportRunnable(ZjDspReportItem rptItem){
        reportItem = rptItem;
    }
    /**
     * Written on the HTTP callback thread and read by the loop in run; volatile makes that write
     * visible to the spinning thread.
     */
    volatile boolean onFinished;
    /**
     * Passed to setMaxRetryCount for the POST.
     */
    int retryCount = 2;
    public void report(){
        if (reportItem == null){
            return;
        }
        Map<String,String> paramMap = reportItem.getParamMap();
        RequestParams entity = new RequestParams("http://api.example/api/android/v1/events");
        for (Map.Entry<String, String> entry: paramMap.entrySet()) {
            entity.addBodyParameter(entry.getKey(), entry.getValue());
        }
        entity.setMaxRetryCount(retryCount);
        x.http().request(HttpMethod.POST, entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String res) {
                // Only success calls reportSucceed, so an error leaves the item unmarked.
                reportItem.reportSucceed();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                onFinished = true;
            }

            @Override
            public void onFinished() {
                onFinished = true;
            }
        });

    }
    @Override
    public void run() {
        Log.i(Thread.currentThread().getName(),"----Start to connect:");
        try {
            report();
            // Exits once onFinished or onCancelled has set the flag.
            while (!onFinished){}

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
