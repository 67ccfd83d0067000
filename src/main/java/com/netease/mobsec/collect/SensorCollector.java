/*
 * Keeps the latest readings from the accelerometer, orientation, gravity and light sensors as
 * comma-joined strings. start() gets the sensor service and registers this object as the listener
 * for each default sensor at normal delay. The platform then calls onSensorChanged, which
 * overwrites the field for that event's sensor type, and the getters return whatever was last
 * stored. stop() unregisters and drops the manager, so start() has to run again before new
 * readings arrive. Each field starts as an empty string and keeps that value until its sensor
 * reports.
 */
package com.netease.mobsec.collect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorCollector implements SensorEventListener {
    public Context context;
    public SensorManager sensorManager;
    public Sensor accelerometerSensor;
    public Sensor orientationSensor;
    public Sensor gravitySensor;
    public Sensor lightSensor;

    public String accelerometerValues = "";
    public String orientationValues = "";
    public String gravityValues = "";
    public String lightValue = "";

    public SensorCollector(Context context) {
        this.context = context;
    }

    public boolean start() {
        // With no sensor service, start() returns false before any listener is registered.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return false;
        }

        // 加速度传感器
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The result of registerListener is not checked, so a missing sensor does not change what
        // start() returns.
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // 方向传感器
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // 重力传感器
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);

        // 光线传感器
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // True only means the sensor service was found, not that any of the four sensors exists or
        // was registered.
        return true;
    }

    public void stop() {
        if (sensorManager != null) {
            // One unregisterListener(this) call removes all four registrations, and nulling the
            // manager makes a second stop() do nothing.
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    public String getAccelerometerValues() {
        return accelerometerValues;
    }

    public String getOrientationValues() {
        return orientationValues;
    }

    public String getGravityValues() {
        return gravityValues;
    }

    public String getLightValue() {
        return lightValue;
    }

    /**
     * Accuracy changes are ignored, so the stored strings never carry accuracy information.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do Nothing
    }

    /**
     * Called by the sensor service for each registered sensor; it replaces one field and keeps no
     * history.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }

        // The event's type chooses the field: an accelerometer event with values 0.1, 9.8 and 0.2
        // becomes "0.1,9.8,0.2", light stores only values[0], and other types leave every field
        // unchanged.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // 方向传感器
            orientationValues = String.valueOf(event.values[0]) + ','
                    + String.valueOf(event.values[1]) + ','
                    + String.valueOf(event.values[2]);
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 加速度传感器
            accelerometerValues = String.valueOf(event.values[0]) + ','
                    + String.valueOf(event.values[1]) + ','
                    + String.valueOf(event.values[2]);
        } else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // 光线传感器
            lightValue = String.valueOf(event.values[0]);
        } else if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            // 重力传感器
            gravityValues = String.valueOf(event.values[0]) + ','
                    + String.valueOf(event.values[1]) + ','
                    + String.valueOf(event.values[2]);
        }
    }
}
