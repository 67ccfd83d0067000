// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;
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
        void onError(int code, String message);
    }

    public interface AsyncRewardVideoLoadListener {
        void onLoad(List<IFissionRewardVideo> ads);
        void onError(int code, String message);
        void onMaterialCached();
        void onMaterialCacheFailed(int code, String message);
    }

    public interface AsyncInterstitialLoadListener {
        void onMaterialCacheFailed(int code, String msg);
        void onLoad(List<IFissionInterstitial> list);
        void onError(int code, String msg);
        void onMaterialCached();
    }

    public interface AsyncSplashLoadListener {
        void onLoad(List<IFissionSplash> list);
        void onError(int code, String message);
        void onMaterialCached();
        void onMaterialCacheFailed(int code, String message);
    }

    void loadNative(FissionSlot fissionSlot, com.zm.fissionsdk.api.interfaces.IFissionLoadManager.NativeLoadListener nativeLoader);

    void loadRewardVideo(FissionSlot fissionSlot, com.zm.fissionsdk.api.interfaces.IFissionLoadManager.AsyncRewardVideoLoadListener fissionRewardVideoLoader);
    void loadInterstitial(FissionSlot fissionSlot, com.zm.fissionsdk.api.interfaces.IFissionLoadManager.AsyncInterstitialLoadListener fissionInterstitialLoader);

    void loadDraw(FissionSlot fissionSlot, DrawLoadListener drawLoader);
    void loadSplash(FissionSlot fissionSlot, AsyncSplashLoadListener fissionSplashAdapter);



}
