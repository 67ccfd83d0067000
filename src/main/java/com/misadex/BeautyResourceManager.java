/*
 * Fetches two resource bundles, a model bundle and a graphics bundle, records them in preferences
 * and reports progress to one listener. getLocalPath is the entry point. It returns a stored path
 * only when the recorded downloaded URL equals the configured URL and the file still exists;
 * otherwise it calls downloadBundle and returns an empty string. downloadBundle saves to a temp
 * file, copies it into the bundle directory and checks its MD5 before recording anything. Any type
 * string other than the model constant is handled as graphics.
 */
package com.misadex;

import android.os.Handler;

import java.io.File;
import java.io.IOException;

/**
 * 美颜资源管理类
 */
public class BeautyResourceManager {

    /**
     * True while a model download is running: downloadBundle sets it before starting, and
     * onSuccess, onError and onFailed clear it.
     */
    public boolean modelReady = false;      // 模型包下载标记
    public boolean graphicsReady = false;   // 贴图包下载标记
    /**
     * Starts at 100, so a bundle that never downloads does not block the both-at-100 check in
     * updateProgress; setReady(type, true) resets it to 0.
     */
    public int modelProgress = 100;         // 模型包进度 0-100
    public int graphicsProgress = 100;      // 贴图包进度 0-100

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    public static volatile BeautyResourceManager instance;

    public BeautyListener listener;

    public static BeautyResourceManager getInstance() {
        if (instance == null) {
            synchronized (BeautyResourceManager.class) {
                if (instance == null) {
                    instance = new BeautyResourceManager();
                }
            }
        }
        return instance;
    }
    // 获取模型/贴图下载状态
    public final boolean isReady(String type) {
        return BEAUTY_TYPE_MODEL.equals(type) ? modelReady : graphicsReady;
    }

    /**
     * The beauty resources are not usable yet: a bundle download is running or a bundle is still
     * missing (calls then start through UpLoadingActivity, which waits for them).
     */
    public boolean isLoading() {
        return modelReady || graphicsReady || hasLocalResources();
    }

    public boolean hasLocalResources() {
        // getLocalPath returns an empty string for a bundle not on disk, so each flag is true when
        // that bundle is missing. Each call may also start a download for the missing one.
        boolean exists = StringUtils2.isBlank(getLocalPath(BEAUTY_TYPE_MODEL));
        boolean hasImgs = StringUtils2.isBlank(getLocalPath(BEAUTY_TYPE_GRAPHICS));
        return exists || hasImgs;
    }

    /**
     * 下载资源
     *  MD5 不一致时删除已下载文件
     */
    public final void downloadBundle(final String url, final String type) {
        // Stops a second download of the same type while one runs, and ignores blank URLs. The
        // flag is set before start, so calls made in between see it.
        if (isReady(type) || StringUtils2.isBlank(url)) return;
        setReady(type, true);

        final String fileName = FileUtils2.getFileName(url);
        // The transfer lands in a .temp file and reaches the bundle directory only after
        // onSuccess, so a partial file is never recorded as the local path.
        final String tempPath = FileCacheManager.tempDir + "/" + fileName + ".temp";

        FileDownloader2 downloader = new FileDownloader2(url, new DownloadCallback() {
            @Override
            public void onSuccess(String path) throws IOException {
                super.onSuccess(path);
                setReady(type, false);

                File src = new File(tempPath);
                if (src.exists()) {
                    File dest = new File(FileCacheManager.beautyDir + fileName);
                    if (FileUtils2.copyFile(src, dest)) {
                        src.delete();
                        String md5 = FileUtils2.getFileMd5(dest);
                        // A digest stored by scheduleDownload wins; otherwise the built-in default
                        // for this type is used.
                        String expectMd5 = PreferenceManager2.getInstance().getStringWithDefault(
                                "KEY_BEAUTY_MD5_" + type, getExpectedMd5Key(type)
                        );
                        // Only a matching digest records the URL and the path, and getLocalPath
                        // compares this URL with the configured one, so the bundle counts as
                        // present from the next call on.
                        if (md5 != null && md5.equals(expectMd5)) {
                            PreferenceManager2.getInstance().putStringAsync("KEY_BEAUTY_DOWNLOADED_" + type, url);
                            PreferenceManager2.getInstance().putStringAsync("KEY_BEAUTY_LOCAL_" + type, dest.getAbsolutePath());
                            updateProgress(type, 100);
                        } else {
                            if (dest.exists()) dest.delete();
                            onDownloadFailed(type);
                        }
                    }
                }
            }

            @Override
            public void onError(int code) {
                super.onError(code);
                setReady(type, false);
                onDownloadFailed(type);
            }
            @Override
            public void onFailed(String msg, int code) {
                super.onFailed(msg, code);
                setReady(type, false);
                onDownloadFailed(type);
            }
            @Override
            public void onProgress(int percent) {
                super.onProgress(percent);
                updateProgress(type, percent);
            }
        }, ClickUtils.isMainThread());
        downloader.setSavePath(tempPath);
        downloader.start();
    }

    // 标记常量
    private static final String BEAUTY_TYPE_MODEL = "model";
    private static final String BEAUTY_TYPE_GRAPHICS = "graphics";

    // 默认地址（仅无自定义时使用）
    public final String getDefaultUrl(String type) {
        if (BEAUTY_TYPE_MODEL.equals(type)) {
            return "https://img1.cdn.example/assets/bundle_new/ai_face_processor_lite_1.bundle";
        } else {
            return "https://img1.cdn.example/assets/bundle_new/face_beautification_1.bundle";
        }
    }

    // 默认MD5
    public final String getExpectedMd5Key(String type) {
        if (BEAUTY_TYPE_MODEL.equals(type)) {
            return "90b25d9a05501d63f7f5335fb66248e0";
        } else {
            return "09247a2fbca6998a6ecda65ff94f7636";
        }
    }

    /**
     * 获取可用本地路径，未下载当前地址时触发下载并返回空串
     */
    public String getLocalPath(String type) {
        // Example: after scheduleDownload stores a new URL, downed still holds the old one, so the
        // check fails and the new bundle is fetched even though the old file exists.
        String downed = PreferenceManager2.getInstance().getStringWithDefault("KEY_BEAUTY_DOWNLOADED_" + type, "");
        String custom = PreferenceManager2.getInstance().getStringWithDefault(
                "KEY_BEAUTY_DOWNLOAD_" + type, getDefaultUrl(type));

        if (downed.equals(custom)) {
            String local = PreferenceManager2.getInstance().getStringWithDefault("KEY_BEAUTY_LOCAL_" + type, "");
            if (StringUtils2.isNotEmpty(local) && new File(local).exists()) {
                return local;
            }
        }
        downloadBundle(custom, type);
        return "";
    }

    public void setListener(BeautyListener l) { this.listener = l; }

    //  下载状态管理
    public final void setReady(String type, boolean ready) {
        if (BEAUTY_TYPE_MODEL.equals(type)) {
            modelReady = ready;
            if (ready) {
                modelProgress = 0;
            }
        } else {
            graphicsReady = ready;
            if (ready) {
                graphicsProgress = 0;
            }
        }
    }

    public final void onDownloadFailed(String type) {
        if (BEAUTY_TYPE_MODEL.equals(type)) {
            modelProgress = 0;
        } else {
            graphicsProgress = 0;
        }
        if (listener != null) {
            listener.onFailed();
        }
    }

    public final void updateProgress(String type, int p) {
        if (BEAUTY_TYPE_MODEL.equals(type)) {
            modelProgress = p;
        } else {
            graphicsProgress = p;
        }
        if (listener != null) {
            listener.onProgress(modelProgress, graphicsProgress);
        }

        // Example: model at 100 and graphics at 40 gives onProgress(100, 40) but no onComplete.
        // Once graphics also reaches 100 and both paths resolve, onComplete fires.
        if (modelProgress == 100 && graphicsProgress == 100 && !hasLocalResources()) {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    // 进度回调时通知 UI
    public interface BeautyListener {
        void onProgress(int modelProgress, int graphicsProgress);
        void onFailed();
        void onComplete();
    }

    /**
     * 只更新URL+MD5、下载成功才生效、可选定时下载
     */
    public void scheduleDownload(final String type, String url, String md5, int delaySecond) {
        // The new URL and MD5 take effect only after getLocalPath sees the recorded URL differ and
        // a download with a matching digest succeeds.
        PreferenceManager2.getInstance().putStringAsync("KEY_BEAUTY_DOWNLOAD_" + type, url);
        PreferenceManager2.getInstance().putStringAsync("KEY_BEAUTY_MD5_" + type, md5);
        if (delaySecond > 0){
            // new Handler() binds to the calling thread's Looper, so a delayed schedule must come
            // from a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLocalPath(type);
                }
            }, delaySecond * 1000);
        }else{
            getLocalPath(type);
        }
    }
}
