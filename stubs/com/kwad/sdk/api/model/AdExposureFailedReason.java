// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {

    public void setWinEcpm(int p0) { }
    public void setAdnType(int p0) { }
    public void setAdnName(String p0) { }
    public void setAdUserName(String p0) { }
    public void setAdTitle(String p0) { }
    public void setIsShow(int p0) { }
    public void setIsClick(int p0) { }
    public void setAdRequestId(String p0) { }
    public void setAdnMaterialType(int p0) { }
    public void setAdnMaterialUrl(String p0) { }
}
