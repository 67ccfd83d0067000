// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.open;
import android.widget.ImageView;
import android.content.Context;
import android.app.Activity;

public class IPDGlideHelper {

    public interface RequestListener {
        void onResourceReady();
        void onLoadFailed(Exception e);
    }

    static void loadImageCenterCrop(Activity p0, ImageView p1, String p2) { }
    static void loadImage(Context p0, ImageView p1, String p2) { }
    static void loadImage(Context p0, ImageView p1, String p2, RequestListener p3) { }

    static void loadImageRoundedCorners(Context context, ImageView imageView, String message, int value) { }
}
