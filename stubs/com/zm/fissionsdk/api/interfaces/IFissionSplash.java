// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;
import android.view.ViewGroup;
import android.view.View;

public interface IFissionSplash {

    public interface SplashInteractionListener {
        default void onShow() { }
        default void onShowFailed(int code, String message) { }
        default void onPresent() { }
        default void onAdClick2() { }
        default void onSkip() { }
        default void onClick(View view) { }
        default void onClose() { }
    }

    String getSid();
    void onBidSuccess(String message);
    void onBidFail(String message, String message2);
    int getECpm();
    void destroy();
    void pause();
    void resume();
    void setSplashInteractionListener(com.zm.fissionsdk.api.interfaces.IFissionSplash.SplashInteractionListener fissionSplashWrapper);
    void showSplash(ViewGroup container);

    boolean isReady();
}
