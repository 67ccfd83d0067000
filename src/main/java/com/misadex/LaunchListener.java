package com.misadex;

/**
 * Hands the launch tracker the device id it reports the launch with, when it asks for it.
 */
public interface LaunchListener {

    /**
     * Asked at most once per process. A null answer is stored as it is.
     */
    String getDeviceId();
}
