// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import java.util.Map;

public interface CpuAdView {

    public interface CpuAdViewInternalStatusListener {
        void onLpContentStatus(Map<String, Object> params);
        void onAdClick();
        void onAdImpression(String s);
        void onContentClick();
        void onExitLp();
        void onContentImpression(String s);
    }

    boolean onKeyBackDown(int keyCode, android.view.KeyEvent event);
    void requestData();
    void onPause();
    void onResume();
    Object getParent();
    void onDestroy();
}
