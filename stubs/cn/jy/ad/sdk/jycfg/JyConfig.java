// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jycfg;
import java.util.Map;
import cn.jy.ad.sdk.jycfg.ctr.CustomController;

public class JyConfig {
    public boolean limitPersonalAds;
    public CustomController customController;
    public String appId;

    public static class Builder {
        public JyConfig build() {
            JyConfig built = new JyConfig();
            built.limitPersonalAds = limitPersonalAds;
            built.customController = customController;
            built.appId = appId;
            return built;
        }
        public Builder setExtraUserData(Map<String,Object> map) { return this; }
        public boolean limitPersonalAds;
        public Builder limitPersonalAds(boolean enabled) {
            this.limitPersonalAds = enabled;
            return this;
        }
        public CustomController customController;
        public String appId;
        public Builder customController(CustomController customController) {
            this.customController = customController;
            return this;
        }
        public Builder appId(String message) {
            this.appId = message;
            return this;
        }
    }

}
