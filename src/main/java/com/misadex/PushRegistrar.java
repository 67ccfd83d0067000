package com.misadex;

import android.content.Context;

import com.obdario.pushlib.DeviceUtils;

/**
 * Holds the vendor push token. The vendor receivers (Xiaomi, Meizu, Huawei, Honor, OPPO) write
 * pushToken when their SDK reports a registration; the login request sends it to the server.
 * Push is not rebuilt here: register only notes the device's brand, no vendor SDK is started, so
 * no token arrives and nothing is delivered.
 */
public class PushRegistrar {

    /**
     * Stays "" until a vendor receiver writes it, so the login request sends an empty token until
     * then.
     */
    public static String pushToken = "";

    private static final PushRegistrar INSTANCE = new PushRegistrar();

    public Context appContext;
    public DeviceUtils.Brand brand;

    public static PushRegistrar getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        // A null context keeps the earlier context and brand.
        if (context == null) {
            return;
        }
        // This singleton keeps the application context, not the one passed in, so it holds no
        // Activity.
        appContext = context.getApplicationContext();
        brand = DeviceUtils.getBrand();
    }
}
