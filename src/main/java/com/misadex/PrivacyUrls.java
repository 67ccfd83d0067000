/*
 * Privacy, policy and membership page addresses, each built from the base host that ApiRequests
 * returns when the interface is first initialized, and fixed after that.
 */
package com.misadex;

/**
 * 隐私相关链接
 */
public interface PrivacyUrls {

    String privacyUrl = "http://user." + ApiRequests.getBaseHost() + "/privacy.php";
    String privacySdkUrl = "http://user."+ApiRequests.getBaseHost()+"/privacy_sdk.php";
    String privacyInformationUrl = "http://user."+ApiRequests.getBaseHost()+"/privacy_information.php";

    String policyUrl = "http://user."+ApiRequests.getBaseHost()+"/policy.php";

    String membershipUrl = "http://user."+ApiRequests.getBaseHost()+"/membership.html";

}
