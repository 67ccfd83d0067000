// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx;
import com.bytedance.sdk.djx.model.DJXError;

public class DJXSdk {

    private static DJXSdkConfig config;
    private static boolean started;

    public static boolean isStartSuccess() { return started; }

    public static void init(android.content.Context context, String appId, DJXSdkConfig sdkConfig) {
        config = sdkConfig;
    }
    /** Makes the drama pages: a plain placeholder page each (the SDK's player is not part of this build). */
    public static WidgetFactory factory() { return new WidgetFactory(); }

    public static final class WidgetFactory {
        /**
         * params are ignored here; the SDK configures the page from them.
         */
        public IDJXWidget createDramaHome(com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams params) {
            return placeholder();
        }

        public IDJXWidget createDraw(com.bytedance.sdk.djx.params.DJXWidgetDrawParams params) {
            return placeholder();
        }

        private static IDJXWidget placeholder() {
            IDJXWidget widget = new IDJXWidget();
            widget.fragment = new androidx.fragment.app.Fragment();
            return widget;
        }
    }

    public interface StartListener {
        default void onStartComplete(boolean result, String msg, DJXError djxError) { }
    }

    /** Starts once init has run; the drama widgets themselves are not part of this build. */
    public static void start(StartListener startListener) {
        started = config != null;
        if (startListener != null) {
            startListener.onStartComplete(started, started ? "" : "init first", null);
        }
    }
}
