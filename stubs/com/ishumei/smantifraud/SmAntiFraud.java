// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud), a vendor AAR no registry serves: keeps the options and a device id made on this device; collects and sends nothing.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

public class SmAntiFraud {

    private static final String PREFS = "smantifraud";
    private static final String KEY_DEVICE_ID = "device_id";

    private static SmOption sOption;
    private static String sDeviceId = "";

    /** Starts the SDK: the device id is made once and kept in the app's preferences. */
    public static synchronized boolean create(Context context, SmOption option) {
        sOption = option;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        sDeviceId = id;
        return true;
    }

    /** The id of this device, or "" before create. */
    public static synchronized String getDeviceId() {
        return sDeviceId;
    }

    /** What the SDK is started with. */
    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String ainfoKey;
        private Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setAinfoKey(String ainfoKey) {
            this.ainfoKey = ainfoKey;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }
}
