/*
 * Uploads photos strictly one at a time. startUpload copies the list and calls uploadNext at index
 * 0, and each photo's outcome calls uploadNext for the next index until the index passes the end,
 * where onAllFinished reports. A missing file counts as failed at once, on the current thread; an
 * upload result is handled on the main thread through the handler. The failed and succeeded lists
 * are shared down the whole chain, and each photo lands in exactly one of them. The listener may
 * be null.
 */
package com.misadex;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a list of local pictures to OSS one after the other (each photo's localPath; its path
 * becomes the uploaded URL) and tells the listener on the main thread about each photo and, at
 * the end, which ones failed and which succeeded.
 */
public class PhotoUploader {
    /**
     * Single shared uploader; its handler moves upload results onto the main looper.
     */
    public static final PhotoUploader instance = new PhotoUploader();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static PhotoUploader getInstance() {
        return instance;
    }

    /** scene names the upload in the object keys ("report_" + scene). */
    public void startUpload(String scene, List<PhotoBean> photos, UploadListener listener) {
        // Shallow copy: later changes to the caller's list do not shift the indexes, but the
        // PhotoBean objects are shared, so setPath changes the caller's beans. photos must not be
        // null.
        List<PhotoBean> origin = new ArrayList<>(photos);
        if (listener != null) {
            listener.onStart(origin);
        }
        uploadNext(scene, origin, 0, new ArrayList<>(), new ArrayList<>(), listener);
    }

    public final void uploadNext(String scene, List<PhotoBean> origin, int index, List<PhotoBean> failed,
                                 List<PhotoBean> succeeded, UploadListener listener) {
        // With an empty list, onStart and onAllFinished run at once, with empty failed and
        // succeeded lists.
        if (index >= origin.size()) {
            if (listener != null) {
                listener.onAllFinished(failed, succeeded, origin);
            }
            return;
        }
        PhotoBean photo = origin.get(index);
        if (listener != null) {
            listener.onPhotoPending(index, photo);
        }
        String localPath = photo.localPath;
        // A null or nonexistent path is reported as failed without an upload attempt.
        if (localPath == null || !new File(localPath).exists()) {
            failed.add(photo);
            if (listener != null) {
                listener.onPhotoFailed(index, photo);
            }
            uploadNext(scene, origin, index + 1, failed, succeeded, listener);
            return;
        }
        AliOssHelper oss = AliOssHelper.getInstance();
        oss.uploadFileAsync("type_user", oss.buildObjectKey("report_" + scene, localPath),
                Uri.fromFile(new File(localPath)), new AliOssHelper.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String url, Uri fileUri, String key) {
                        handler.post(() -> {
                            // The URL replaces the path before the listener hears of the success.
                            photo.setPath(url);
                            succeeded.add(photo);
                            if (listener != null) {
                                listener.onPhotoSuccess(index, photo);
                            }
                            // The next upload starts only after this one has ended.
                            uploadNext(scene, origin, index + 1, failed, succeeded, listener);
                        });
                    }

                    @Override
                    public void onUploadFailure(Uri fileUri, String key) {
                        handler.post(() -> {
                            failed.add(photo);
                            if (listener != null) {
                                listener.onPhotoFailed(index, photo);
                            }
                            uploadNext(scene, origin, index + 1, failed, succeeded, listener);
                        });
                    }
                });
    }

    public interface UploadListener {
        void onStart(List<PhotoBean> list);

        void onPhotoPending(int currentIndex, PhotoBean photoBean);

        void onPhotoSuccess(int currentIndex, PhotoBean photoBean);

        void onPhotoFailed(int currentIndex, PhotoBean photoBean);

        /** A photo is being sent again (unused by this uploader, which tries each photo once). */
        void onPhotoRetry(int currentIndex, PhotoBean photoBean);

        void onAllFinished(List<PhotoBean> failList, List<PhotoBean> successList, List<PhotoBean> originList);
    }
}
