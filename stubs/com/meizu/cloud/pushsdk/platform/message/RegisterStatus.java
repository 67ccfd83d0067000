// Stand-in for Meizu push (com.meizu.cloud.pushsdk), not served; push delivers nothing here: the result of registering for push, with the push id.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private String pushId;

    public String getPushId() {
        return pushId;
    }
}
