// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk;
import android.content.Context;
import cn.jy.ad.sdk.jycfg.JyConfig;
import cn.jy.ad.sdk.jyinter.JyAdNative;

public class AdSdk {

    private static final JyAdNative AD_NATIVE = new PlaceholderAdNative();

    /** The placeholder network (see PlaceholderAdNative); null before init. */
    public static JyAdNative getAdManager() { return config != null ? AD_NATIVE : null; }

    public interface Callback {
        default void onFail(int code, String msg) { }
        default void onSuccess() { }
    }

    private static JyConfig config;

    public static void init(Context context, JyConfig jyConfig) {
        config = jyConfig;
    }

    /** Reports success once init has run. */
    public static void start(Callback callback) {
        if (callback == null) {
            return;
        }
        if (config != null) {
            callback.onSuccess();
        } else {
            callback.onFail(-1, "init first");
        }
    }
}
