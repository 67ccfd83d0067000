// Stand-in for android-upload-service (com.alexbbb.uploadservice, not served): MultipartUploadRequest, a multipart/form-data upload of files and form fields.
package com.alexbbb.uploadservice;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MultipartUploadRequest {

    /** One file part: where it is read from, its form field, the name and type sent with it. */
    public static class FileToUpload {
        public final File file;
        public final String parameterName;
        public final String fileName;
        public final String contentType;

        FileToUpload(File file, String parameterName, String fileName, String contentType) {
            this.file = file;
            this.parameterName = parameterName;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    private final Context context;
    private final String uploadId;
    private final String url;
    private String method = "POST";
    private String customUserAgent;
    private int maxRetries;
    private final ArrayList<NameValue> headers = new ArrayList<>();
    private final ArrayList<NameValue> parameters = new ArrayList<>();
    private final ArrayList<FileToUpload> files = new ArrayList<>();

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) {
        this.context = context;
        this.uploadId = uploadId;
        this.url = serverUrl;
    }

    /** fileName and contentType may be null: the file's own name and application/octet-stream are sent. */
    public void addFileToUpload(String path, String parameterName, String fileName, String contentType)
            throws FileNotFoundException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException("Could not find file at path: " + path);
        }
        files.add(new FileToUpload(file, parameterName, fileName == null ? file.getName() : fileName,
                contentType == null ? "application/octet-stream" : contentType));
    }

    public void addParameter(String name, String value) {
        parameters.add(new NameValue(name, value));
    }

    public void addHeader(String name, String value) {
        headers.add(new NameValue(name, value));
    }

    public void setMethod(String method) {
        if (method != null && method.length() > 0) {
            this.method = method;
        }
    }

    public void setCustomUserAgent(String customUserAgent) {
        this.customUserAgent = customUserAgent;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = Math.max(0, maxRetries);
    }

    /** An upload needs an http(s) address and at least one file. */
    public void validate() throws IllegalArgumentException {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new IllegalArgumentException("Specify either http:// or https:// as protocol");
        }
        if (files.isEmpty()) {
            throw new IllegalArgumentException("You have to add at least one file to upload");
        }
    }

    public Context getContext() {
        return context;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getServerUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getCustomUserAgent() {
        return customUserAgent;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public List<NameValue> getHeaders() {
        return headers;
    }

    public List<NameValue> getParameters() {
        return parameters;
    }

    public List<FileToUpload> getFilesToUpload() {
        return files;
    }
}
