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
        default void onError(int code, String message) { }
        default void onLoad(List<IFissionDraw> list) { }
    }

    public interface NativeLoadListener {
        default void onLoad(List<IFissionNative> list) { }
        default void onError(int code, String message) { }
    }

    public interface AsyncRewardVideoLoadListener {
        default void onLoad(List<IFissionRewardVideo> ads) { }
        default void onError(int code, String message) { }
        default void onMaterialCached() { }
        default void onMaterialCacheFailed(int code, String message) { }
    }

    public interface AsyncInterstitialLoadListener {
        default void onMaterialCacheFailed(int code, String msg) { }
        default void onLoad(List<IFissionInterstitial> list) { }
        default void onError(int code, String msg) { }
        default void onMaterialCached() { }
    }

    public interface AsyncSplashLoadListener {
        default void onLoad(List<IFissionSplash> list) { }
        default void onError(int code, String message) { }
        default void onMaterialCached() { }
        default void onMaterialCacheFailed(int code, String message) { }
    }

    void loadNative(FissionSlot fissionSlot, com.zm.fissionsdk.api.interfaces.IFissionLoadManager.NativeLoadListener nativeLoader);

    void loadRewardVideo(FissionSlot fissionSlot, com.zm.fissionsdk.api.interfaces.IFissionLoadManager.AsyncRewardVideoLoadListener fissionRewardVideoLoader);
    void loadInterstitial(FissionSlot fissionSlot, com.zm.fissionsdk.api.interfaces.IFissionLoadManager.AsyncInterstitialLoadListener fissionInterstitialLoader);

    void loadDraw(FissionSlot fissionSlot, DrawLoadListener drawLoader);
    void loadSplash(FissionSlot fissionSlot, AsyncSplashLoadListener fissionSplashAdapter);



}
