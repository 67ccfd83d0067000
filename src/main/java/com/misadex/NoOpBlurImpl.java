/*
 * BitmapBlender that does nothing: apply always returns false and leaves the bitmap as is, and
 * blend and release are empty.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;

public class NoOpBlurImpl implements BitmapBlender {
  @Override public boolean apply(Context context, Bitmap bitmap, float blurRadius) {
    return false;
  }

  @Override
  public void release() {

  }

  @Override public void blend(Bitmap original, Bitmap inOutCopy) {
  }
}
