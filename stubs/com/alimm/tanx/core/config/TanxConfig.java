// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core.config;

public class TanxConfig {
    public boolean enableSensor;
    public String appSecret;
    public String appKey;
    public String appId;
    public String imei;
    public String oaid;
    public boolean oaidSwitch;

    public static class Builder {
        public boolean enableSensor;
        public Builder setEnableSensor(boolean value) {
            this.enableSensor = value;
            return this;
        }

        public TanxConfig build() {
            TanxConfig built = new TanxConfig();
            built.enableSensor = enableSensor;
            built.appSecret = appSecret;
            built.appKey = appKey;
            built.appId = appId;
            built.imei = imei;
            built.oaid = oaid;
            built.oaidSwitch = oaidSwitch;
            return built;
        }

        public String appSecret;
        public boolean idAllSwitch;
        public boolean netDebug;
        public boolean debug;

        public Builder idAllSwitch(boolean enabled) {
            this.idAllSwitch = enabled;
            return this;
        }

        public Builder netDebug(boolean enabled) {
            this.netDebug = enabled;
            return this;
        }

        public Builder debug(boolean enabled) {
            this.debug = enabled;
            return this;
        }

        public Builder appSecret(String message) {
            this.appSecret = message;
            return this;
        }
        public String appKey;
        public Builder appKey(String message) {
            this.appKey = message;
            return this;
        }
        public String appId;
        public String imei;
        public String oaid;
        public boolean oaidSwitch;
        public Builder appId(String message) {
            this.appId = message;
            return this;
        }
        public Builder imei(String message) {
            this.imei = message;
            return this;
        }
        public Builder oaid(String message) {
            this.oaid = message;
            return this;
        }
        public Builder oaidSwitch(boolean enabled) {
            this.oaidSwitch = enabled;
            return this;
        }
    }

}
