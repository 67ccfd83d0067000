// Stand-in for android-upload-service (com.alexbbb.uploadservice, not served): UploadService, runs multipart uploads one after another on a background thread over HttpURLConnection and broadcasts their progress and result.
package com.alexbbb.uploadservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadService extends Service {

    public static final String NAMESPACE = "com.alexbbb";
    public static final String UPLOAD_ID = "id";
    public static final String STATUS = "status";
    public static final String PROGRESS = "progress";
    public static final String SERVER_RESPONSE_CODE = "serverResponseCode";
    public static final String SERVER_RESPONSE_MESSAGE = "serverResponseMessage";
    public static final String ERROR_EXCEPTION = "errorException";
    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_COMPLETED = 2;
    public static final int STATUS_ERROR = 3;

    private static final String LINE_END = "\r\n";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static String getActionBroadcast() {
        return NAMESPACE + ".uploadservice.broadcast.status";
    }

    /** Checks the request and queues it; progress and the result arrive as broadcasts. */
    public static void startUpload(final MultipartUploadRequest request) throws IllegalArgumentException {
        request.validate();
        // This stub never starts UploadService as an Android service: it queues the upload on a
        // static single-thread executor, so uploads run one at a time in the caller's process. The
        // library's startUpload instead hands the request to UploadService in an Intent.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                upload(request);
            }
        });
    }

    /** One attempt and as many retries as the request allows; an error is reported after the last one. */
    static void upload(MultipartUploadRequest request) {
        Context context = request.getContext();
        String id = request.getUploadId();
        IOException last = null;
        for (int attempt = 0; attempt <= request.getMaxRetries(); attempt++) {
            try {
                send(context, request);
                return;
            } catch (IOException e) {
                last = e;
            }
        }
        broadcastError(context, id, last);
    }

    private static void send(Context context, MultipartUploadRequest request) throws IOException {
        String boundary = "-------AndroidUploadService" + System.currentTimeMillis();
        byte[] boundaryLine = ("--" + boundary + LINE_END).getBytes("UTF-8");
        byte[] closing = ("--" + boundary + "--" + LINE_END).getBytes("UTF-8");

        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        for (NameValue p : request.getParameters()) {
            fields.write(boundaryLine);
            fields.write(("Content-Disposition: form-data; name=\"" + p.getName() + "\"" + LINE_END + LINE_END
                    + p.getValue() + LINE_END).getBytes("UTF-8"));
        }
        long total = fields.size() + closing.length;
        byte[][] fileHeads = new byte[request.getFilesToUpload().size()][];
        for (int i = 0; i < fileHeads.length; i++) {
            MultipartUploadRequest.FileToUpload f = request.getFilesToUpload().get(i);
            fileHeads[i] = ("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + f.parameterName
                    + "\"; filename=\"" + f.fileName + "\"" + LINE_END + "Content-Type: " + f.contentType
                    + LINE_END + LINE_END).getBytes("UTF-8");
            total += fileHeads[i].length + f.file.length() + LINE_END.length();
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(request.getServerUrl()).openConnection();
        try {
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod(request.getMethod());
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (request.getCustomUserAgent() != null && request.getCustomUserAgent().length() > 0) {
                conn.setRequestProperty("User-Agent", request.getCustomUserAgent());
            }
            for (NameValue h : request.getHeaders()) {
                conn.setRequestProperty(h.getName(), h.getValue());
            }

            String id = request.getUploadId();
            OutputStream out = conn.getOutputStream();
            long sent = 0;
            fields.writeTo(out);
            sent += fields.size();
            byte[] buffer = new byte[4096];
            int lastPercent = -1;
            for (int i = 0; i < fileHeads.length; i++) {
                out.write(fileHeads[i]);
                sent += fileHeads[i].length;
                InputStream in = new FileInputStream(request.getFilesToUpload().get(i).file);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        sent += n;
                        int percent = (int) (sent * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            broadcastProgress(context, id, sent, total);
                        }
                    }
                } finally {
                    in.close();
                }
                out.write(LINE_END.getBytes("UTF-8"));
                sent += LINE_END.length();
            }
            out.write(closing);
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            InputStream body = code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            broadcastCompleted(context, id, code, readAll(body));
        } finally {
            conn.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static Intent status(Context context, String uploadId, int status) {
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(context.getPackageName());
        intent.putExtra(UPLOAD_ID, uploadId);
        intent.putExtra(STATUS, status);
        return intent;
    }

    static void broadcastProgress(Context context, String uploadId, long uploadedBytes, long totalBytes) {
        Intent intent = status(context, uploadId, STATUS_IN_PROGRESS);
        intent.putExtra(PROGRESS, totalBytes <= 0 ? 0 : (int) (uploadedBytes * 100 / totalBytes));
        context.sendBroadcast(intent);
    }

    static void broadcastCompleted(Context context, String uploadId, int responseCode, String responseMessage) {
        Intent intent = status(context, uploadId, STATUS_COMPLETED);
        intent.putExtra(SERVER_RESPONSE_CODE, responseCode);
        intent.putExtra(SERVER_RESPONSE_MESSAGE, responseMessage);
        context.sendBroadcast(intent);
    }

    static void broadcastError(Context context, String uploadId, Exception exception) {
        Intent intent = status(context, uploadId, STATUS_ERROR);
        intent.putExtra(ERROR_EXCEPTION, exception);
        context.sendBroadcast(intent);
    }

    // the service's own broadcasts, for upload tasks that run inside it

    public void broadcastProgress(String uploadId, long uploadedBytes, long totalBytes) {
        broadcastProgress(this, uploadId, uploadedBytes, totalBytes);
    }

    public void broadcastCompleted(String uploadId, int responseCode, String responseMessage) {
        broadcastCompleted(this, uploadId, responseCode, responseMessage);
    }

    public void broadcastError(String uploadId, Exception exception) {
        broadcastError(this, uploadId, exception);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
