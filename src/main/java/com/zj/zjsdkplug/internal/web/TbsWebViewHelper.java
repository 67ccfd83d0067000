/*
 * Configures a TBS WebView for an activity, wires its chrome client, page client and download
 * listener, and tears the view down again. The installed clients log load and HTTP errors, confirm
 * JS alerts, copy page titles to the activity, ask the user about geolocation and route navigation
 * through WebViewUtils. File choosing spans two calls that share the static fileCallback.
 * onShowFileChooser stores the callback and opens the chooser, then handleFileResult, given the
 * chooser's result Intent, delivers the URIs and clears it.
 */
package com.zj.zjsdkplug.internal.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zj.zjsdkplug.internal.device.BuildInfo;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.webview.WebViewUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * TBS WebView 配置、事件处理和销毁的统一工具类。
 */
public class TbsWebViewHelper {

    public static final String TAG = "ZJWebView";

    /**
     * Holds at most one pending chooser callback; a new chooser request overwrites the previous
     * one, and handleFileResult sets it back to null after delivering.
     */
    public static ValueCallback<Uri[]> fileCallback = null;

    /**
     * Replaces the pending callback and returns the value just stored, so a caller can set and use
     * it in one expression.
     */
    public static ValueCallback setFileCallback(ValueCallback cb) {
        fileCallback = cb;
        return fileCallback;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView, Activity activity, String referer, String uaAppName) {
        WebSettings settings = webView.getSettings();

        // The WebViewUtils suffix is appended to the existing agent string, so the engine's
        // default agent stays at the front.
        settings.setUserAgentString(settings.getUserAgentString() + WebViewUtils.ua(uaAppName));
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 is 8,388,608 bytes, an 8 MiB app cache cap; the cache files go under the
        // activity's cache directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setTextZoom(100);
        // Pages are fetched from the network rather than the HTTP cache, while DOM storage,
        // databases and app cache stay enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(1);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView vi, String title) {
                // A null or empty title leaves the activity title unchanged, and any failure while
                // setting it is only logged.
                try {
                    if (null != title && !title.isEmpty()) {
                        activity.setTitle(title);
                    }
                } catch (Throwable th) {
                    Logger.logThrowable(th);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                try {
                    // Allow, deny and dismissing the dialog each invoke the callback with retain
                    // false, so the answer applies only to this request.
                    new AlertDialog.Builder(activity)
                            .setMessage(origin + " 请求获取您的位置信息")
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.invoke(origin, true, false);
                                }
                            })
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.invoke(origin, false, false);
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    callback.invoke(origin, false, false);
                                }
                            })
                            .show();
                } catch (Throwable th) {
                    // If the dialog cannot be built or shown, the origin is denied so the page is
                    // not left without an answer.
                    Logger.logThrowable(th);
                    callback.invoke(origin, false, false);
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String origin, String message, JsResult result) {
                // Alerts are logged and confirmed at once; returning true means no dialog is shown
                // to the user.
                Logger.error("ZjSdk", Logger.formatTag(TAG, "onJsAlert[" + message + "]"));
                result.confirm();
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.info("ZjSdk", Logger.formatTag(TAG, "console[" + consoleMessage.messageLevel() + ":" + consoleMessage.message() + "(" + consoleMessage.sourceId() + "-" + consoleMessage.lineNumber() + ")]"));
                // Returning true marks every console message as handled after it is logged with
                // level, text, source and line.
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Stores the callback for handleFileResult before launching the image chooser;
                // returning true tells the WebView this client will answer that callback.
                fileCallback = filePathCallback;
                WebViewUtils.openImageChooser(activity);
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request overload forwards to the string overload so both entry points share
                // one decision.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WebViewUtils decides first; only URLs it did not handle can take the
                // wx.tenpay.com branch below.
                boolean handled = WebViewUtils.shouldOverrideUrl(activity, url);
                if (!handled && url.contains("wx.tenpay.com") && null != referer) {
                    HashMap<String, String> headers = new HashMap(1);
                    if (referer.contains("photos.example")) {
                        headers.put("Referer", "https://photos.example");
                    }
                    view.loadUrl(url, headers);
                    return true;
                }
                return handled;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.error("ZjSdk", Logger.formatTag(TAG, "onReceivedError.url=" + failingUrl + "&code=" + errorCode + "&desc= " + description));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String url = request.getUrl().toString();
                // -21 and null stay in the log when the SDK level is below M or reading the error
                // throws.
                int code = -21;
                String desc = null;
                if (BuildInfo.getSdkInt() >= Build.VERSION_CODES.M) {
                    try {
                        code = error.getErrorCode();
                        desc = error.getDescription().toString();
                    } catch (Throwable th) {
                        Logger.logThrowable(th);
                    }
                }
                Logger.error("ZjSdk", Logger.formatTag(TAG, "onReceivedError.url=" + url + "&code=" + code + "&desc=" + desc));
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Defaults are set first so a throw partway through still logs what was read
                // before it; if reading the body fails, the URL, headers and status still appear
                // with content null.
                String url = null;
                Map<String, String> requestHeaders = null;
                int statusCode = -21;
                Map<String, String> responseHeaders = null;
                String content = null;
                try {
                    url = request.getMethod() + ":" + request.getUrl().toString();
                    requestHeaders = request.getRequestHeaders();

                    statusCode = errorResponse.getStatusCode();
                    responseHeaders = errorResponse.getResponseHeaders();
                    InputStream data = errorResponse.getData();
                    content = WebViewUtils.readStream(data);
                } catch (Throwable th) {
                    Logger.logThrowable(th);
                }
                Logger.error("ZjSdk", Logger.formatTag(TAG, "onReceivedHttpError.url=" + url
                        + "&reqHeader=" + requestHeaders
                        + "&resCode=" + statusCode
                        + "&resHeader=" + responseHeaders
                        + "&content=" + content));
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Each download is handed to WebViewUtils with only the URL; user agent, mime type
                // and length are not passed on.
                WebViewUtils.handleDownloadStart(activity, url);
            }
        });
    }

    public static void handleFileResult(Intent intent) {
        // Without a pending callback the result is ignored.
        if (null == fileCallback) return;
        Uri[] uris = null;
        try {
            if (intent != null) {
                // A single data URI takes precedence; ClipData is read only when there is none,
                // giving one URI per item, so three items yield a three-element array.
                String dataStr = intent.getDataString();
                if (dataStr != null) {
                    uris = new Uri[]{Uri.parse(dataStr)};
                } else {
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        uris = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            uris[i] = item.getUri();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            Logger.logThrowable(th);
        }
        // A null Intent, or one with neither data nor ClipData, delivers null; clearing the field
        // afterwards keeps the same callback from receiving a second value.
        fileCallback.onReceiveValue(uris);
        fileCallback = null;
    }

    public static void destroyWebView(WebView wv) {
        if (null != wv) {
            // Loading empty HTML and turning JavaScript off first stops the current page's content
            // and scripts before teardown.
            wv.loadDataWithBaseURL((String) null, "", "text/html", "utf-8", (String) null);
            wv.getSettings().setJavaScriptEnabled(false);
            // The view is detached from its parent before destroy; a null or non-ViewGroup parent
            // throws here and is ignored.
            try {
                ((ViewGroup) wv.getParent()).removeView(wv);
            } catch (Throwable th0) {
            }
            try {
                // Clients are cleared so no callback reaches the activity during or after destroy;
                // any failure in this sequence is swallowed.
                wv.setWebViewClient((WebViewClient) null);
                wv.setWebChromeClient((WebChromeClient) null);
                wv.removeAllViews();
                wv.destroy();
            } catch (Throwable th) {
            }
        }
    }
}
