/*
 * Details of an advertised app: version, package, publisher, privacy agreement, description and
 * permission link. It has getters only, so it is filled through the public fields, and every field
 * starts null.
 */
package com.zj.ads.core.modle;

public class AppInformation {
    public String permissionLink;
    public String appDesc;
    public String privacyAgreement;
    public String publisher;
    public String appPackageName;
    public String appVersion;

    public String getAppVersion() {
        return appVersion;
    }
    public String getAppPackageName() {
        return appPackageName;
    }
    public String getPublisher() {
        return publisher;
    }
    public String getPrivacyAgreement() {
        return privacyAgreement;
    }
    public String getAppDesc() {
        return appDesc;
    }
    public String getPermissionLink() {
        return permissionLink;
    }
}
