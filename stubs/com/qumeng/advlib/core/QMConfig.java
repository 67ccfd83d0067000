// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;

import android.content.Context;

/** What the SDK is started with: the app context, the host's privacy controller and the init listener. */
public class QMConfig {
    public Context context;
    public QMCustomControl customControl;
    public ISdkInitListener sdkInitListener;

    public static class Builder {
        private final QMConfig config = new QMConfig();

        public Builder customControl(QMCustomControl qMCustomControl) {
            config.customControl = qMCustomControl;
            return this;
        }

        public Builder sdkInitListener(ISdkInitListener listener) {
            config.sdkInitListener = listener;
            return this;
        }

        public QMConfig build(Context context) {
            config.context = context;
            return config;
        }
    }
}
