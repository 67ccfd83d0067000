// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.domain;

public class MsAdInfo {
    public String reqId;
    public String ecpm;

    public String getReqId() {
        return reqId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public static class PermissionBean {
        public String title;
        public String desc;
        public String getDesc() {
            return desc;
        }
        public String getTitle() {
            return title;
        }
    }

}
