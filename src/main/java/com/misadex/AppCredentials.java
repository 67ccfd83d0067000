/*
 * Holds the app id, secret, device id and session token as public mutable fields with plain
 * getters and setters, so any holder of the object can change them.
 */
package com.misadex;

public class AppCredentials {
        public String sessionToken;
        public String appId;
        public String deviceId;
        public String appSecret;

        public AppCredentials(String appId, String appSecret) {
            // The session token starts as a fixed literal, not a constructor argument, until
            // setSessionToken replaces it; deviceId stays null until setDeviceId is called.
            this.sessionToken = "test88888";
            this.appId = appId;
            this.appSecret = appSecret;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public String getAppId() {
            return appId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /** The room (channel) these credentials join: the app id the engine logs in with. */
        public void setRoomId(String roomId) {
            // Overwrites appId, so getAppId returns the room id from then on and the constructor's
            // app id is lost.
            this.appId = roomId;
        }
}
