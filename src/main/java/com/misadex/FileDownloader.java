/*
 * Downloads a URL either into a local file or straight into a Bitmap. For files, callers set the
 * URL, path, resume flag and total length, then call start or start3, which runs downloadFile on a
 * new thread. The outcome reaches the caller only through the Handler: progress messages (2022),
 * then a final completed (2023) or failed (2024) message carrying the path. Resuming reads the
 * existing file length, asks the server for the remaining range and appends, falling back to a
 * full rewrite when the server does not answer with partial content. downloadBitmap blocks on the
 * network in the calling thread.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 文件下载：下载网络数据并保存成本地文件
 */
public class FileDownloader {
    /**
     * These fields are read by the worker thread, so set them before starting it.
     */
    public Thread workThread = null;
    public String url = null;
    public Handler handler = null;
    public String localPath = null;
    public int messageTag = 0;
    public boolean resume = false;//是否断点续传
    /**
     * Used only when resuming, as the end of the Range request and as the divisor for progress.
     */
    public long totalLength = 0;// 总大小


    public FileDownloader(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    public FileDownloader() {
    }

    // 启动下载线程
    public void start3() {
        // The boolean result of downloadFile is dropped here; callers learn the outcome from
        // Handler messages.
        workThread = new Thread() {
            @Override
            public void run() {
                downloadFile();
            }
        };
        workThread.start();
    }

    // 下载图片并解码成Bitmap
    public Bitmap downloadBitmap() {
        Bitmap bitmap = null;
        HttpGet httpGet = new HttpGet(url);
        HttpHelper.configureHttpRequest(httpGet, false);//设置httpget的请求头
        try {
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
            if (httpResponse != null &&
                    httpResponse.getStatusLine().getStatusCode() == 200) {
                InputStream is = httpResponse.getEntity().getContent();
                if (is != null) {
                    try {
                        bitmap = BitmapFactory.decodeStream(is);
                    } catch (OutOfMemoryError e) {
                        // On OutOfMemoryError a garbage collection is requested and decoding is
                        // retried once on the same stream.
                        System.gc();
                        bitmap = BitmapFactory.decodeStream(is);
                    } catch (Exception e) {
                        bitmap = null;
                        AppLogs.logException(e);
                    }
                    // Only a decoded, unrecycled bitmap is returned; every other outcome,
                    // including any caught exception, gives null.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        return bitmap;
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.logException(e);
        }
        return null;
    }

    /**
     * 下载文件并保存成本地文件
     *
     * @return true:下载成功 false:下载失败
     */
    public boolean downloadFile() {
        InputStream is = null;
        FileOutputStream fos = null;
        long beginPosition = 0;
        long count = 0;
        int tempProgress = 0;
        boolean result = false;

        try {
            // Without a preset path a temporary media path is created and kept in localPath, so
            // the 2023 and 2024 messages report where the file went.
            if (StringUtils.isEmpty(localPath)) {
                localPath = MediaManager.createTempMediaPath();
            }
            File file = new File(localPath);
            // The second argument is true when not resuming. If the file cannot be prepared, 2024
            // goes out here and the method returns before the shared failure message below, so
            // only one failure message is sent.
            if (!FileCacheManager.createFile(file, !resume)) {
                sendMessage(2024, localPath);
                return false;
            }
            if (resume) {// 获取已下载部分的大小
                RandomAccessFile randomFile = null;
                try {
                    randomFile = new RandomAccessFile(file, "r");
                    // The existing file length is where downloading restarts; if it cannot be
                    // read, the download starts from byte 0.
                    beginPosition = randomFile.length();
                } catch (Exception e) {
                    beginPosition = 0;
                    AppLogs.logException(e);
                }
            }
            URL ul = new URL(url);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) ul
                    .openConnection();
            httpUrlConnection.setRequestProperty("User-Agent", HttpHelper.getUserAgent());
            httpUrlConnection.setRequestProperty("X-API-UA", HttpHelper.getUserAgent());
            httpUrlConnection.setRequestProperty("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));

            if (beginPosition > 0) {// 从已下载的位置继续下载
                // Example: 400 bytes on disk and a totalLength of 1000 send "bytes=400-1000".
                httpUrlConnection.setRequestProperty("Range", "bytes="
                        + beginPosition + "-" + totalLength);
            }
            is = httpUrlConnection.getInputStream();
            // The code is read only after getInputStream has sent the request. The reset must come
            // before the output stream is opened, because its append flag depends on
            // beginPosition.
            if (beginPosition > 0 && httpUrlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                beginPosition = 0;// 服务器返回完整内容，从头写入
            }
            if (is != null) {
                byte buf[] = new byte[1024];
                if (resume) {// 断点续传时使用已知的总大小
                    count = totalLength;
                    if (beginPosition > 0) {
                        // Initial progress comes from the bytes already on disk: 400 of 1000 gives
                        // 40.
                        tempProgress = (int) (beginPosition * 100 / count);
                        sendProgress(2022, tempProgress);
                    }
                } else {
                    count = httpUrlConnection.getContentLength();
                }
                // Opened in append mode unless a resume got the full body, so when not resuming,
                // prepareFile must have emptied the file.
                fos = new FileOutputStream(localPath, !resume || beginPosition > 0); // 恢复下载，在原文件后添加
                int numRead;
                long numWritten = 0;
                while ((numRead = is.read(buf)) != -1) {
                    fos.write(buf, 0, numRead);
                    numWritten += numRead;
                    // This is the percent of count written so far; for example, a count of 2048
                    // after one 1024-byte read gives 50. Only a rise above the last sent value is
                    // reported, so there is at most one message per percent point.
                    int progress = (int) (numWritten * 100 / count);
                    if (progress > tempProgress) {
                        sendProgress(2022, progress);
                        tempProgress = progress;
                    }
                }
                // Success is set once the stream ends; flush and sync failures below are only
                // logged and do not undo it.
                result = true;

                try {
                    fos.flush();
                } catch (Exception ignored) {
                    AppLogs.logException(ignored);
                }
                try {
                    // sync asks the OS to push the file to storage before the completed message is
                    // sent.
                    fos.getFD().sync();
                } catch (Exception ignored) {
                    AppLogs.logException(ignored);
                }

                // 下载文件完成
                sendMessage(2023, localPath);
            }
        } catch (Exception e1) {
            AppLogs.logException(e1);
            result = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    AppLogs.logException(e2);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e3) {
                    AppLogs.logException(e3);
                }
            }
        }
        // 下载文件失败
        if (!result) {
            sendMessage(2024, localPath);
        }
        return result;
    }

    // 下载状态变化时通知主线程
    public final void sendMessage(int what, Object obj) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            msg.arg1 = messageTag;
            // arg1 and arg2 both carry messageTag here, while sendProgress uses arg1 for the
            // percent, so receivers that handle both kinds of message should read the tag from
            // arg2.
            msg.arg2 = messageTag;
            handler.sendMessage(msg);
        }
    }

    // 通知主线程，下载进度
    public final void sendProgress(int what, int progress) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = progress;
            msg.arg2 = messageTag;
            handler.sendMessage(msg);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessageTag(int messageTag) {
        this.messageTag = messageTag;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    // The same steps under the names the chat and blog screens call.

    public void start() {
        start3();
    }

    public void setFilePath(String path) {
        setLocalPath(path);
    }

    public void setSavePath(String path) {
        setLocalPath(path);
    }
}
