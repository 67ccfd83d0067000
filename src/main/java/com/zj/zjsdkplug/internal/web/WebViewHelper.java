/*
 * Configures an android.webkit WebView bound to an activity, completes file choices started by its
 * pages, and releases the view afterwards. configureWebView applies settings and installs a chrome
 * client, a page client and a download listener. Those clients mostly log, and they route
 * navigation and downloads through WebViewUtils. The static fileCallback is the only shared state:
 * onShowFileChooser fills it, and the host is expected to pass the chooser's result Intent to
 * handleFileResult, which delivers and clears it. App cache settings are applied by reflection,
 * and only below API 33.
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
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zj.zjsdkplug.internal.device.BuildInfo;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.webview.WebViewUtils;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView 配置、事件处理和销毁的统一工具类。
 */
public class WebViewHelper {

    public static final String TAG = "ZJWebView";

    // 文件选择回调，handleFileResult() 处理后重置
    public static ValueCallback<Uri[]> fileCallback = null;

    /** 写入 fileCallback */
    public static ValueCallback setFileCallback(ValueCallback cb) {
        // The assignment's value is returned, so the result is the callback that was just stored.
        return fileCallback = cb;
    }

    /**
     * 对 WebView 进行全量配置：UA、JSEnabled、缓存策略、各类 WebClient。
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView, Activity activity, String referer, String uaAppName) {
        // All changes go to the view's own settings object; the user agent keeps the engine
        // default in front with the WebViewUtils suffix appended.
        WebSettings settings = webView.getSettings();

        // ── UA ──
        settings.setUserAgentString(settings.getUserAgentString() + WebViewUtils.ua(uaAppName));

        // ── 基础设置 ──
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The level check runs before any lookup, so from API 33 on no reflection is attempted;
        // below it, a missing method throws and the remaining cache calls in the block are skipped
        // silently.
        if (BuildInfo.getSdkInt() < Build.VERSION_CODES.TIRAMISU) {
            // AppCache 相关方法通过反射调用，新版本 SDK 中已不可直接调用
            try {
                Method setCacheMaxSize = WebSettings.class.getMethod("setAppCacheMaxSize", long.class);
                // 1024 * 1024 * 8 is 8,388,608 bytes, i.e. 8 MiB; reflection widens the int
                // argument to the long parameter.
                setCacheMaxSize.invoke(settings, 1024 * 1024 * 8);
                Method setCacheEnabled = WebSettings.class.getMethod("setAppCacheEnabled", boolean.class);
                setCacheEnabled.invoke(settings, true);
                Method setCachePath = WebSettings.class.getMethod("setAppCachePath", String.class);
                // The cache directory is the activity's, so cache files live with that app's other
                // cached data.
                setCachePath.invoke(settings, activity.getCacheDir().getAbsolutePath());
            } catch (Throwable th) {
            }
        }
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);      // 将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(true);          // 支持缩放
        settings.setBuiltInZoomControls(true);  // 设置出现缩放工具
        settings.setDisplayZoomControls(true);
        settings.setTextZoom(100);              // 字体大小
        // The HTTP cache is bypassed and pages load from the network, even though DOM storage,
        // databases and app cache stay on.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        // Under this mode a secure page will not load insecure subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // ── WebChromeClient ──
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView vi, String title) {
                // Only a non-null, non-empty title replaces the activity title; errors are logged
                // and not rethrown.
                try {
                    if (null != title && !title.isEmpty()) {
                        activity.setTitle(title);
                    }
                } catch (Throwable th) {
                    Logger.logThrowable(th);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                try {
                    // The allow button, the deny button and cancelling the dialog each answer the
                    // callback with retain false, so nothing is remembered for later requests from
                    // the origin.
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
                    // When building or showing the dialog fails, the origin is denied at once
                    // rather than left waiting.
                    Logger.logThrowable(th);
                    callback.invoke(origin, false, false);
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String origin, String message, JsResult result) {
                // The alert text is only logged; confirm() releases the page script, and returning
                // true suppresses the default dialog.
                Logger.error("ZjSdk", Logger.formatTag(TAG, "onJsAlert[" + message + "]"));
                result.confirm();
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Each console line is logged at info level as level, message, source and line
                // number; returning true reports it handled.
                Logger.info("ZjSdk", Logger.formatTag(TAG, "console[" + consoleMessage.messageLevel()
                        + ":" + consoleMessage.message()
                        + "(" + consoleMessage.sourceId()
                        + "-" + consoleMessage.lineNumber() + ")]"));
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept for handleFileResult, then WebViewUtils opens the image
                // chooser; returning true commits this client to answering it.
                fileCallback = (ValueCallback) filePathCallback;
                WebViewUtils.openImageChooser(activity);
                return true;
            }
        });

        // ── WebViewClient ──
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The older error callback logs the raw code and description it receives, with no
                // level check.
                Logger.error("ZjSdk", Logger.formatTag(TAG, "onReceivedError.url=" + failingUrl
                        + "&code=" + errorCode
                        + "&desc= " + description));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload delegates to the string overload, so both share the
                // same routing.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Routing is WebViewUtils' call first; the wx.tenpay.com branch below runs only
                // for URLs it left unhandled.
                boolean handled = WebViewUtils.shouldOverrideUrl(activity, url);
                if (!handled && url.contains("wx.tenpay.com") && null != referer) {
                    HashMap<String, String> headers = new HashMap<>(1);
                    if (referer.contains("photos.example")) {
                        headers.put("Referer", "https://photos.example");
                    }
                    view.loadUrl(url, headers);
                    return true;
                }
                return handled;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String url = request.getUrl().toString();
                // Below M, or if reading the error throws, the log shows code -21 and desc null.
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
                Logger.error("ZjSdk", Logger.formatTag(TAG, "onReceivedError.url=" + url
                        + "&code=" + code
                        + "&desc=" + desc));
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Every field starts with a default, so a throw midway still logs the values read
                // before it; for example, a failing body read leaves content null but keeps URL,
                // headers and status.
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
                Logger.error("ZjSdk", Logger.formatTag(TAG,
                        "onReceivedHttpError.url=" + url
                                + "&reqHeader=" + requestHeaders
                                + "&resCode=" + statusCode
                                + "&resHeader=" + responseHeaders
                                + "&content=" + content));
            }
        });

        // ── DownloadListener ──
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only the URL is passed to WebViewUtils; the other download details are not used.
                WebViewUtils.handleDownloadStart(activity, url);
            }
        });
    }

    /**
     * 处理文件选择结果。
     *
     * @param intent 选择结果 Intent
     */
    public static void handleFileResult(Intent intent) {
        // Returns early when no chooser request is pending.
        if (null == fileCallback) return;
        Uri[] uris = null;
        try {
            if (intent != null) {
                // A single data URI wins; otherwise each ClipData item contributes one URI in
                // order, so a two-item selection yields a two-element array.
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
        // With no usable result the callback receives null; the field is cleared afterwards so the
        // callback is not answered twice.
        fileCallback.onReceiveValue(uris);
        fileCallback = null;
    }

    /**
     * 完整销毁 WebView（释放内存、解绑、销毁内核）。
     */
    public static void destroyWebView(WebView wv) {
        if (null != wv) {
            // Blank content and disabled JavaScript stop the current page before the view is
            // detached.
            wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv.getSettings().setJavaScriptEnabled(false);
            // Removing the view from its parent precedes destroy; a null or non-ViewGroup parent
            // throws here and is ignored.
            try {
                ((ViewGroup) wv.getParent()).removeView(wv);
            } catch (Throwable th) {
            }
            try {
                // Clearing both clients keeps callbacks from reaching the activity while the view
                // is destroyed; errors in this block are swallowed.
                wv.setWebViewClient(null);
                wv.setWebChromeClient(null);
                wv.removeAllViews();
                wv.destroy();
            } catch (Throwable th) {
            }
        }
    }
}
