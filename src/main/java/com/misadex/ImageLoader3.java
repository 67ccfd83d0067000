package com.misadex;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds the load executors and shared loading state. Default executors are recreated when used
 * after stop.
 */
public class ImageLoader3 {
    public final ImageLoaderConfiguration configuration;
    public Executor taskExecutor;
    public Executor taskExecutorForCachedImages;
    public Executor taskDistributor;

    //<image keys view> cache
    public final Map<Integer, String> cacheKeysForImageAwares = Collections
            .synchronizedMap(new HashMap<Integer, String>());
    //<image keys> lock
    public final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();

    //接口是否停止加载，默认为不停止
    public final AtomicBoolean paused = new AtomicBoolean(false);
    //network deny 是否允许访问网络
    public final AtomicBoolean networkDenied = new AtomicBoolean(false);
    //slow network 是否支持慢数据流
    public final AtomicBoolean slowNetwork = new AtomicBoolean(false);


    /**
     * resume clears the flag before notifyAll, so woken waiters see the loader unpaused. pause
     * does not notify.
     */
    public final Object pauseLock = new Object();

    public ImageLoader3(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
        this.taskExecutor = configuration.taskExecutor;
        this.taskExecutorForCachedImages = configuration.taskExecutorForCachedImages;
        // The distributor does not come from the configuration, and stop never shuts it down.
        this.taskDistributor = DefaultConfigurationFactory.createTaskDistributor();
    }

    public void prepareDisplayTaskFor(ImageAware imageAware, String memoryCacheKey) {
        cacheKeysForImageAwares.put(imageAware.getId(), memoryCacheKey);
    }

    public void cancelDisplayTaskFor(ImageAware imageAware) {
        cacheKeysForImageAwares.remove(imageAware.getId());
    }

    public void setNetworkDenied(boolean denied) {
        networkDenied.set(denied);
    }

    public void runOnTaskDistributor(Runnable runnable) {
        taskDistributor.execute(runnable);
    }

    public void submitTask(BitmapPostProcessTask bitmapPostProcessTask) {
        ensureExecutorsAlive();
        // Checking first means submissions after stop reach a new pool instead of being rejected
        // by a shut-down executor.
        taskExecutorForCachedImages.execute(bitmapPostProcessTask);
    }

    public void submitLoadTask(LoadAndDisplayImageTask task) {
        taskDistributor.execute(new Runnable() {
            @Override
            public void run() {
                // The disk lookup runs on the distributor thread, off the caller. Cached images
                // use their own pool, so they do not queue behind downloads.
                File image = configuration.diskCache.get(task.getLoadingUri());
                boolean isImageCachedOnDisk = image != null && image.exists();
                ensureExecutorsAlive();
                if (isImageCachedOnDisk) {
                    taskExecutorForCachedImages.execute(task);
                } else {
                    taskExecutor.execute(task);
                }

            }
        });
    }

    public void pause() {
        paused.set(true);
    }

    public boolean isNetworkDenied() {
        return networkDenied.get();
    }

    public boolean isSlowNetwork() {
        return slowNetwork.get();
    }

    public void setSlowNetwork(boolean slowNetwork) {
        this.slowNetwork.set(slowNetwork);
    }

    public void resume() {
        paused.set(false);
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    public void stop() {
        // Only executors built from the configuration are shut down. Custom executors are left to
        // their owner.
        if (!configuration.customExecutor) {
            ((ExecutorService) taskExecutor).shutdownNow();
        }
        if (!configuration.customExecutorForCachedImages) {
            ((ExecutorService) taskExecutorForCachedImages).shutdownNow();
        }

        cacheKeysForImageAwares.clear();
        uriLocks.clear();
    }

    /**
     * 检测executor服务，如果不可用，创建executor
     */
    public final void ensureExecutorsAlive() {
        if (!configuration.customExecutor) {
            if (((ExecutorService) taskExecutor).isShutdown()) {
                taskExecutor = createTaskExecutor();
            }
        }
        if (!configuration.customExecutorForCachedImages) {
            if (((ExecutorService) taskExecutorForCachedImages).isShutdown()) {
                taskExecutorForCachedImages = createTaskExecutor();
            }
        }
    }

    /**
     * The new pool reuses the configured size, priority and processing type.
     */
    public final Executor createTaskExecutor() {
        return DefaultConfigurationFactory
                .createExecutor(configuration.threadPoolSize, configuration.threadPriority,
                        configuration.tasksProcessingType);
    }

    public String getLoadingUriForView(ImageAware imageAware) {
        return cacheKeysForImageAwares.get(imageAware.getId());
    }

    public ReentrantLock getLockForUri(String uri) {
        ReentrantLock lock = uriLocks.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            uriLocks.put(uri, lock);
        }
        return lock;
    }

    public AtomicBoolean getPausedFlag() {
        return paused;
    }

    public Object getPauseLock() {
        return pauseLock;
    }
}
