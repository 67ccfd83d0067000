// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.request;

/** One request for a code id: app and user ids, whether a download is confirmed first, the bid floor. */
public class DspAdRequest {
    public final String codeId;
    public String appId;
    public String userId;
    public boolean downloadConfirm = true;
    public int bidFloor;

    public DspAdRequest(String codeId) {
        this.codeId = codeId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void isDownloadConfirm(boolean confirm) {
        this.downloadConfirm = confirm;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }
}
