/*
 * Timer task that samples four sensor readings and appends them, with a timestamp, to
 * DataCollector's shared buffer, capped at its record limit. It works on the collector's fields
 * directly, so start() must create the buffers before scheduling it.
 */
package com.netease.mobsec.collect;

import java.util.TimerTask;

import org.json.JSONObject;

public class CollectTask extends TimerTask {
    public final DataCollector collector;

    public CollectTask(DataCollector collector_) {
        this.collector = collector_;
    }

    @Override
    public void run() {
        try {
            long curTs = System.currentTimeMillis();
            // Past the deadline the collector stops, which cancels the timer, but this tick still
            // records its sample.
            if (DataCollector.isRunning() && curTs > DataCollector.getDeadline(this.collector)) {
                this.collector.stop();
            }

            String accValues = this.collector.deviceInfo.getAccelerometerValues();
            String gravityValues = this.collector.deviceInfo.getGravityValues();
            String orientationValues = this.collector.deviceInfo.getOrientationValues();
            String lightValues = this.collector.deviceInfo.getLightValue();
            JSONObject jsonObject2 = new JSONObject();
            // A sample is stored only when all four readings are non-empty.
            if (accValues.length() > 0 && gravityValues.length() > 0 && orientationValues.length() > 0 && lightValues.length() > 0) {
                jsonObject2.put("", accValues);
                jsonObject2.put("", gravityValues);
                jsonObject2.put("", orientationValues);
                jsonObject2.put("", lightValues);
                jsonObject2.put("", System.currentTimeMillis());
                if (this.collector.dataArray.length() < DataCollector.getMaxRecords(this.collector)) {
                    this.collector.dataArray.put(jsonObject2);
                }
                // With a limit of 10, the tenth append is rewritten in place at index 9, and each
                // later sample replaces index 9, so the first nine samples and the newest one are
                // kept.
                if (this.collector.dataArray.length() >= DataCollector.getMaxRecords(this.collector)) {
                    this.collector.dataArray.put(DataCollector.getMaxRecords(this.collector) - 1, jsonObject2);
                }
                // Rebinding on each tick re-attaches the array after drainData swaps in new
                // buffers.
                this.collector.currentObject.put("data", this.collector.dataArray);
            }
        } catch (Exception ignore) {
        }
    }
}
