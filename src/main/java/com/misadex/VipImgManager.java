package com.misadex;

/**
 * Refreshes the VIP images (the "vip_img" map of the distributor config, which ResponseParser
 * reads back) by fetching the config again off the main thread.
 */
public class VipImgManager {

    public void refresh() {
        // Each call starts a new thread, so overlapping refreshes run side by side.
        Thread thread = new Thread(UserLoginBiz::applyRemoteConfig, "VipImgManager");
        thread.start();
    }
}
