// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;
import android.app.Activity;
import android.view.View;

public interface IFissionDraw {

    public interface DrawInteractionListener {
        default void onShow() { }
        default void doShow(Activity activity) { }
        default void onClick(View view) { }
        default void onShowFailed(int code, String msg) { }
    }

    String getSid();
    void onBidSuccess(String p0);
    void onBidFail(String p0, String p1);
    int getECpm();
    void setVideoMute(boolean p0);
    void setDrawInteractionListener(com.zm.fissionsdk.api.interfaces.IFissionDraw.DrawInteractionListener p0);
    void setVideoListener(com.zm.fissionsdk.api.interfaces.IFissionDraw.DrawInteractionListener p0);
    android.view.View getDrawView(Activity activity);
    void destroy();

}
