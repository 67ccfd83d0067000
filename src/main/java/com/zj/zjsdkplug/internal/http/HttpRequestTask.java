/*
 * Runs one HTTP GET or POST on the calling thread, retrying up to maxRetries times. Each attempt
 * sends the request, checks for a 2xx status, reads the body (gunzipping it when needed) and
 * passes it to the subclass's parseResponse. Results and failures are posted to the main looper
 * for the callback, while error listeners are called directly from deliverError. Once a result or
 * failure has been delivered, clearCallback drops the callback and the listener list, so the task
 * is single-use. Listeners must be added before run.
 */
package com.zj.zjsdkplug.internal.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.network.ErrorListener;
import com.zj.zjsdkplug.internal.network.StatusException;
import com.zj.zjsdkplug.internal.push.PushManager2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.SslUtil;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP请求任务基类
 * <p>
 * 支持GET/POST两种请求方式，失败时按次数重试并向监听器和回调分发错误，
 * 以及通过 clearRequest() 静态方法外部清理任务。
 * </p>
 *
 * @param <T> 响应解析后的结果类型
 */
public abstract class HttpRequestTask<T> implements Runnable {

    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

    public final String path;
    public final int method;
    public final String url;
    public final Map<String, Object> params;
    public final int maxRetries;
    public final boolean ignoreResponse;
    public final int timeoutMs;
    /**
     * The callback is set to null after delivery. Both deliver methods check it, so at most one
     * outcome reaches it.
     */
    public PushManager2.PushCallback<T> callback;
    public ArrayList<ErrorListener> listeners = new ArrayList<>();

    /**
     * 构造一个HTTP请求任务（默认超时）
     *
     * @param path           请求标识（用于日志及参数拼接）
     * @param method         请求方式：{@link #METHOD_GET} 或 {@link #METHOD_POST}
     * @param url            请求地址
     * @param params         请求参数
     * @param maxRetries     最大尝试次数
     * @param callback       回调
     * @param ignoreResponse 是否忽略响应内容
     */
    public HttpRequestTask(String path, int method, String url, Map<String, Object> params, int maxRetries, PushManager2.PushCallback<T> callback, boolean ignoreResponse) {
        this(path, method, url, params, maxRetries, callback, ignoreResponse, 2500);
    }

    /**
     * 构造一个HTTP请求任务（可指定超时）
     *
     * @param path           请求标识（用于日志及参数拼接）
     * @param method         请求方式：{@link #METHOD_GET} 或 {@link #METHOD_POST}
     * @param url            请求地址
     * @param params         请求参数
     * @param maxRetries     最大尝试次数
     * @param callback       回调
     * @param ignoreResponse 是否忽略响应内容
     * @param timeoutMs      GET 请求的连接与读取超时时间（毫秒）
     */
    public HttpRequestTask(String path, int method, String url, Map<String, Object> params, int maxRetries, PushManager2.PushCallback<T> callback, boolean ignoreResponse, int timeoutMs) {
        // The URL is fixed at construction time. Later changes to the SDK's paused state do not
        // affect a task that has already been built.
        this.path = path;
        this.method = method;
        this.url = SdkManager.InstanceHolder.INSTANCE.isPaused() ? url.replace("http://", "https://") : url;
        this.params = params;
        // At least one attempt is always made. For example, maxRetries 0 becomes 1, and 3 allows
        // up to three attempts.
        this.maxRetries = Math.max(1, maxRetries);
        this.callback = callback;
        this.ignoreResponse = ignoreResponse;
        this.timeoutMs = timeoutMs;
    }

    /**
     * 添加一个错误监听器
     */
    public void addListener(ErrorListener listener) {
        listeners.add(listener);
    }

    /**
     * 清理请求（释放回调和监听器引用）
     */
    public static void clearRequest(HttpRequestTask task) {
        task.clearCallback();
    }

    // ====================================================================
    // 抽象方法：子类实现响应解析
    // ====================================================================

    /**
     * 解析响应字符串，返回结果
     *
     * @param response 原始响应字符串
     * @return 解析后的结果，或 null 表示解析失败
     */
    public abstract T parseResponse(String response) throws Exception;

    // ====================================================================
    // 回调与错误分发
    // ====================================================================

    /**
     * 投递解析结果到主线程
     */
    public void deliverResult(final T result) {
        // Nothing is posted when there is no callback. A null result is not treated as success: it
        // is sent on to deliverError(-1, "empty"), which runs on the main thread.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        callback.onSuccess(result);
                        // Clearing after success releases the callback and the listeners. This
                        // keeps a later delivery from firing again.
                        clearCallback();
                    } else {
                        deliverError(-1, "empty", null);
                    }
                }
            });
        }
    }

    /**
     * 投递错误信息到监听器和回调
     */
    public void deliverError(final int code, final String message, final Throwable cause) {
        // Listeners are called on the current thread before the callback is posted. When called
        // from run, this is the worker thread.
        for (ErrorListener listener : listeners) {
            listener.onError(code, message, cause);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(code, message, cause);
                    clearCallback();
                }
            });
        }
    }

    /**
     * Called after delivery, or from outside through clearRequest. Afterwards the listener list is
     * null.
     */
    public final void clearCallback() {
        callback = null;
        if (listeners != null)
            listeners.clear();
        listeners = null;
    }

    // ====================================================================
    // 运行逻辑
    // ====================================================================

    @Override
    public void run() {
        // Any Throwable from an attempt triggers the next attempt. This covers connection errors,
        // non-2xx StatusException, stream errors and exceptions thrown by parseResponse. Only the
        // last failure is kept.
        Throwable lastException = null;
        // If an attempt returns normally the loop ends without an error. A method value other than
        // GET or POST also counts as a return, so nothing is sent or delivered.
        for (int retry = 0; retry < maxRetries; retry++) {
            try {
                if (method == METHOD_GET) {
                    doGet();
                } else if (method == METHOD_POST) {
                    doPost();
                }
                return;
            } catch (Throwable t) {
                lastException = t;
            }
        }
        // After every attempt has failed, one error with code 990003 carries the last exception.
        // For example, with 3 attempts that all get HTTP 500, the callback sees a single failure.
        deliverError(990003, "", lastException);
    }

    // ====================================================================
    // GET 请求
    // ====================================================================

    public final void doGet() throws Throwable {
        StringBuilder sb = new StringBuilder();
        String queryStr = null;
        // A query string is built only when there are parameters. An empty map leaves the URL
        // unchanged.
        if (params != null && !params.isEmpty()) {
            queryStr = StringUtils.buildQuery(path, params);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url + (StringUtils.isNotBlank( queryStr) ? "?" + queryStr : "")).openConnection();
        // For HTTPS the socket factory and hostname verifier come from SslUtil. If setting them
        // throws, the error is only logged and the connection goes ahead with its defaults.
        if (c instanceof HttpsURLConnection) {
            try {
                ((HttpsURLConnection) (c)).setSSLSocketFactory(SslUtil.createSocketFactory(null, null));
                ((HttpsURLConnection) (c)).setHostnameVerifier(SslUtil.hostnameVerifier);
            } catch (Throwable t) {
                Logger.logSdkWarn("ZjSdk", Logger.formatTag(path, Log.getStackTraceString(t)));
            }
        }
        c.setRequestMethod("GET");
        c.setConnectTimeout(timeoutMs);
        c.setReadTimeout(timeoutMs);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // getResponseCode sends the request. A status outside 200 to 299 throws StatusException,
        // which run catches and retries.
        int statusCode = c.getResponseCode();
        if (statusCode < 200 || statusCode > 299) {
            Logger.logSdkInfo("ZjSdk", Logger.formatTag(path, "HTTP GET request failed with code : " + statusCode));
            throw new StatusException(statusCode, c.getResponseMessage());
        }
        // With ignoreResponse set, a GET delivers a null result. Through deliverResult, the
        // callback therefore gets the -1 "empty" failure, not a success.
        if (ignoreResponse) {
            deliverResult(null);
            return;
        }
        InputStream in;
        String encoding = c.getHeaderField("content-encoding");
        // The body is gunzipped only when the content-encoding header mentions gzip.
        if (encoding != null && encoding.contains("gzip")) {
            in = new GZIPInputStream(c.getInputStream());
        } else {
            in = c.getInputStream();
        }
        // Each chunk of up to 4096 bytes is decoded to text with the platform default charset and
        // then appended.
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            sb.append(new String(buffer, 0, len));
        }
        // Exceptions from parseResponse leave this method, so run treats them as a failed attempt
        // and tries again.
        deliverResult(parseResponse(sb.toString()));
    }

    // ====================================================================
    // POST 请求
    // ====================================================================

    public final void doPost() throws Throwable {
        // The same builder first holds the form body and is then reused for the response text.
        StringBuilder sb = new StringBuilder();
        // 构建 POST 参数字符串
        String data;
        if (params != null && !params.isEmpty()) {
            // Entries with an empty key are skipped, and null or empty values become "". String
            // values are UTF-8 URL-encoded with "+" changed to "%20", while other values are
            // appended through their string form. For example, {a:"x y", n:5} gives "a=x%20y&n=5",
            // though the order follows the map.
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (TextUtils.isEmpty(key))
                    continue;
                if (value == null || TextUtils.isEmpty(String.valueOf(value)))
                    value = "";
                if (value instanceof String) {
                    value = URLEncoder.encode((String) value, "utf-8").replaceAll("\\+", "%20");
                }
                sb.append(key).append("=").append(value).append("&");
            }
            // This removes the trailing "&" left by the last appended pair.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.lastIndexOf("&"));
            }
            data = sb.toString();
            sb.delete(0, sb.length());
        } else {
            // 无参数时不发起请求
            return;
        }
        // 建立连接
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c instanceof HttpsURLConnection) {
            try {
                ((HttpsURLConnection) (c)).setSSLSocketFactory(SslUtil.createSocketFactory(null, null));
                ((HttpsURLConnection) (c)).setHostnameVerifier(SslUtil.hostnameVerifier);
            } catch (Throwable t) {
                Logger.logSdkWarn("ZjSdk", Logger.formatTag(path, Log.getStackTraceString(t)));
            }
        }
        c.setRequestMethod("POST");
        c.setDoInput(true);
        c.setDoOutput(true);
        c.setUseCaches(false);
        // POST uses a fixed 5000 ms for both timeouts instead of timeoutMs.
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body bytes use the platform default charset. Content-Length is set from this same
        // byte array, so the two match.
        byte[] body = data.getBytes();
        c.setRequestProperty("Content-Length", String.valueOf(body.length));
        c.getOutputStream().write(body);
        // 检查响应状态
        int statusCode = c.getResponseCode();
        if (statusCode < 200 || statusCode > 299) {
            Logger.logInfo("ZjSdk", Logger.formatTag(path, "HTTP POST request failed with code : " + statusCode));
            throw new StatusException(statusCode, c.getResponseMessage());
        }
        // Unlike GET, an ignored POST response returns without delivering anything at all.
        if (ignoreResponse) {
            return;
        }
        // 读取响应
        InputStream in;
        String encoding = c.getHeaderField("content-encoding");
        if (encoding != null && encoding.contains("gzip")) {
            in = new GZIPInputStream(c.getInputStream());
        } else {
            in = c.getInputStream();
        }
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            sb.append(new String(buffer, 0, len));
        }
        deliverResult(parseResponse(sb.toString()));
    }
}
