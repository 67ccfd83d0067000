// Stand-in for Meizu push (com.meizu.cloud.pushsdk), not served; push delivers nothing here: the result of a push status request.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
