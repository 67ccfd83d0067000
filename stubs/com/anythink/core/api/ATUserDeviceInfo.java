// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.api;

public class ATUserDeviceInfo {
    public String devOaid;
    public String devImei;

    public void setDevImei(String message) {
        this.devImei = message;
    }
    public void setDevOaid(String message) {
        this.devOaid = message;
    }
}
