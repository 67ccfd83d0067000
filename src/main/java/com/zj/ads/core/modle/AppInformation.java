package com.zj.ads.core.modle;

public class AppInformation {

    public String getAppVersion() { return null; }
    public String getAppPackageName() { return null; }
    public Object getPublisher() { return null; }
    public Object getPrivacyAgreement() { return null; }
    public String getAppDesc() { return null; }
    public Object getPermissionLink() { return null; }
}
