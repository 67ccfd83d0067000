// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;
import com.zm.fissionsdk.api.interfaces.IFissionNative;
import java.util.List;
import com.zm.fissionsdk.api.interfaces.IFissionDraw;

public interface IFissionLoadManager {

    public interface DrawLoadListener {
        void onError(int code, String message);
        void onLoad(List<IFissionDraw> list);
    }

    public interface NativeLoadListener {
        void onLoad(List<IFissionNative> list);
    }

    public interface AsyncRewardVideoLoadListener {
    }

    public interface AsyncInterstitialLoadListener {
    }

    public interface AsyncSplashLoadListener {
    }

}
