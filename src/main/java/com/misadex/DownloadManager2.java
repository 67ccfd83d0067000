/*
 * Plays audio from a URL, caching each file under a name derived from the URL. playUrl checks the
 * cache and either plays the file at once or downloads it first. The download's Handler then calls
 * playFile when the file exists. One shared MessageSoundManager handles all playback, and playFile
 * replaces its listener each time, so only the most recent callback gets player events.
 */
package com.misadex;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

public class DownloadManager2 {

    public MessageSoundManager player = new MessageSoundManager();

    public static final String cacheDir = FileCacheManager.audioDir;
    public static DownloadManager2 instance;

    /**
     * Lazily creates the single instance; the method lock stops two threads from each building
     * one.
     */
    public static synchronized DownloadManager2 getInstance() {
        if (instance == null)
            instance = new DownloadManager2();
        return instance;
    }

    /**
     * 下载文件到指定路径,下载完成后播放.
     */
    public void download(String url, String filePath, final DownloadCallback callback) {

        // Built with the no-argument constructor, so it binds to the calling thread's Looper;
        // download must run on a thread that has one.
        Handler downloadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Here obj is cast to a String path; an empty path or a missing file both end
                    // in onError(0).
                    case 2023:
                        String filePath = (String) msg.obj;
                        if (TextUtils.isEmpty(filePath)) {
                            if (callback != null)
                                callback.onError(0);
                            return;
                        }
                        File tempfile = new File(filePath);
                        if (tempfile.exists()) {
                            playFile(tempfile, callback);
                        } else {
                            if (callback != null)
                                callback.onError(0);
                        }
                        break;

                    case 2024:
                        if (callback != null)
                            callback.onError(0);
                        break;
                    case 2022:
                        if (callback != null)
                            callback.onPrepared();
                        break;
                }
            }
        };

        FileDownloader fileDownloader = new FileDownloader(url, downloadHandler);
        fileDownloader.setUrl(url);
        fileDownloader.setLocalPath(filePath);
        fileDownloader.start3();

    }

    /**
     * 用url的MD5值作为缓存文件名称.
     */
    public final String hashFileName(String url) {
        // The same URL always yields the same name, which is what lets playUrl find a file cached
        // by an earlier download.
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        return md5FileNameGenerator.generate(url);
    }

    public void playFile(File file, final DownloadCallback callback) {
        player.setSpeakerOn(true);
        // Maps player events -1, 0, 1 and 2 to onError(0), onStart, onPlaying and onFinish; other
        // event values are ignored.
        player.listener = new EmptyPlayerListener() {

            @Override
            public void TrackEventActivated(MessageSoundManager.PlayThread t, int event) {
                switch (event) {
                    case -1:
                        if (callback != null)
                            callback.onError(0);
                        break;
                    case 0:
                        if (callback != null)
                            callback.onStart();
                        break;
                    case 1:
                        if (callback != null)
                            callback.onPlaying();
                        break;
                    case 2:
                        if (callback != null)
                            callback.onFinish();
                        break;
                }

            }

        };
        player.playFile(file.getPath());
    }

    public void playUrl(String url, DownloadCallback callback) {
        // Stops any current playback before deciding whether to play the cached file or download
        // it to that same cache path.
        player.stopPlay();
        String fileName = hashFileName(url);
        File filePath = new File(cacheDir, fileName);
        if (filePath.exists()) {
            playFile(filePath, callback);
            return;
        } else {
            download(url, filePath.getPath(), callback);
        }
    }

    public void release() {
        player.stopPlay();
        player.setSpeakerOn(true);
    }

    /**
     * Gives empty bodies for three SoundListener methods, so subclasses override only
     * TrackEventActivated.
     */
    public abstract class EmptyPlayerListener
            implements
            MessageSoundManager.SoundListener {

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread e, long valueLong, float valueFixed) {

        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread t,
                                         boolean event) {

        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread t, long valueMS,
                                     float valueFixed) {

        }

    }

    public interface DownloadCallback {
        void onError(int errorId);

        void onPrepared();

        void onStart();

        void onPlaying();

        void onFinish();
    }
}
