/*
 * Process-wide singleton that runs a timed sensor-sampling session and hands out the accumulated
 * samples as a JSON string. start() reads limits from RemoteConfig, starts the sensors and
 * schedules a CollectTask, which fills dataArray inside currentObject until the deadline passes
 * and stop() runs. drainData() returns the buffer and resets it; when no session is running it
 * first takes one fresh reading into the existing buffer. The running flag is static, so every
 * instance and the timer thread share it.
 */
package com.netease.mobsec.collect;

import android.content.Context;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataCollector {
    public static DataCollector instance = null;
    public SensorCollector deviceInfo;
    public JSONObject currentObject;
    public JSONArray dataArray;
    public static Context appContext;
    public static RemoteConfig config;
    public static boolean running;
    public long deadline;
    public int maxRecords;
    public long sessionMillis;
    public long samplePeriodMs;
    public Timer timer;


    public DataCollector(Context context_) {
        this.currentObject = null;
        this.dataArray = null;
        this.deadline = 0L;
        this.maxRecords = 0;
        this.sessionMillis = 0L;
        this.samplePeriodMs = 0L;
        this.timer = null;
        appContext = context_;
        if (this.deviceInfo == null) {
            this.deviceInfo = new SensorCollector(appContext);
        }
        config = new RemoteConfig(appContext);
    }

    /**
     * Double-checked lazy creation; the context passed on the first call is kept and later
     * contexts are ignored.
     */
    public static DataCollector getInstance(Context ctx) {
        if (instance == null) {
            synchronized (DataCollector.class){
                if (instance == null) {
                    instance = new DataCollector(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces both buffers with empty ones; the new object has no data key until the next
     * CollectTask tick adds it.
     */
    private void resetBuffers() {
        try {
            this.currentObject = null;
            this.dataArray = null;
            this.dataArray = new JSONArray();
            this.currentObject = new JSONObject();
        } catch (Exception ignore) {
        }
    }

    /**
     * Does nothing while a session is active, so a second start keeps the first deadline.
     */
    public void start() {
        if (running) {
            return;
        }

        this.maxRecords = config.getMaxRecords();
        this.sessionMillis = config.getSessionMillis();
        this.samplePeriodMs = config.getSamplePeriodMs();

        // A zero from the config selects a default: 10 records, 300000 ms (five minutes) per
        // session, and one sample every 1000 ms.
        if (this.maxRecords == 0) {
            this.maxRecords = 10;
        }

        if (this.sessionMillis == 0) {
            this.sessionMillis = 5*60*1000;
        }

        if (this.samplePeriodMs == 0) {
            this.samplePeriodMs = 1000;
        }

        running = true;

        long now = System.currentTimeMillis();
        this.deadline = now + sessionMillis;

        // stop() discards the timer because a cancelled Timer cannot schedule again, so a new one
        // is made here.
        if (this.timer == null) {
            this.timer = new Timer();
        }

        if (this.deviceInfo == null) {
            this.deviceInfo = new SensorCollector(appContext);
        }
        deviceInfo.start();
        // Buffers are reset before scheduling since the first run has zero delay and writes into
        // them at once.
        this.resetBuffers();

        try {
            CollectTask task = new CollectTask(this);
            this.timer.schedule(task, 0, samplePeriodMs);
        } catch (Exception ignore){
        }
    }

    public void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.deviceInfo != null) {
            this.deviceInfo.stop();
        }

        running = false;
    }

    public String drainData() {
        String dataString = "";
        // During a session the snapshot is taken and the buffers replaced, so each buffered sample
        // is returned at most once.
        if (running) {
            if (this.currentObject != null) {
                dataString = this.currentObject.toString();
                this.resetBuffers();
            }
        } else {

            // With no session, the sensors are restarted for one reading that overwrites the
            // newest buffered entry.
            if (this.deviceInfo != null) {
                this.deviceInfo.start();
            }

            try {
                JSONArray data = this.currentObject.getJSONArray("data");

                int l = data.length();
                String accelerometer = deviceInfo.getAccelerometerValues();
                String Gravity = deviceInfo.getGravityValues();
                String orientation = deviceInfo.getOrientationValues();
                String lightValues = deviceInfo.getLightValue();
                JSONObject jsonObject2 = new JSONObject();
                if (accelerometer.length() > 0 && Gravity.length() > 0 && orientation.length() > 0 && lightValues.length() > 0) {
                    jsonObject2.put("", accelerometer);
                    jsonObject2.put("", Gravity);
                    jsonObject2.put("", orientation);
                    jsonObject2.put("", lightValues);
                    jsonObject2.put("", System.currentTimeMillis());
                    // Below the limit the reading replaces index l-1, the last entry; an empty
                    // array gives index -1, which JSONArray.put rejects, so the catch returns an
                    // empty string. At or above the limit it replaces index maxRecords-1.
                    if(data.length() < this.maxRecords) {
                        data.put(l - 1, jsonObject2);
                    }
                    if (data.length() >= this.maxRecords) {
                        data.put(this.maxRecords - 1, jsonObject2);
                    }

                    this.deviceInfo.stop();
                } else {
                    // Any empty reading ends the call with an empty string and leaves the buffers
                    // untouched.
                    return dataString;
                }
                dataString = this.currentObject.toString();
            } catch (Exception ignore) {
                return dataString;
            }

            try {
                this.resetBuffers();
            } catch (Exception ignore) {
            }
        }
        return dataString;
    }

    public static boolean isRunning() {
        return running;
    }

    public static long getDeadline(DataCollector collector){
        return collector.deadline;
    }

    public static int getMaxRecords(DataCollector collector) {
        return collector.maxRecords;
    }
}
