/*
 * Contract for a beauty filter: set up with a BeautyManager, process textures by id and size, then
 * release.
 */
package com.misadex;

import android.content.Context;

/**
 * 美颜的逻辑处理
 */

public interface BeautyProcessor2 {
    int processTexture(int textureId, int width, int height);
    void setup(Context context, BeautyManager builder);
    void setCamera(boolean isCamera);
    void release();
}
