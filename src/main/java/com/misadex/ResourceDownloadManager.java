/*
 * Keeps one record per resource key in preferences, stored as JSON under
 * "RESOURCE_DOWNLOAD_MODEL_" plus the key, and downloads each resource file on demand. loadModels
 * parses the server list and passes each entry to checkLocalModel, which stores a fresh record
 * with an empty local path when none exists or the URL has changed. getModelFile returns the local
 * file when it exists; otherwise it queues downloadModel on a single-thread executor and returns
 * null, so a later call finds the file once the download has passed its MD5 check. downloadingKeys
 * keeps a key from being downloaded again while its download is in progress.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.common.model.bean.ResourceDownloadModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResourceDownloadManager {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public volatile static ResourceDownloadManager instance;

    /**
     * The keys preloadAll requests.
     */
    public List<String> preloadKeys = Arrays.asList("light", "fireworks", "call_ring_music",
            "match_bg_voice", "match_tips_voice", "intimacy_interact_voice", "intimacy_be_interacted_voice");

    public ConcurrentHashMap<String, Boolean> downloadingKeys = new ConcurrentHashMap<>();

    public GsonParser jsonConverter = new GsonParser();

    public ExecutorService executor;

    public ResourceDownloadManager() {
        // Queued downloadModel calls run one after another on this single thread.
        executor = Executors.newSingleThreadExecutor();
    }

    public static ResourceDownloadManager getInstance() {
        if (instance == null) {
            synchronized (ResourceDownloadManager.class) {
                if (instance == null) {
                    instance = new ResourceDownloadManager();
                }
            }
        }
        return instance;
    }

    public final void checkLocalModel(ResourceDownloadModel newModel) {
        if (newModel == null) {
            return;
        }
        String modelJson = PreferenceHelper2.getInstance().
                getStringWithDefault("RESOURCE_DOWNLOAD_MODEL_" + newModel.getKey(), "");
        if (StringUtils2.isNotEmpty(modelJson)) {
            ResourceDownloadModel oldModel = jsonConverter.fromJson(modelJson, ResourceDownloadModel.class);
            if (oldModel != null) {
                // For example, stored URL "a" and new URL "a" keeps the old record and its local
                // path; stored "a" and new "b" falls through and replaces the record.
                if (!StringUtils2.isNotEmpty(oldModel.getUrl()) || oldModel.getUrl().equals(newModel.getUrl())) {
                    return;
                }
            }
        }
        // An empty local path makes getModelFile treat the resource as not downloaded, so the new
        // URL is fetched on the next request.
        newModel.setLocal("");
        PreferenceHelper2.getInstance().
                putStringAsync("RESOURCE_DOWNLOAD_MODEL_" + newModel.getKey(), jsonConverter.toJson(newModel));
    }

    public final File getModelFile(String key) {
        String modelJson = PreferenceHelper2.getInstance().
                getStringWithDefault("RESOURCE_DOWNLOAD_MODEL_" + key, "");
        // A blank key returns null and starts no download.
        if (StringUtils2.isBlank(key)) {
            return null;
        }
        ResourceDownloadModel model = jsonConverter.fromJson(modelJson, ResourceDownloadModel.class);
        if (model != null) {
            String localPath = model.getLocal();
            if (StringUtils2.isNotEmpty(localPath)) {
                File file = new File(localPath);
                if (file.exists()) {
                    return file;
                }
            }
            // The caller gets null now; the file is only available on a later call after the
            // download succeeds.
            executor.execute(() -> downloadModel(model));
        }
        return null;
    }

    public final void downloadModel(final ResourceDownloadModel model) {
        if (model == null) {
            return;
        }
        Boolean isDownloading = downloadingKeys.get(model.getKey());
        // A key already marked as downloading is skipped, so repeated getModelFile calls start
        // only one download.
        if (isDownloading != null && isDownloading) {
            return;
        }
        // The flag is reset to false in onError, onFailed and onSuccess, so a failed download can
        // be retried on the next request.
        downloadingKeys.put(model.getKey(), true);
        final String saveFileName = FileUtils2.getFileName(model.getUrl());
        // The download goes to a ".temp" file in the temp directory and is copied into the
        // resource directory only on success.
        final String tempPath = StorageManager.tempDir + "/" + saveFileName + ".temp";
        FileDownloader2 downloader = new FileDownloader2(model.getUrl(), new DownloadCallback() {
            @Override
            public void onError(int code) {
                super.onError(code);
                downloadingKeys.put(model.getKey(), false);
            }

            @Override
            public void onFailed(String message, int code) {
                super.onFailed(message, code);
                downloadingKeys.put(model.getKey(), false);
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
            }

            @Override
            public void onSuccess(String cachePath) throws IOException {
                super.onSuccess(cachePath);
                downloadingKeys.put(model.getKey(), false);
                File tempFile = new File(tempPath);
                if (tempFile.exists()) {
                    File resourceFile = new File(StorageManager.resourceDir + saveFileName);
                    if (FileUtils2.copyFile(tempFile, resourceFile)) {
                        tempFile.delete();
                        // The record's local path is saved only when the MD5 matches; on a
                        // mismatch the copied file is deleted and the record keeps its empty local
                        // path, so the next request downloads again.
                        String fileMd5 = FileUtils2.getFileMd5(resourceFile);
                        String targetMd5 = model.getMd5();
                        if (fileMd5 != null && fileMd5.equals(targetMd5)) {
                            model.setLocal(resourceFile.getAbsolutePath());
                            PreferenceHelper2.getInstance().
                                    putStringAsync("RESOURCE_DOWNLOAD_MODEL_" + model.getKey(), jsonConverter.toJson(model));
                        } else {
                            if (resourceFile.exists()) {
                                resourceFile.delete();
                            }
                        }
                    }
                }
            }
        },false);
        // The target path must be set before start, so the file lands where onSuccess looks for
        // it.
        downloader.setTargetPath(tempPath);
        downloader.start();
    }

    /**
     * 解析资源列表，并与本地记录比较
     * @param serverData 资源列表 JSON
     */
    public void loadModels(String serverData) {
        // Blank input changes nothing.
        if (StringUtils2.isBlank(serverData)) {
            return;
        }
        // Only updates the stored records; nothing is downloaded until a file for a key is
        // requested.
        ArrayList<ResourceDownloadModel> newModels = jsonConverter.fromJsonType(serverData, new TypeToken<ArrayList<ResourceDownloadModel>>() {}.getType());
        if (ObjectUtils.isNotEmpty(newModels)) {
            for (ResourceDownloadModel newModel : newModels) {
                checkLocalModel(newModel);
            }
        }
    }

    public File getCachedFile(String key) {
        // Same result as getModelFile, including queueing a download when the file is missing.
        return getModelFile(key);
    }

    public void preloadAll() {
        // The returned files are discarded; the calls only start downloads for preload keys whose
        // files are missing.
        for (String key : preloadKeys) {
            getModelFile(key);
        }
    }

}
