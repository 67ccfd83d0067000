/*
 * Groups, in final fields set once by the constructor, everything one Universal Image Loader
 * display call carries. These are the source uri, the target ImageAware and size, a memory-cache
 * key, display options, load and progress listeners, and a ReentrantLock supplied by the caller.
 */
package com.misadex;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.concurrent.locks.ReentrantLock;

public final class ImageLoadRequest {

    public final String uri;
    public final ImageAware imageAware;
    public final ImageSize targetSize;
    public final String memoryCacheKey;
    public final DisplayImageOptions displayOptions;
    public final ImageLoadingListener loadingListener;
    public final ImageLoadingProgressListener progressListener;
    /**
     * Passed in rather than created here, so requests given the same lock instance contend on it.
     */
    public final ReentrantLock loadLock;

    /**
     * Stores every argument as given, with no null checks, so the request refers to the caller's
     * own listener and option objects.
     */
    public ImageLoadRequest(String uri, ImageAware imageAware, ImageSize targetSize, String memoryCacheKey,
                            DisplayImageOptions displayOptions, ImageLoadingListener loadingListener,
                            ImageLoadingProgressListener progressListener, ReentrantLock loadLock) {
        this.uri = uri;
        this.imageAware = imageAware;
        this.targetSize = targetSize;
        this.displayOptions = displayOptions;
        this.loadingListener = loadingListener;
        this.progressListener = progressListener;
        this.loadLock = loadLock;
        this.memoryCacheKey = memoryCacheKey;
    }

}
