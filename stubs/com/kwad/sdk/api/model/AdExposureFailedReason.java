// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public String adnMaterialUrl;
    public int adnMaterialType;
    public String adRequestId;
    public int isClick;
    public int isShow;
    public String adTitle;
    public String adUserName;
    public String adnName;
    public int adnType;
    public int winEcpm;

    public void setWinEcpm(int p0) {
        this.winEcpm = p0;
    }
    public void setAdnType(int p0) {
        this.adnType = p0;
    }
    public void setAdnName(String p0) {
        this.adnName = p0;
    }
    public void setAdUserName(String p0) {
        this.adUserName = p0;
    }
    public void setAdTitle(String p0) {
        this.adTitle = p0;
    }
    public void setIsShow(int p0) {
        this.isShow = p0;
    }
    public void setIsClick(int p0) {
        this.isClick = p0;
    }
    public void setAdRequestId(String p0) {
        this.adRequestId = p0;
    }
    public void setAdnMaterialType(int p0) {
        this.adnMaterialType = p0;
    }
    public void setAdnMaterialUrl(String p0) {
        this.adnMaterialUrl = p0;
    }
}
