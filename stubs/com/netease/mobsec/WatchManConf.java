// Stand-in for NetEase Yidun mobsec (com.netease.mobsec), a vendor AAR no registry serves: the anti-cheat engine is not on this device, so init reports that and tokens come back empty.
package com.netease.mobsec;

public class WatchManConf {
    private boolean collectApk;
    private boolean collectSensor;

    public void setCollectApk(boolean collectApk) {
        this.collectApk = collectApk;
    }

    public void setCollectSensor(boolean collectSensor) {
        this.collectSensor = collectSensor;
    }
}
