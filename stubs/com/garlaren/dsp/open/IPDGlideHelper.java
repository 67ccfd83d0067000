// Stand-in for the Garlaren DSP ad SDK (not served by any registry): the image loading helper; it fetches nothing, so an image view keeps its placeholder and a listener hears that the load failed.
package com.garlaren.dsp.open;
import android.widget.ImageView;
import android.content.Context;

public class IPDGlideHelper {

    public interface RequestListener {
        default void onResourceReady() { }
        default void onLoadFailed(Exception e) { }
    }

    public static void loadImageCenterCrop(Context context, ImageView view, String url) { }

    public static void loadImage(Context context, ImageView view, String url) { }

    public static void loadImage(Context context, ImageView view, String url, RequestListener listener) {
        if (listener != null) {
            listener.onLoadFailed(new Exception("images are not fetched: " + url));
        }
    }

    public static void loadImageRoundedCorners(Context context, ImageView view, String url, int radius) { }
}
