// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp;

import java.util.LinkedList;

/** What the DSP is started with: app id, switches, WeChat id, hosts, the host's privacy controller and the init callback. */
public class DspConfig {
    public String appId;
    public boolean debug;
    public boolean personalRecommend;
    public boolean programmaticRecommend;
    public String wxOpenId;
    public LinkedList<String> hosts;
    public DspCustomController customController;
    public DspInitCallback initCallback;

    public interface DspInitCallback {
        default void onFail(int i, String s) { }
        default void onSuccess() { }
    }

    public static class Builder {
        private final DspConfig config = new DspConfig();

        public Builder appId(String value) { config.appId = value; return this; }
        public Builder debug(boolean value) { config.debug = value; return this; }
        public Builder personalRecommend(boolean value) { config.personalRecommend = value; return this; }
        public Builder programmaticRecommend(boolean value) { config.programmaticRecommend = value; return this; }
        public Builder wxOpenId(String value) { config.wxOpenId = value; return this; }
        public Builder hosts(LinkedList<String> value) { config.hosts = value; return this; }
        public Builder customController(DspCustomController value) { config.customController = value; return this; }
        public Builder initCallback(DspInitCallback value) { config.initCallback = value; return this; }
        public DspConfig build() { return config; }
    }
}
