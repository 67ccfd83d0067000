package com.misadex;

import android.widget.ImageView;

/**
 * Image loading and refresh are left to the implementer.
 */
public interface DiceCallback {
    void loadImage(ImageView imageView, String url);

    void refresh();
}
