/*
 * Wraps the platform WebView so an app-level WebViewClientListener and RensaVioWebChromeClient
 * receive page and chrome events through two fixed client objects held in fields. The setters
 * store a listener and install the matching client, and each client reads the listener field at
 * every callback, so a null listener silently disables forwarding. File choosing is bridged
 * through a pair of fields: the platform callback and a one-shot wrapper that the listener
 * completes. destroy() clears all four fields, and the remaining methods apply settings presets or
 * pass values through to WebSettings.
 */
package com.obdario.web.webkit;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.obdario.web.RensaVioWebChromeClient;
import com.misadex.WebValueCallback;
import com.misadex.WebRequestInfo;
import com.misadex.WebViewClientListener;

public class WebKitWebView extends WebView {

    /**
     * Read on every chrome callback; while null, progress and title go nowhere and file choosing
     * falls back to the default WebChromeClient behaviour.
     */
    public RensaVioWebChromeClient chromeClient; //chromeClient监听
    /**
     * Read at each page event by webViewClient; while null, errors are dropped and URL loading is
     * never overridden.
     */
    public WebViewClientListener webClientListener; //webViewClient监听

    /**
     * Holds the platform chooser callback from the latest onShowFileChooser until the wrapper in
     * fileChooserCallback delivers a result or destroy() clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * One-shot wrapper handed to chromeClient: delivering a value forwards it and then nulls both
     * fields, so a second delivery does nothing.
     */
    public WebValueCallback<Uri[]> fileChooserCallback;

    /**
     * The only client instance ever installed; it turns platform callbacks into
     * WebViewClientListener calls.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            // Only a failed page counts, not a failed image or script of a loaded page.
            if (webClientListener != null && (request == null || request.isForMainFrame())) {
                // The listener receives only the view; request and error are passed as null.
                webClientListener.onReceivedError(webView, null, null);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (webClientListener != null) {
                // The handler is passed on, so whether the load proceeds or is cancelled is left
                // to the listener.
                webClientListener.onReceivedSslError(webView, sslErrorHandler, null, sslError);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // The URL string is set only when both the request and its URL exist, while uri and
            // headers are copied whenever the request is non-null, so uri may still be null.
            WebRequestInfo overrideUrlResponse = new WebRequestInfo();
            if (request != null && request.getUrl() != null) {
                overrideUrlResponse.setUrl(request.getUrl().toString());
            }
            if (request != null) {
                overrideUrlResponse.setUri(request.getUrl());
                overrideUrlResponse.setRequestHeaders(request.getRequestHeaders());
            }
            if (webClientListener != null) {
                // The listener's answer goes straight back to the WebView, where true stops it
                // loading the URL.
                return webClientListener.shouldOverrideUrlLoading(webView, overrideUrlResponse);
            }
            // With no listener, false lets the WebView load the URL itself.
            return false;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // From API 24 the platform calls the request-based variant instead, so this string
            // variant builds a WebRequestInfo, without headers, only on older releases.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                WebRequestInfo overrideUrlResponse = new WebRequestInfo();
                if (url != null) {
                    overrideUrlResponse.setUrl(url);
                }
                if (url != null) {
                    overrideUrlResponse.setUri(Uri.parse(url));
                }
                if (webClientListener != null) {
                    return webClientListener.shouldOverrideUrlLoading(webView, overrideUrlResponse);
                }
                return false;
            } else {
                // Newer releases defer to WebViewClient's default handling.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            if (chromeClient != null) {
                // progress is the platform's 0 to 100 load percentage.
                chromeClient.reportProgress(webView, progress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (chromeClient != null) {
                chromeClient.reportTitle(webView, s);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored before the listener check; the wrapper reads this field at delivery time
            // rather than the parameter, so after destroy() nulls it the value is dropped.
            WebKitWebView.this.filePathCallback = filePathCallback;
            fileChooserCallback = new WebValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    if (WebKitWebView.this.filePathCallback != null) {
                        WebKitWebView.this.filePathCallback.onReceiveValue(value);
                    }
                    WebKitWebView.this.filePathCallback = null;
                    fileChooserCallback = null;
                }
            };
            if (chromeClient == null) {
                // With no listener the default implementation runs and no chooser opens; the
                // wrapper built above goes unused.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            com.obdario.web.RensaVioWebChromeClient.FileChooserParams paramsX = new com.obdario.web.RensaVioWebChromeClient.FileChooserParams();
            // FileChooserParams getters exist from API 21, so below that paramsX keeps its
            // defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                paramsX.setMode(fileChooserParams.getMode());
                paramsX.setAcceptTypes(fileChooserParams.getAcceptTypes());
            }
            // Returning true tells the WebView the listener has taken on completing the callback.
            return chromeClient.handleFileChooser(webView, fileChooserCallback, paramsX);
        }
    };

    /**
     * @return 非X5内核，始终为null
     */
    public String getX5WebViewExtensionString() {
        // Always null; mirrors the method of the same name in the X5 view.
        return null;
    }

    /**
     * @return 获取WebView设置
     */
    public WebSettings getAndroiddWebSetting() {
        return getSettings();
    }

    public WebKitWebView(Context context) {
        super(context);
    }

    public WebKitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebKitWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void destroy() {
        // Fields are cleared after the native view is torn down, so any later callback meets the
        // null checks and does nothing.
        super.destroy();
        this.chromeClient = null;
        this.webClientListener = null;
        this.fileChooserCallback = null;
        this.filePathCallback = null;
    }

    /**
     * 设置页面监听
     * @param l WebViewClient Listener
     */
    public void setRensaVioWebViewClient(WebViewClientListener l) {
        webClientListener = l;
        // Calling again only swaps the listener that the same installed client forwards to.
        setWebViewClient(webViewClient);
    }

    /**
     * 设置WebChromeClient监听
     * @param l WebChromeClient Listener
     */
    public void setRensaVioWebChromeClient(RensaVioWebChromeClient l) {
        this.chromeClient = l;
        setWebChromeClient(webChromeClient);
    }

    /**
     * 统一默认设置
     */
    public void applyUnifiedSettings() {
        // Lighter preset: fit to a wide viewport, bypass the cache, and enable JavaScript and DOM
        // storage, leaving other settings untouched.
        WebSettings settings = getSettings();
        //设置适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true); //支持js
        //支持DomStorage
        settings.setDomStorageEnabled(true);
    }

    /**
     * 设置默认值
     */
    public void applyFullSettings() {
        // Broader preset that adds the default cache mode, file access, zoom flags and autoplay
        // without a user gesture.
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //默认缓存模式
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setSupportZoom(false); //不支持缩放
        //支持DomStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true); //设置是否出现缩放工具
        //设置适应屏幕
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the runtime guard.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //允许媒体无需用户手势自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * 滚动条
     * @param show 是否显示滚动条
     */
    public void setScrollBarsEnabled(boolean show) {
        //HorizontalScroll:横向，VerticalScroll:竖向
        setVerticalScrollBarEnabled(show);
        // One flag drives both axes.
        setHorizontalScrollBarEnabled(show);
    }

    /**
     * 执行js代码
     * @param script 需要执行的js代码
     * @param iResultCallback js代码返回的值
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void evaluateJs(final String script, final WebValueCallback<String> iResultCallback) {
        // The result is dropped when no callback is given; the API 19 minimum comes from
        // evaluateJavascript.
        evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (iResultCallback != null) {
                    iResultCallback.onReceiveValue(value);
                }
            }
        });
    }

    /**
     * 设置内核的缓存模式
     * @param mode 内核的缓存的模式
     */
    public void setCacheMode(int mode) {
        if (getSettings() != null) {
            getSettings().setCacheMode(mode);
        }
    }

    /**
     * 设置混合模式
     * @param mode 混合模式
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setMixedContentMode(int mode) {
        if (getSettings() != null) {
            // Unlike applyFullSettings, the API 21 requirement is left to the annotation, not
            // checked at runtime.
            getSettings().setMixedContentMode(mode);
        }
    }

}
