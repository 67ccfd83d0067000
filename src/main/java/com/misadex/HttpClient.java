package com.misadex;

import android.text.TextUtils;
import android.util.Log;

import com.dorrerel.http.HttpJarNet;
import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP client of the request builders (HttpApi): get, post (form, or multipart when the
 * params carry a file or ask for it), postForm, postMultipart and getWithParams. Each request sends
 * the app's headers as the web views do: User-Agent and X-API-UA (HttpJarNet's user agent),
 * X-API-USERID and X-API-TOKEN (the saved "userid" and "token"). The answer is an HttpResult:
 * success when a response arrived, its HTTP status and its body text.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    /**
     * 20 s. The shared client uses it, and it is each instance's starting timeout.
     */
    private static final int DEFAULT_TIMEOUT_MS = 20000;
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Shared by every instance and built lazily in base(). Per-request timeouts come from
     * newBuilder copies, which share its connection pool and dispatcher.
     */
    private static OkHttpClient baseClient;

    /** When set, sent as the Host header of the request. */
    public String host;

    /**
     * Applied per request in execute; changing them leaves the shared baseClient untouched.
     */
    public int connectTimeoutMs = DEFAULT_TIMEOUT_MS;
    public int readTimeoutMs = DEFAULT_TIMEOUT_MS;

    /** Answer of one request. */
    public static class HttpResult {
        /** A response arrived (whatever its status). */
        public boolean success;
        /** Same as success (some tasks read this name); set together with it by this client. */
        public boolean isSuccess;
        /**
         * Stays 0 when no response arrived.
         */
        public int statusCode;
        /**
         * null when the request failed; "" when the response had no body.
         */
        public String body;

        public HttpResult() {
        }

        public HttpResult(boolean success, int statusCode, String body) {
            this.success = success;
            this.isSuccess = success;
            this.statusCode = statusCode;
            this.body = body;
        }

        /**
         * Parses the body again on every call; null when the body is not a JSON object.
         */
        private JSONObject json() {
            return ServerResult.parseByType(body, 0).json;
        }

        /** errno of the body's envelope, -1 when the body is no JSON. */
        public int getErrno() {
            return ServerResult.parseByType(body, 0).errorNo;
        }

        public String getContent() {
            JSONObject o = json();
            // "" when the body is not JSON or has no content.
            return o == null ? "" : o.optString("content");
        }

        public Object getData() {
            JSONObject o = json();
            // The value as stored (object, array or plain value); null when absent or when the
            // body is not JSON.
            return o == null ? null : o.opt("data");
        }
    }

    /** The server's envelope {errno, content, data} of a body. */
    public static class ServerResult {
        /** errno, or -1 when the body is empty or no JSON object. */
        public int errorNo = -1;
        /**
         * "" when absent (optString's default).
         */
        public String content = "";
        /** The data member as text ("" when absent). */
        public String data = "";
        /** The whole body. */
        public String rawResponse;
        /**
         * Read by HttpResult; null when the body is empty or failed to parse.
         */
        JSONObject json;

        /** type 0: the body is a JSON object. */
        public static ServerResult parseByType(String body, int type) {
            ServerResult result = new ServerResult();
            result.rawResponse = body;
            // For an empty or null body, errorNo stays -1 and json stays null.
            if (TextUtils.isEmpty(body)) {
                return result;
            }
            try {
                // trim lets surrounding whitespace or newlines through. A JSON array or plain text
                // throws here and is only logged.
                JSONObject o = new JSONObject(body.trim());
                result.json = o;
                // A missing or non-numeric errno gives -1, the same as a body that is not JSON.
                result.errorNo = o.optInt("errno", -1);
                result.content = o.optString("content");
                // has() tells absent data apart. A nested object or array comes back as its JSON
                // text.
                result.data = o.has("data") ? o.optString("data") : "";
            } catch (Exception e) {
                Log.w(TAG, "not a server envelope: " + e.getMessage());
            }
            return result;
        }
    }

    /** A form value, or a file to upload (isFile: value is the local path). */
    public static class FileParam {
        public String name;
        public Object value;
        public boolean isFile;

        public FileParam(String name, Object value) {
            this(name, value, false);
        }

        public FileParam(String name, Object value, boolean isFile) {
            this.name = name;
            this.value = value;
            this.isFile = isFile;
        }

        public String text() {
            // null becomes "", so a form never carries the text "null". Other values use
            // String.valueOf, e.g. 5 gives "5".
            return value == null ? "" : String.valueOf(value);
        }
    }

    /** Request parameters in the order they are put; a name may repeat ("ids[]"). */
    public static class HttpParams2 {
        /**
         * A list, not a map, so the order and repeated names survive.
         */
        public final List<FileParam> params = new ArrayList<>();
        /** Boolean.TRUE sends the post as multipart even without a file. */
        public Boolean multipart;

        public HttpParams2() {
        }

        public HttpParams2(FileParam... fileParams) {
            for (FileParam p : fileParams) {
                addParam(p);
            }
        }

        public HttpParams2 putParam(String name, Object value) {
            params.add(new FileParam(name, value));
            return this;
        }

        public HttpParams2 put(String name, Object value) {
            return putParam(name, value);
        }

        public HttpParams2 addParam(FileParam param) {
            // null params are skipped.
            if (param != null) {
                params.add(param);
            }
            return this;
        }

        public HttpParams2 add(FileParam param) {
            return addParam(param);
        }

        public HttpParams2 add(String name, Object value) {
            return putParam(name, value);
        }

        public HttpParams2 addFileParam(FileParam param) {
            return addParam(param);
        }

        /**
         * One file param is enough for post to switch to multipart.
         */
        public boolean hasFile() {
            for (FileParam p : params) {
                if (p.isFile) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Form parameters (the same list as HttpParams2). */
    public static class ParamList extends HttpParams2 {
        public ParamList() {
        }

        public ParamList(FileParam... fileParams) {
            super(fileParams);
        }
    }

    // ---- headers ------------------------------------------------------------------------------

    public static String getUserAgent() {
        return HttpJarNet.getUserAgent();
    }

    private static String pref(String key) {
        // Before the application instance exists, the id and token headers are sent empty.
        if (ApplicationBase.instance == null) {
            return "";
        }
        String v = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(key);
        // A missing preference is sent as an empty header, not left out.
        return v == null ? "" : v;
    }

    private static void addAppHeaders(Request.Builder builder) {
        String ua = getUserAgent();
        // header() replaces earlier values, so adding the headers twice does not duplicate them.
        builder.header("User-Agent", ua);
        builder.header("X-API-UA", ua);
        builder.header("X-API-USERID", pref("userid"));
        builder.header("X-API-TOKEN", pref("token"));
    }

    /** Puts the app's headers on an xUtils request. */
    public static void configureXutilsParams(RequestParams params) {
        // null params are ignored.
        if (params == null) {
            return;
        }
        String ua = getUserAgent();
        params.setHeader("User-Agent", ua);
        params.setHeader("X-API-UA", ua);
        params.setHeader("X-API-USERID", pref("userid"));
        params.setHeader("X-API-TOKEN", pref("token"));
    }

    public static void addCommonParams(RequestParams params) {
        configureXutilsParams(params);
    }

    /** The HTTP status of an xUtils failure, or -1 when it is no HTTP error; the failure is logged. */
    public static int getXutilsErrorCode(Throwable error) {
        // Logs every failure, including non-HTTP ones such as timeouts.
        Log.w(TAG, "request failed", error);
        if (error instanceof HttpException) {
            return ((HttpException) error).getCode();
        }
        return -1;
    }

    public static void handleError(Throwable error) {
        // Only logs; the code is dropped.
        getXutilsErrorCode(error);
    }

    /**
     * Bodies are plain JSON: no signature scheme is known to the client, so the body is passed on
     * as it came.
     */
    public static String verifyResponseSignature(String body) {
        return body;
    }

    public static String decodeResponse(String body) {
        return verifyResponseSignature(body);
    }

    // ---- requests -----------------------------------------------------------------------------

    private static synchronized OkHttpClient base() {
        // synchronized makes concurrent first calls build a single client.
        if (baseClient == null) {
            baseClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return baseClient;
    }

    /** Sets the connect and read timeouts, in milliseconds, of this client's requests. */
    public void onProgress(int connectTimeoutMs, int readTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }

    /** Asynchronous GET with the app's headers; the callback runs on OkHttp's thread. */
    public static void get(String url, Callback callback) {
        // url must parse after addressed(). Otherwise Request.Builder throws
        // IllegalArgumentException on the caller's thread, and the callback never runs.
        enqueue(new Request.Builder().url(addressed(url)), callback);
    }

    /**
     * The request builders address the API's own domain without a scheme
     * ("" + ApiRequests.getBaseDomain() + "/x.php"); such an address is reached over https.
     */
    static String addressed(String url) {
        return url != null && !url.contains("://") ? "https://" + url : url;
    }

    static void enqueue(Request.Builder builder, Callback callback) {
        addAppHeaders(builder);
        // Runs on the shared client, so its 20 s timeouts apply, not this instance's.
        base().newCall(builder.build()).enqueue(callback);
    }

    public HttpResult get(String url) {
        // A null body makes execute send a GET.
        return execute(url, null, true);
    }

    /** GET; withAuth false leaves out the user id and token (for other hosts). */
    public HttpResult getWithCheckFlag(String url, boolean withAuth) {
        return execute(url, null, withAuth);
    }

    public HttpResult getWithParams(String url, HttpParams2 params) {
        // Parsed with https added, so scheme-less URLs parse too.
        HttpUrl parsed = HttpUrl.parse(addressed(url));
        // If the URL does not parse or there are no params, it falls back to a plain GET of url as
        // given.
        if (parsed == null || params == null) {
            return get(url);
        }
        HttpUrl.Builder b = parsed.newBuilder();
        for (FileParam p : params.params) {
            // HttpUrl encodes each value and appends it after any query the URL already has.
            b.addQueryParameter(p.name, p.text());
        }
        // The built URL already has a scheme, so addressed() leaves it unchanged.
        return get(b.build().toString());
    }

    public HttpResult post(String url) {
        // With no params it still sends a POST, with an empty form body.
        return post(url, new HttpParams2());
    }

    /** POST as a form, or as multipart when a param is a file or multipart is set. */
    public HttpResult post(String url, HttpParams2 params) {
        if (params == null) {
            params = new HttpParams2();
        }
        // Boolean.TRUE.equals treats null as false without unboxing.
        if (params.hasFile() || Boolean.TRUE.equals(params.multipart)) {
            return postMultipart(url, params);
        }
        return postForm(url, params);
    }

    public HttpResult postForm(String url, HttpParams2 params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (FileParam p : params.params) {
                // In a form post, a file param is sent as its path text.
                form.add(p.name, p.text());
            }
        }
        return execute(url, form.build(), true);
    }

    public HttpResult postMultipart(String url, HttpParams2 params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean any = false;
        if (params != null) {
            for (FileParam p : params.params) {
                if (p.isFile) {
                    // The file is read when the body is written. A missing file fails inside
                    // execute and gives success false.
                    File file = new File(p.text());
                    // The part's filename is the file's last path segment. Its content type is
                    // always application/octet-stream.
                    body.addFormDataPart(p.name, file.getName(), RequestBody.create(file, OCTET_STREAM));
                } else {
                    body.addFormDataPart(p.name, p.text());
                }
                any = true;
            }
        }
        // MultipartBody.Builder.build throws when there are no parts, so an empty list is sent as
        // a form.
        if (!any) {
            return postForm(url, params);
        }
        return execute(url, body.build(), true);
    }

    public HttpResult request(String url, HttpParams2 params) {
        return post(url, params);
    }

    public HttpResult send(String url, HttpParams2 params) {
        return post(url, params);
    }

    private HttpResult execute(String url, RequestBody body, boolean withAuth) {
        HttpResult result = new HttpResult();
        try {
            Request.Builder builder = new Request.Builder().url(addressed(url));
            // Without auth only User-Agent is sent: no X-API headers, id or token.
            if (withAuth) {
                addAppHeaders(builder);
            } else {
                String ua = getUserAgent();
                builder.header("User-Agent", ua);
            }
            // Replaces the Host that OkHttp would derive from the URL.
            if (!TextUtils.isEmpty(host)) {
                builder.header("Host", host);
            }
            if (body != null) {
                // With no body the builder keeps its default method, GET.
                builder.post(body);
            }
            // The copy shares the pool and dispatcher; only the timeouts are this instance's.
            OkHttpClient client = base().newBuilder()
                    .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                    .build();
            // try-with-resources closes the response, so its connection goes back to the pool.
            try (Response response = client.newCall(builder.build()).execute()) {
                // Any status counts as success; callers check statusCode themselves.
                result.success = true;
                result.isSuccess = true;
                result.statusCode = response.code();
                ResponseBody rb = response.body();
                // string() reads the whole body into memory.
                result.body = rb == null ? "" : rb.string();
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "request failed: " + url, e);
            // statusCode stays 0 and body stays null.
            result.success = false;
            result.isSuccess = false;
        }
        return result;
    }
}
