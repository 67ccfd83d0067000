/*
 * Keeps the host app's privacy switches and extra user data in one shared object, so the rest of
 * the SDK can ask whether it may read a kind of device data itself or must take the host's value.
 * The constructor registers an update listener with ZjCustomController and then runs
 * syncController once. Each later host update runs syncController again and then asks
 * ConfigManager for remote config. syncController puts the host's Controller into the single
 * ControllerWrapper and copies the extra user data into extraUserData. ControllerWrapper answers
 * the permission checks and getters, and DeviceLocation carries the location it builds.
 */
package com.zj.zjsdkplug.internal.device;

import android.location.Location;

import com.zj.zjsdk.ZjCustomController;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomControllerManager {
    public static final String TAG = "CustomController";

    public static CustomControllerManager instance;
    /**
     * Local copy of the host's extra user data. syncController replaces the whole content whenever
     * the host supplies a non-empty map, and getExtraValue and isEnabled read it.
     */
    public final HashMap<String, String> extraUserData = new HashMap<>();

    /**
     * One wrapper serves the life of the manager. syncController swaps the Controller inside it,
     * so callers that kept the wrapper from getControllerWrapper see each update.
     */
    public final ControllerWrapper controllerWrapper = new ControllerWrapper();

    public CustomControllerManager() {
        try {
            // Registration sits in its own try, so a failure here still lets the initial sync
            // below run. On each host update, the controller is re-read first and remote config is
            // requested after.
            ZjCustomController.getInstance().registerUpdateListener(new Runnable() {
                @Override
                public void run() {
                    syncController();
                    ConfigManager.getInstance().requestRemoteConfig();
                }
            });
        } catch (Throwable e) {}

        syncController();
    }

    /**
     * The method has two independent steps. If reading the controller throws, it logs a warning
     * and returns before the extra data step. A null controller is skipped and leaves the previous
     * one in the wrapper.
     */
    public final void syncController() {
        try {
            final ZjCustomController.Controller result = ZjCustomController.getInstance().getCustomController();
            if (result != null) {
                Logger.logChunked("ZjSdk", Logger.formatTag(TAG, "\u5df2\u914d\u7f6e ZjCustomController"));
                controllerWrapper.update(result);
            }
        } catch (Throwable e) {
            Logger.sdkWarnWithStack(TAG, "constructor error", e);
            return;
        }

        try {
            // Only a non-empty map replaces the stored one. A null or empty map leaves the last
            // copied values in place.
            final HashMap<String, String> extraUserData = ZjCustomController.getInstance().getExtraUserData();
            if (extraUserData != null && !extraUserData.isEmpty()) {
                this.extraUserData.clear();
                this.extraUserData.putAll(extraUserData);
                // The host's data is then set to null, so the stored copy is what later reads see.
                ZjCustomController.getInstance().setExtraUserData(null);
            }
        } catch (Throwable e) {}
    }

    public static CustomControllerManager getInstance() {
        if (instance == null) {
            instance = new CustomControllerManager();
        }
        return instance;
    }

    /**
     * Returns the stored value, or an empty string when the key is absent or the map is empty. For
     * example, with {"channel"="a"}, getExtraValue("channel") gives "a" and getExtraValue("x")
     * gives "".
     */
    public String getExtraValue(final String key) {
        if (extraUserData != null && !extraUserData.isEmpty()) {
            final String value = extraUserData.get(key);
            if (value != null)  return value;
        }
        return "";
    }

    /**
     * Switches default to on, and only the exact value "0" turns a key off. So "0" gives false,
     * while "1", "false", "" or a missing key all give true.
     */
    public boolean isEnabled(final String key) {
        if (extraUserData != null && !extraUserData.isEmpty()) {
            final String value = extraUserData.get(key);
            if (value != null && value.equals("0")) return false;
        }
        return true;
    }

    final public ControllerWrapper getControllerWrapper() {
        return this.controllerWrapper;
    }

    /**
     * All methods follow one rule: a can* method returning true means the SDK may collect that
     * data itself. A getter returns the host-supplied value only when a controller is set and the
     * matching can* method says false; otherwise it returns an empty value.
     */
    final static public class ControllerWrapper {

        /**
         * Null until the host provides a controller. While it is null, every can* method returns
         * true and every getter returns an empty value.
         */
        public ZjCustomController.Controller controller;

        public void update(final ZjCustomController.Controller controller) {
            this.controller = controller;
        }

        /**
         * With no controller the answer is true. Otherwise the host decides, and anything the host
         * call throws reaches the caller, as in the other unguarded checks.
         */
        public boolean canUseNetworkState() {
            return this.controller == null || this.controller.canUseNetworkState();
        }

        public boolean canReadInstalledPackages() {
            return this.controller == null || this.controller.canReadInstalledPackages();
        }

        /**
         * If the host's canUseAndroidId call throws, the answer falls back to canUsePhoneState,
         * and that call may itself throw to the caller.
         */
        public boolean canUseAndroidId() {
            if (this.controller != null) {
                try {
                    return controller.canUseAndroidId();
                } catch (Throwable e) {
                    return controller.canUsePhoneState();
                }
            }
            return true;
        }

        public boolean canUseOaid() {
            return this.controller == null || this.controller.canUseOaid();
        }

        public boolean canUseGaid() {
            return this.controller == null || this.controller.canUseGaid();
        }

        public boolean canUseMacAddress() {
            return this.controller == null || this.controller.canUseMacAddress();
        }

        /**
         * Here a throwing host call is swallowed and the answer becomes true.
         * canReadNearbyWifiList, canRecordAudio and canReadBootId behave the same way.
         */
        public boolean canUseSensor() {
            if (this.controller != null) {
                try {
                    return this.controller.canUseSensor();
                } catch (Throwable e) {

                }
            }
            return true;
        }

        public boolean canReadLocation() {
            return this.controller == null || this.controller.canReadLocation();
        }

        public boolean canUsePhoneState() {
            return this.controller == null || this.controller.canUsePhoneState();
        }

        public boolean canUseStoragePermission() {
            return this.controller == null || this.controller.canUseStoragePermission();
        }

        public boolean canReadNearbyWifiList() {
            if (this.controller != null) {
                try {
                    return this.controller.canReadNearbyWifiList();
                } catch (Throwable e) {

                }
            }
            return true;
        }

        public boolean canRecordAudio() {
            if (this.controller != null) {
                try {
                    return this.controller.canRecordAudio();
                } catch (Throwable e) {

                }
            }
            return true;
        }

        /**
         * Uses the same fallback as canUseAndroidId: if the host call throws, canUsePhoneState
         * gives the answer.
         */
        public boolean canUseSimOperator() {
            if (this.controller != null) {
                try {
                    return this.controller.canUseSimOperator();
                } catch (Throwable e) {
                    return controller.canUsePhoneState();
                }
            }
            return true;
        }

        public boolean canReadBootId() {
            if (this.controller != null) {
                try {
                    return controller.canReadBootId();
                } catch (Throwable e) {

                }
            }
            return true;
        }

        /**
         * For example, canUseAndroidId false gives controller.getAndroidId(), while true or no
         * controller gives "". getOaid, getImei, getGaid and getMacAddress gate their values the
         * same way.
         */
        public String getAndroidId() {
            if (this.controller != null) {
                if (!this.canUseAndroidId()) {
                    return this.controller.getAndroidId();
                }
            }
            return "";
        }

        public String getOaid() {
            if (this.controller != null) {
                if (!this.canUseOaid()) {
                    return this.controller.getOaid();
                }
            }
            return "";
        }

        public String getImei() {
            if (this.controller != null) {
                if (!this.canUsePhoneState()) {
                    return this.controller.getImei();
                }
            }
            return "";
        }

        public String[] getImeis() {
            if (this.controller != null) {
                if (!this.canUsePhoneState()) {
                    return this.controller.getImeis();
                }
            }
            return new String[0];
        }

        /** Where getGaid's value comes from: "host" when the host hands it over, "sdk" when the SDK may read it itself. */
        public String getGaidSource() {
            // For example, a controller whose canUseGaid is false gives "host", while canUseGaid
            // true or no controller gives "sdk".
            return this.controller != null && !this.canUseGaid() ? "host" : "sdk";
        }

        /** Where getOaid's value comes from, as getGaidSource. */
        public String getOaidSource() {
            return this.controller != null && !this.canUseOaid() ? "host" : "sdk";
        }

        public String getGaid() {
            if (this.controller != null) {
                if (!this.canUseGaid()) {
                    return this.controller.getGaid();
                }
            }
            return "";
        }

        public String getMacAddress() {
            if (this.controller != null) {
                if (!this.canUseMacAddress()) {
                    return this.controller.getMacAddress();
                }
            }
            return "";
        }

        /**
         * The host getter has its own try, so a throwing call yields "", as in getSimOperatorName.
         */
        public String getSimOperatorCode() {
            if (this.controller != null) {
                if (!this.canUseSimOperator()) {
                    try {
                        return this.controller.getSimOperatorCode();
                    } catch (Throwable e) {

                    }
                }
            }
            return "";
        }

        public String getSimOperatorName() {
            if (this.controller != null) {
                if (!this.canUseSimOperator()) {
                    try {
                        return this.controller.getSimOperatorName();
                    } catch (Throwable e) {

                    }
                }
            }
            return "";
        }

        public List<String> getInstalledPackages() {
            if (this.controller != null) {
                if (!this.canReadInstalledPackages()) {
                    return this.controller.getInstalledPackages();
                }
            }
            return new ArrayList<>();
        }

        /**
         * Starts from latitude and longitude 0.0 with every other field zero. It fills this in
         * only when the SDK may not read location itself and a controller is set.
         */
        public CustomControllerManager.DeviceLocation getLocation() {
            final CustomControllerManager.DeviceLocation deviceLocation = new CustomControllerManager.DeviceLocation(0.0d, 0.0d);
            if (!this.canReadLocation()) {
                if (this.controller != null) {
                    try {
                        // A typed host location fills all six fields. A null result falls through
                        // and returns the zero location.
                        final ZjCustomController.ZJLocation location = this.controller.getLocation();
                        if (location != null) {
                            deviceLocation.setLatitude(location.getLatitude());
                            deviceLocation.setLongitude(location.getLongitude());
                            deviceLocation.setAltitude(location.getAltitude());
                            deviceLocation.setSpeed(location.getSpeed());
                            deviceLocation.setBearing(location.getBearing());
                            deviceLocation.setTime(location.getLocTimeMS());
                            return deviceLocation;
                        }
                    } catch (Throwable e) {
                        // older controllers may return an android.location.Location instead
                        try {
                            // Finds getLocation declared on the controller's own runtime class and
                            // calls it reflectively. An android Location fills only latitude,
                            // longitude and time, so altitude, speed and bearing stay 0.
                            final Method getGpsLocation = this.controller.getClass().getDeclaredMethod("getLocation");
                            final Object l = getGpsLocation.invoke(controller);
                            if (l instanceof Location) {
                                deviceLocation.setLatitude(((Location) l).getLatitude());
                                deviceLocation.setLongitude(((Location) l).getLongitude());
                                deviceLocation.setTime(((Location) l).getTime());
                            }
                        } catch (Throwable e2) {

                        }
                    }
                }
            }
            // Returns the partly filled location from the reflective path, or the zero location
            // when the SDK may read location itself, no controller is set, the host returned null,
            // or both lookups failed.
            return deviceLocation;
        }
    }

    /**
     * Mutable holder. The constructor sets only latitude and longitude, and the other fields stay
     * zero until their setters are called.
     */
    final static public class DeviceLocation {
        public double latitude;
        public double longitude;
        public double altitude = 0.0d;
        public float speed = 0.0f;
        public float bearing = 0.0f;
        public long time = 0L;

        public DeviceLocation(final double latitude, final double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getAltitude() {
            return this.altitude;
        }

        public double getLatitude() {
            return this.latitude;
        }

        public double getLongitude() {
            return this.longitude;
        }

        public float getSpeed() {
            return this.speed;
        }

        public long getTime() {
            return this.time;
        }

        public void setAltitude(final double altitude) {
            this.altitude = altitude;
        }

        public void setLatitude(final double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(final double longitude) {
            this.longitude = longitude;
        }

        public float getBearing() {
            return bearing;
        }

        public void setBearing(float bearing) {
            this.bearing = bearing;
        }

        public void setSpeed(final float speed) {
            this.speed = speed;
        }

        public void setTime(final long time) {
            this.time = time;
        }

    }
}
