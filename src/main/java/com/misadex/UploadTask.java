/*
 * Base for one HTTP upload driven by UploadService. The constructor reads settings from intent
 * extras. uploadWithRetries calls performUpload, which measures the body, opens the connection,
 * adds headers, writes the body through the subclass's writeBody, and reports the response. The
 * running flag, cleared by cancel, is checked by the retry loop and by writeStream between chunks.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.alexbbb.uploadservice.NameValue;
import com.alexbbb.uploadservice.UploadService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public abstract class UploadTask {
    public final String uploadId;
    public final String url;
    public final String method;
    public final String userAgent;
    /**
     * A missing maxRetries extra defaults to 0, meaning one attempt.
     */
    public final int maxRetries;
    public final ArrayList<NameValue> requestHeaders;

    /**
     * Hold the current attempt's connection and streams; performUpload's finally closes them but
     * does not reset them to null.
     */
    public HttpURLConnection connection = null;
    public OutputStream outputStream = null;
    public InputStream inputStream = null;

    public UploadService uploadService;

    /**
     * sentBytes grows in writeStream; totalBytes is reset from getContentLength at the start of
     * each performUpload.
     */
    public long sentBytes;
    public long totalBytes;

    public boolean running = true;

    public UploadTask(UploadService uploadService, Intent intent) {
        this.uploadService = uploadService;
        this.uploadId = intent.getStringExtra("id");
        this.url = intent.getStringExtra("url");
        this.method = intent.getStringExtra("method");
        this.userAgent = intent.getStringExtra("customUserAgent");
        this.maxRetries = intent.getIntExtra("maxRetries", 0);
        this.requestHeaders = intent.getParcelableArrayListExtra("requestHeaders");
    }

    /**
     * The report methods forward to uploadService, tagged with uploadId.
     */
    public final void reportResponse(int responseCode, String responseMessage) {
        uploadService.a(uploadId, responseCode, responseMessage);
    }

    public final void reportError(Exception exception) {
        uploadService.b(uploadId, exception);
    }

    public void reportProgress(long uploadedBytes, long totalBytes) {
        uploadService.c(uploadId, uploadedBytes, totalBytes);
    }

    public void cancel() {
        this.running = false;
    }

    /**
     * The close helpers swallow errors so the cleanup in a finally block cannot hide the original
     * exception, and later cleanup steps still run.
     */
    public final void disconnectConnection() {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    public final void closeInputStream() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    public final void closeOutputStream() {
        if (outputStream != null) {
            try {
                outputStream.flush();
                outputStream.close();
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * Callers must add headers and set the streaming mode before requesting the streams.
     */
    public HttpURLConnection openConnection2() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod(this.method);
        return connection;
    }

    public abstract void writeBody() throws IOException;

    public abstract long getContentLength() throws UnsupportedEncodingException;

    /**
     * Joins lines with "\n", so \r\n endings become \n and non-empty text ends with \n. On a read
     * error, the text read so far is returned.
     */
    public final String readStream(InputStream stream) {
        BufferedReader reader = null;
        StringBuilder response = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line).append("\n");
            }
        } catch (Exception ex) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception closeEx) {
                    // ignore
                }
            }
        }

        return response.toString();
    }

    /**
     * Allows up to maxRetries+1 attempts. With maxRetries 2: fail, wait 1s; fail, wait 10s; third
     * failure calls reportError. A cancel during a wait ends the loop without reporting.
     */
    public void uploadWithRetries() {
        int currentAttempt = 0;
        int waitTime = 1 * 1000;

        while (currentAttempt <= maxRetries && running) {
            try {
                currentAttempt++;
                performUpload();

                break;
            } catch (Exception exc) {
                if (currentAttempt <= maxRetries && running) {
                    Log.w(getClass().getName(), "Error in uploadId " + uploadId + " on attempt " + currentAttempt +
                            ". Waiting " + (waitTime / 1000) + "s before next attempt", exc);

                    SystemClock.sleep(waitTime);

                    // The wait goes 1000, 10000, 100000, then 1000000 capped to 600000 ms, and
                    // stays there.
                    waitTime *= 10;
                    if (waitTime > 10 * 60 * 1000) { //max wait time
                        waitTime = 10 * 60 * 1000;
                    }
                } else {
                    reportError(exc);
                }
            }
        }
    }

    public final void addRequestHeaders() {
        if (!requestHeaders.isEmpty()) {
            for (NameValue header : requestHeaders) {
                connection.setRequestProperty(header.d(), header.e());
            }
        }
    }

    @SuppressLint("NewApi")
    public void performUpload() throws IOException {
        try {
            totalBytes = getContentLength();
            // Below API 19, setFixedLengthStreamingMode accepts only int, so bodies over
            // Integer.MAX_VALUE bytes fail before connecting.
            if (Build.VERSION.SDK_INT < 19) {
                if (totalBytes > Integer.MAX_VALUE) {
                    throw new IOException("You need Android API version 19 or newer to upload more than 2GB in a single request using fixed size content length. Try switching to chunked mode instead, but make sure your server side supports it!");
                }
            }

            connection = openConnection2();
            // The entry is appended to requestHeaders itself, so each attempt adds one more.
            if (this.userAgent != null && !this.userAgent.equals("")) {
                this.requestHeaders.add(new NameValue("User-Agent", this.userAgent));
            }
            addRequestHeaders();
            // With fixed-length mode, writeBody must write exactly totalBytes bytes.
            if (Build.VERSION.SDK_INT >= 19) {
                connection.setFixedLengthStreamingMode(totalBytes);
            } else {
                connection.setFixedLengthStreamingMode((int) totalBytes);
            }

            outputStream = connection.getOutputStream();
            try {
                writeBody();
            } finally {
                closeInputStream();
            }

            int responseCode = connection.getResponseCode();
            // Any 2xx code (201/100 == 2) reads the normal stream; other codes read the error
            // stream.
            if (responseCode / 100 == 2) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }

            reportResponse(responseCode, readStream(inputStream));

        } finally {
            closeOutputStream();
            closeInputStream();
            disconnectConnection();
        }
    }

    /**
     * Copies in 4096-byte chunks, reporting progress after each; 10000 bytes go as 4096, 4096,
     * 1808. The read happens before running is checked, so after cancel one chunk is read but not
     * written.
     */
    public void writeStream(InputStream inputStream) throws IOException {
        int bufferSize = 1024 * 4;
        byte[] dataBuffer = new byte[bufferSize];
        int read;
        while ((read = inputStream.read(dataBuffer, 0, bufferSize)) > 0 && running) {
            outputStream.write(dataBuffer, 0, read);
            sentBytes += read;
            reportProgress(sentBytes, totalBytes);
        }
    }
}
