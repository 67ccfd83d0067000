/*
 * Callback contract that receives a new width and height pair.
 */
package com.misadex;

public interface DimensionsListener extends BasePresenter {
    void onDimensionsChanged(int width, int height);
}
