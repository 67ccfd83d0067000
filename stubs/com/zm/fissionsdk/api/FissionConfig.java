// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api;

import com.zm.fissionsdk.api.interfaces.IFissionRuntime;
import com.zm.fissionsdk.api.interfaces.IFissionWxMiniProgramListener;

import java.util.HashMap;
import java.util.Map;

public class FissionConfig {
    public boolean debug;
    public IFissionRuntime fissionRuntime;
    public String channel;
    public String appName;
    public String appId;
    public String token;
    public IFissionWxMiniProgramListener wxMiniProgramListener;
    public FissionSensitivityController sensitivityController;
    public String wxApiVer;
    public int wxOpensdkVer;
    public final Map<String, Object> globalConfig = new HashMap<>();

    public static class Builder {
        private final FissionConfig config = new FissionConfig();

        public Builder setFissionRuntime(IFissionRuntime value) {
            config.fissionRuntime = value;
            return this;
        }

        public Builder setDebug(boolean enabled) {
            config.debug = enabled;
            return this;
        }

        public Builder setChannel(String message) {
            config.channel = message;
            return this;
        }

        public Builder setAppName(String message) {
            config.appName = message;
            return this;
        }

        public Builder setAppId(String message) {
            config.appId = message;
            return this;
        }

        public Builder setToken(String message) {
            config.token = message;
            return this;
        }

        public Builder setWxMiniProgramListener(IFissionWxMiniProgramListener listener) {
            config.wxMiniProgramListener = listener;
            return this;
        }

        public Builder setSensitivityController(FissionSensitivityController controller) {
            config.sensitivityController = controller;
            return this;
        }

        public Builder setWxApiVer(String value) {
            config.wxApiVer = value;
            return this;
        }

        public Builder setWxOpensdkVer(int value) {
            config.wxOpensdkVer = value;
            return this;
        }

        public Builder addGlobalConfig(String key, Object value) {
            config.globalConfig.put(key, value);
            return this;
        }

        public FissionConfig build() {
            return config;
        }
    }
}
