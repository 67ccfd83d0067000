package com.zj.ads.core.modle;

public class AppInformation {

    public String getAppVersion() { return null; }
    public String getAppPackageName() { return null; }
    public String getPublisher() { return null; }
    public String getPrivacyAgreement() { return null; }
    public String getAppDesc() { return null; }
    public String getPermissionLink() { return null; }
}
