// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;
import android.app.Activity;
import android.view.View;

public interface IFissionInterstitial {

    public interface InterstitialInteractionListener {
        default void onShow() { }
        default void onClick(View view) { }
        default void onShowFailed(int code, String msg) { }
        default void onClose() { }
    }

    String getSid();
    void onBidSuccess(String message);
    void onBidFail(String message, String message2);
    int getECpm();
    void destroy();
    void setInterstitialInteractionListener(com.zm.fissionsdk.api.interfaces.IFissionInterstitial.InterstitialInteractionListener fissionInterstitialStd);
    void showInterstitial(Activity activity);

}
