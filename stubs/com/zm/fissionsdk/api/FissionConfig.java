// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api;

public class FissionConfig {

    public static class Builder {
        public boolean debug;
        public IFissionRuntime fissionRuntime;
        public Builder setFissionRuntime(IFissionRuntime value) {
            this.fissionRuntime = value;
            return this;
        }

        public Builder setDebug(boolean enabled) {
            this.debug = enabled;
            return this;
        }
        public String channel;
        public Builder setChannel(String message) {
            this.channel = message;
            return this;
        }
        public String appName;
        public Builder setAppName(String message) {
            this.appName = message;
            return this;
        }
        public String appId;
        public Builder setAppId(String message) {
            this.appId = message;
            return this;
        }
        public String token;
        public Builder setToken(String message) {
            this.token = message;
            return this;
        }
    }

}
