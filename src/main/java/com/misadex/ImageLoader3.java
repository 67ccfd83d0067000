/*
 * Bundles two independent image loaders. Built from a Universal Image Loader configuration, it
 * passes each load task to a distributor thread that checks the disk cache and picks the
 * cached-image or network executor, and it rebuilds self-made executors that stop shut down. It
 * also keeps per-view keys, per-URI locks, and pause and network flags for the tasks. Built from a
 * Context, as getInstance does, it serves loadImage from a 4 MB memory LRU, then a disk cache
 * folder, then a download on a shared pool.
 */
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
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.LruCache;

public class ImageLoader3 {
    public ImageLoaderConfiguration configuration;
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
     * resume clears paused and then calls notifyAll on this monitor; getPauseLock and
     * getPausedFlag hand both out together.
     */
    public final Object pauseLock = new Object();

    public ImageLoader3(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
        this.taskExecutor = configuration.taskExecutor;
        this.taskExecutorForCachedImages = configuration.taskExecutorForCachedImages;
        this.taskDistributor = DefaultConfigurationFactory.createTaskDistributor();
    }

    /**
     * cacheKeysForImageAwares is keyed by ImageAware id, so a view reused for another image
     * overwrites its entry, and getLoadingUriForView reads the latest key back.
     */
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
        taskExecutorForCachedImages.execute(bitmapPostProcessTask);
    }

    public void submitLoadTask(LoadAndDisplayImageTask task) {
        taskDistributor.execute(new Runnable() {
            @Override
            public void run() {
                // The disk lookup runs on the distributor thread, not the caller's, and decides
                // the pool: a file that exists goes to the cached-image executor, while anything
                // else, including a null result, goes to the network executor.
                File image = configuration.diskCache.get(task.getLoadingUri());
                boolean isImageCachedOnDisk = image != null && image.exists();
                // Checked just before executing, so a pool shut down by stop is recreated instead
                // of rejecting the task.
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
        // notifyAll needs the monitor held, and the flag is cleared first so woken threads see it
        // false.
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    public void stop() {
        // Only executors the loader built itself are shut down, and a custom one from the
        // configuration is left running; both the view keys and the URI locks are emptied as well.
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

    public final Executor createTaskExecutor() {
        return DefaultConfigurationFactory
                .createExecutor(configuration.threadPoolSize, configuration.threadPriority,
                        configuration.tasksProcessingType);
    }

    public String getLoadingUriForView(ImageAware imageAware) {
        return cacheKeysForImageAwares.get(imageAware.getId());
    }

    /**
     * Locks live in a WeakHashMap, so an entry can vanish once nothing else holds its key string;
     * until then an equal URI gets the same lock, otherwise a new one is created and stored.
     */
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
    public static ImageLoader3 instance;

    public Context context;
    public final ExecutorService executor = ThreadPools.executor; // 线程池
    public LruCache<String, Bitmap> memoryCache; // 内存缓存

    /**
     * The memory limit is in bytes, 4 * 1024 * 1024 = 4194304, and sizeOf counts each bitmap by
     * getByteCount, so a 1000 x 1000 ARGB_8888 bitmap (4000000 bytes) nearly fills it alone.
     */
    public ImageLoader3(Context context) {
        this.context = context.getApplicationContext();
        // 初始化内存缓存
        memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * 加载图片
     *
     * @param url      图片URL
     * @param callback 回调接口
     */
    public final void loadImage(final String url, final ImageCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 1. 检查内存缓存
        final Bitmap memoryBitmap = memoryCache.get(url);
        if (memoryBitmap != null) {
            // Hits in memory or on disk call back synchronously on the caller's thread; only a
            // download completes later.
            callback.onImageLoaded(memoryBitmap);
            return;
        }
        // 2. 检查磁盘缓存
        final String imageName = url.substring(url.lastIndexOf("/") + 1);
        // The disk name is the hashed last path segment, so URLs ending in the same file name
        // share one cache file; for example, a URL ending in /b/photo.jpg hashes just photo.jpg.
        File cacheFile = new File(getDiskCacheDir(), HashUtils.hashName(imageName));
        Bitmap diskBitmap = null;
        if (cacheFile.exists() && cacheFile.length() > 0) {
            diskBitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
        }
        if (diskBitmap != null) {
            // 加入内存缓存
            memoryCache.put(url, diskBitmap);
            callback.onImageLoaded(diskBitmap);
            return;
        }
        // 3. 异步网络下载
        executor.submit(new ImageDownloadTask(this, url, callback));
    }

    /**
     * 获取磁盘缓存目录
     */
    public final File getDiskCacheDir() {
        File dir;
        // Picks the external cache folder when external storage is mounted, else the internal one,
        // and creates it if missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(context.getExternalCacheDir(), "AFImageCache");
        } else {
            dir = new File(context.getCacheDir(), "AFImageCache");
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static ImageLoader3 getInstance(Context context) {
        // Lazily creates one shared loader; the context passed on later calls is ignored once an
        // instance exists.
        if (instance == null) {
            synchronized (ImageLoader3.class) {
                if (instance == null) {
                    instance = new ImageLoader3(context);
                }
            }
        }
        return instance;
    }
}
