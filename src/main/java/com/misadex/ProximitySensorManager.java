/*
 * Keeps one process-wide manager that ties the proximity sensor to a proximity screen-off wake
 * lock and reports near and far readings to a single listener. The constructor gets the wake lock
 * from the application's power service and looks up the sensor only if that works, so both stay
 * null on devices without support. startListening acquires the lock and registers for sensor
 * events; stopListening releases the lock and unregisters. Both return at once when there is no
 * wake lock.
 */
package com.misadex;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

public class ProximitySensorManager implements SensorEventListener {
    public static ProximitySensorManager instance = null;
    public SensorManager sensorManager;
    public Sensor proximitySensor;
    public PowerManager.WakeLock wakeLock;
    public DistanceListener distanceListener;
    
    /**
     * Created lazily on the first call; synchronized so that concurrent first calls build only one
     * instance.
     */
    public static final synchronized ProximitySensorManager getInstance() {
        if (instance == null) {
            instance = new ProximitySensorManager();
        }
        return instance;
    }
    
    public ProximitySensorManager() {

        try {
            PowerManager powerManager = (PowerManager) ApplicationBase.instance.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyWakeLockManager");
        } catch (Exception e) {
            AppLogs.e("MyWakeLockManager", "ProximityWakeLock unavailable.");
        }

        if (wakeLock != null) {
            sensorManager = (SensorManager) ApplicationBase.instance.getSystemService(Context.SENSOR_SERVICE);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }
    
    public void startListening(){
        if (wakeLock == null) {
            return;
        }
        // While ConfigManager2 reports active, no lock is taken and no sensor is registered.
        if (ConfigManager2.getInstance().isActive()) {
            return;
        }
        // Acquires only when the lock is not held, because a reference-counted wake lock acquired
        // twice would need two releases.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (proximitySensor != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
    
    public void stopListening(){
        if (wakeLock == null) {
            return;
        }
        // Releases only a held lock; a failure during release is logged and unregistering still
        // happens.
        if (wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                AppLogs.e("Morgan", "error:" + e.getLocalizedMessage());
            }
        }
        if (proximitySensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setDistanceListener(DistanceListener distanceListener) {
        this.distanceListener = distanceListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] sensorValue = event.values;

        int sensorType = event.sensor.getType();

        switch (sensorType) {
            case Sensor.TYPE_PROXIMITY: // 接近传感器
                // A reading of exactly 0 counts as near and any other distance as far; only the
                // first value of the event is read.
                if (sensorValue[0] == 0.0) {
                    if (distanceListener != null) {
                        distanceListener.onNear();
                        AppLogs.e("MyWakeLockManager", "distanceListener.onNear()");
                    }
                } else {
                    if (distanceListener != null) {
                        distanceListener.onFar();
                        AppLogs.e("MyWakeLockManager", "distanceListener.onFar()");
                    }
                }
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    public interface DistanceListener {
        void onFar();

        void onNear();

    }
}
