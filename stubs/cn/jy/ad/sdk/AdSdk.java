// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk;
import android.content.Context;
import cn.jy.ad.sdk.jycfg.JyConfig;
import cn.jy.ad.sdk.jyinter.JyAdNative;

public class AdSdk {

    public static JyAdNative getAdManager() { return null; }

    public interface Callback {
        void onFail(int code, String msg);
        void onSuccess();
    }

    static void init(Context context, JyConfig jyConfig) { }


    static Object start(Callback callback) { return null; }
}
