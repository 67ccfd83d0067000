// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.api;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

/** The SDK's entry: started once with its config; ad requests are made from then on. */
public class AiClkAdManager {
    public static final String SDK_VERSION = "1.0.0";
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private QMConfig config;
    private boolean personalRecommend = true;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public void init(QMConfig qmConfig) {
        this.config = qmConfig;
        if (qmConfig != null && qmConfig.sdkInitListener != null) {
            qmConfig.sdkInitListener.onSdkInitCompleted();
        }
    }

    public void setPersonalRecommend(boolean enabled) {
        this.personalRecommend = enabled;
    }

    /** A request object once the SDK is started, null before; each request loads a placeholder ad. */
    public IMultiAdRequest createAdRequest() {
        if (config == null) {
            return null;
        }
        return new IMultiAdRequest() {
            @Override
            public void invokeADV(final AdRequestParam param) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (param.listener != null) {
                            param.listener.onADLoaded(new PlaceholderMultiAdObject());
                        }
                    }
                });
            }
        };
    }
}
