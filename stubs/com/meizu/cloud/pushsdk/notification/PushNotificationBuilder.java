// Stand-in for Meizu push (com.meizu.cloud.pushsdk), not served; push delivers nothing here: how pushed notifications look.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
