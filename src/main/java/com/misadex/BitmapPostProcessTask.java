/*
 * Applies the display options' post-processor to a bitmap already in hand, then wraps the result
 * in a DisplayBitmapTask tagged as loaded from the memory cache. LoadAndDisplayImageTask.runTask
 * then runs that task directly or posts it through the handler, depending on the options'
 * sync-loading flag.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.utils.L;

public final class BitmapPostProcessTask implements Runnable {

  public final ImageLoader3 loader;
  public final Bitmap bitmap;
  public final ImageLoadInfo displayInfo;
  public final Handler handler;

  public BitmapPostProcessTask(ImageLoader3 loader, Bitmap bitmap, ImageLoadInfo imageLoadInfo, Handler handler) {
    this.loader = loader;
    this.bitmap = bitmap;
    this.displayInfo = imageLoadInfo;
    this.handler = handler;
  }

  @Override
  public void run() {
    L.d("PostProcess image before displaying [%s]", this.displayInfo.memoryCacheKey);
    // The display task receives this processed bitmap, not the original held by this task.
    Bitmap processedBitmap = this.displayInfo.displayOptions.getPostProcessor().process(this.bitmap);
    DisplayBitmapTask displayBitmapTask = new DisplayBitmapTask(processedBitmap, this.displayInfo,
            this.loader, LoadedFrom.MEMORY_CACHE);
    LoadAndDisplayImageTask.runTask(displayBitmapTask, this.displayInfo.displayOptions.isSyncLoading(),
            this.handler, this.loader);
  }
}
