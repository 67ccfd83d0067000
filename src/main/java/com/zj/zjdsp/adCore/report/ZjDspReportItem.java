package com.zj.zjdsp.adCore.report;

import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.util.HashMap;
import java.util.Map;

/**
 * One event of a DSP ad to report: which ad (its title), the event, its message and when it
 * happened; it remembers whether the report went through.
 */
public class ZjDspReportItem {
    public final ZjDspAdItemData adItemData;
    public final String event;
    public final String logMsg;
    public final long time;
    /**
     * Stays false until reportSucceed is called. Nothing here resets it.
     */
    public boolean succeed;

    public ZjDspReportItem(ZjDspAdItemData adItemData, String event, String logMsg) {
        this.adItemData = adItemData;
        this.event = event;
        this.logMsg = logMsg;
        // The time is stamped at construction rather than at sending, so a later send still
        // carries the moment of the event.
        this.time = System.currentTimeMillis();
    }

    /** The form fields of the report; absent values are left out. */
    public Map<String, String> getParamMap() {
        Map<String, String> map = new HashMap<>();
        if (event != null) {
            map.put("event", event);
        }
        if (logMsg != null) {
            map.put("msg", logMsg);
        }
        if (adItemData != null && adItemData.title != null) {
            map.put("title", adItemData.title);
        }
        // time is the only field always sent, as milliseconds since the epoch in decimal.
        map.put("time", String.valueOf(time));
        return map;
    }

    public void reportSucceed() {
        succeed = true;
    }
}
