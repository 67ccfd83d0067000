package com.zj.zjsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The host app's say over what the SDK and its networks may read from the device (its
 * Controller), and extra user data handed to the SDK. The SDK listens for updates.
 */
public class ZjCustomController {
    private static final ZjCustomController INSTANCE = new ZjCustomController();

    /**
     * Guarded by this; null and repeated listeners are never added.
     */
    private final List<Runnable> updateListeners = new ArrayList<>();
    private Controller customController;
    private HashMap<String, String> extraUserData;

    public static ZjCustomController getInstance() {
        return INSTANCE;
    }

    /**
     * Registering the same listener twice keeps one entry, so it runs once per update.
     */
    public synchronized void registerUpdateListener(Runnable listener) {
        if (listener != null && !updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    public synchronized Controller getCustomController() {
        return customController;
    }

    /**
     * Gives the stored map itself, or null before any data was set.
     */
    public synchronized HashMap<String, String> getExtraUserData() {
        return extraUserData;
    }

    /**
     * Stores the data; new data (not null) is announced to the update listeners.
     */
    public void setExtraUserData(HashMap<String, String> data) {
        List<Runnable> listeners;
        synchronized (this) {
            extraUserData = data;
            // Listeners are copied under the lock and run outside it, so one that registers
            // another listener does not change the list being walked.
            listeners = new ArrayList<>(updateListeners);
        }
        // Clearing the data to null is stored but not announced.
        if (data != null) {
            for (Runnable listener : listeners) {
                listener.run();
            }
        }
    }

    /**
     * What the SDK may read: everything is allowed until the host says otherwise, and the
     * values the host gives in place of the device's own are none.
     */
    public abstract static class Controller {
        public boolean canUseNetworkState() {
            return true;
        }

        public boolean canReadInstalledPackages() {
            return true;
        }

        public boolean canUseAndroidId() {
            return true;
        }

        public boolean canUseOaid() {
            return true;
        }

        public boolean canUseGaid() {
            return true;
        }

        public boolean canUseMacAddress() {
            return true;
        }

        public boolean canUseSensor() {
            return true;
        }

        public boolean canReadLocation() {
            return true;
        }

        public boolean canUsePhoneState() {
            return true;
        }

        public boolean canUseStoragePermission() {
            return true;
        }

        public boolean canReadNearbyWifiList() {
            return true;
        }

        public boolean canRecordAudio() {
            return true;
        }

        public boolean canUseSimOperator() {
            return true;
        }

        public boolean canReadBootId() {
            return true;
        }

        /**
         * A null substitute value means the host gives none.
         */
        public String getAndroidId() {
            return null;
        }

        public String getOaid() {
            return null;
        }

        public String getImei() {
            return null;
        }

        public String[] getImeis() {
            return null;
        }

        public String getGaid() {
            return null;
        }

        public String getMacAddress() {
            return null;
        }

        public String getSimOperatorCode() {
            return null;
        }

        public String getSimOperatorName() {
            return null;
        }

        public List<String> getInstalledPackages() {
            return null;
        }

        public ZJLocation getLocation() {
            return null;
        }
    }

    /** A position the host gives in place of the device's. */
    public static class ZJLocation {
        public double latitude;
        public double longitude;
        public double altitude;
        public float speed;
        public float bearing;
        public long locTimeMS;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getAltitude() {
            return altitude;
        }

        public float getSpeed() {
            return speed;
        }

        public float getBearing() {
            return bearing;
        }

        public long getLocTimeMS() {
            return locTimeMS;
        }
    }
}
