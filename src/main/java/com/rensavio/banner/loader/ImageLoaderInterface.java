package com.rensavio.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Makes the view of one banner page and shows one picture in it.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    /**
     * path is of whatever type the implementation accepts; imageView comes from createImageView.
     */
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
