/*
 * Describes a conversion record as a source string plus a Callback holding a device id. Two
 * Callback subclasses each add one more value, a time string or a package name, and set both
 * values through their constructors. Because the callback field is typed as the base class, it can
 * hold either subclass.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class AppConvertInfo implements Serializable {
    public String from;
    public Callback callback;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static class Callback implements Serializable {
        public String device_id;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }
    }

    /**
     * Has only the two-argument constructor, so no no-arg instance can be made; the constructor
     * stores device_id through the inherited setter and action_time directly.
     */
    public static class TencentCallBack extends Callback implements Serializable {
        public String action_time;

        public TencentCallBack(String device_id, String action_time) {
            setDevice_id(device_id);
            this.action_time = action_time;
        }

        public String getAction_time() {
            return action_time;
        }

        public void setAction_time(String action_time) {
            this.action_time = action_time;
        }
    }

    /**
     * Built the same way as the subclass above, with package_name in place of action_time.
     */
    public static class BytedanceCallBack extends Callback implements Serializable {
        public String package_name;

        public BytedanceCallBack(String device_id, String package_name) {
            setDevice_id(device_id);
            this.package_name = package_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }
    }
}
