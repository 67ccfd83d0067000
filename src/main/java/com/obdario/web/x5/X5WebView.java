/*
 * Gives the X5 SDK WebView the same outward shape as the platform wrapper: fixed client objects in
 * fields forward page events to a WebViewClientListener and chrome events to a
 * RensaVioWebChromeClient. Each client reads the listener field on every callback, so setting a
 * listener to null disables forwarding without uninstalling anything. File choosing stores the
 * engine callback and hands the listener a one-shot wrapper that completes and then clears both
 * fields. destroy() nulls all four fields before the engine is torn down, while the settings
 * helpers and scroll bar control go through X5's own WebSettings and extension object.
 */
package com.obdario.web.x5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import com.obdario.web.RensaVioWebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.misadex.WebValueCallback;
import com.misadex.WebRequestInfo;
import com.misadex.WebViewClientListener;

public class X5WebView extends WebView {

    /**
     * Chrome listener read on every chrome callback; null turns off progress and title forwarding
     * and makes file choosing use the default client.
     */
    public RensaVioWebChromeClient x5ChromeClient;
    /**
     * Page listener read by x5WebViewClient; while null, errors are ignored and loading is never
     * overridden.
     */
    public WebViewClientListener x5WebClientListener;

    /**
     * Engine callback from the latest onShowFileChooser, kept until the wrapper delivers a result
     * or destroy() clears it.
     */
    public ValueCallback<Uri[]> x5FilePathCallback;
    /**
     * Delivering a value through this wrapper also nulls both chooser fields, so repeat deliveries
     * are no-ops.
     */
    public WebValueCallback<Uri[]> x5FileChooserCallback;

    /**
     * Single client installed by setRensaVioWebViewClient, translating X5 callbacks into listener
     * calls.
     */
    public WebViewClient x5WebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            // Only a failed page counts, not a failed image or script of a loaded page.
            if (x5WebClientListener != null && (request == null || request.isForMainFrame())) {
                // Only the view reaches the listener; request and error go as null.
                x5WebClientListener.onReceivedError(webView, null, null);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (x5WebClientListener != null) {
                // Only the SSL error handler is forwarded, in the third argument position, with
                // the other arguments passed as null.
                x5WebClientListener.onReceivedSslError(webView, null, sslErrorHandler, null);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // The URL string is filled only if the request and its URL exist, while uri and
            // headers are copied for any non-null request.
            WebRequestInfo overrideUrlResponse = new WebRequestInfo();
            if (request != null && request.getUrl() != null) {
                overrideUrlResponse.setUrl(request.getUrl().toString());
            }
            if (request != null) {
                overrideUrlResponse.setUri(request.getUrl());
                overrideUrlResponse.setRequestHeaders(request.getRequestHeaders());
            }
            if (x5WebClientListener != null) {
                // The listener's boolean is returned to the engine unchanged.
                return x5WebClientListener.shouldOverrideUrlLoading(webView, overrideUrlResponse);
            }
            // With no listener, false leaves the engine to load the URL itself.
            return false;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Builds the info object, without headers, only below API 24; newer releases defer to
            // the X5 superclass.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                WebRequestInfo overrideUrlResponse = new WebRequestInfo();
                if (url != null) {
                    overrideUrlResponse.setUrl(url);
                }
                if (url != null) {
                    overrideUrlResponse.setUri(Uri.parse(url));
                }
                if (x5WebClientListener != null) {
                    return x5WebClientListener.shouldOverrideUrlLoading(webView, overrideUrlResponse);
                }
                return false;
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    };

    /**
     * Installed by setRensaVioWebChromeClient to forward progress and title and to bridge the file
     * chooser.
     */
    public WebChromeClient x5WebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            if (x5ChromeClient != null) {
                x5ChromeClient.reportProgress(webView, progress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (x5ChromeClient != null) {
                x5ChromeClient.reportTitle(webView, s);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The wrapper reads this field when it fires, so once destroy() has cleared it the
            // chosen value is dropped.
            X5WebView.this.x5FilePathCallback = filePathCallback;
            x5FileChooserCallback = new WebValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    if (X5WebView.this.x5FilePathCallback != null) {
                        X5WebView.this.x5FilePathCallback.onReceiveValue(value);
                    }
                    X5WebView.this.x5FilePathCallback = null;
                    x5FileChooserCallback = null;
                }
            };
            if (x5ChromeClient == null) {
                // Without a listener the default implementation runs; the wrapper just created
                // goes unused.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            // Unlike the platform wrapper, mode and accept types are copied with no API-level
            // check.
            RensaVioWebChromeClient.FileChooserParams paramsX = new RensaVioWebChromeClient.FileChooserParams();
            paramsX.setMode(fileChooserParams.getMode());
            paramsX.setAcceptTypes(fileChooserParams.getAcceptTypes());
            // Returning true means the listener is responsible for invoking the wrapper.
            return x5ChromeClient.handleFileChooser(webView, x5FileChooserCallback, paramsX);
        }
    };

    /**
     * @return X5内核扩展的字符串，非X5内核时为null
     */
    public String getX5WebViewExtensionString() {
        // Calls getX5WebViewExtension twice and returns null whenever it yields null.
        return getX5WebViewExtension() == null ? null : getX5WebViewExtension().toString();
    }

    public WebSettings getX5WebSetting() {
        return getSettings();
    }


    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void destroy() {
        // Fields are cleared before super.destroy(), so callbacks fired during teardown already
        // see null listeners.
        this.x5ChromeClient = null;
        this.x5WebClientListener = null;
        this.x5FileChooserCallback = null;
        this.x5FilePathCallback = null;
        super.destroy();
    }

    /**
     * 设置页面监听
     * @param l WebViewClient Listener
     */
    public void setRensaVioWebViewClient(WebViewClientListener l) {
        x5WebClientListener = l;
        // Calling again just swaps the listener behind the same installed client.
        setWebViewClient(x5WebViewClient);
    }

    /**
     * 设置WebChromeClient监听
     * @param l WebChromeClient Listener
     */
    public void setRensaVioWebChromeClient(RensaVioWebChromeClient l) {
        this.x5ChromeClient = l;
        setWebChromeClient(x5WebChromeClient);
    }

    /**
     * 统一默认设置
     */
    public void applyUnifiedSettings() {
        // Lighter preset on X5 settings: wide viewport with overview, JavaScript, DOM storage and
        // the cache mode below; other settings stay as they were.
        WebSettings settings = getSettings();
        //设置适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //缓存模式：不使用缓存
        settings.setCacheMode(2);
        settings.setJavaScriptEnabled(true); //支持js
        //支持DomStorage
        settings.setDomStorageEnabled(true);
    }

    /**
     * 设置默认值
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public void applyFullSettings() {
        // Broader preset adding file access, zoom flags and autoplay without a user gesture; the
        // int modes are passed straight to X5 WebSettings.
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setCacheMode(-1); //默认缓存模式
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setSupportZoom(false); //不支持缩放
        //支持DomStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true); //设置是否出现缩放工具
        //设置适应屏幕
        webSettings.setUseWideViewPort(true);
        // The mixed content setting is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上不允许混合内容加载(http 和 https 混合)
            webSettings.setMixedContentMode(1);
        }
        //允许媒体无需用户手势自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * 滚动条
     * @param show 是否显示滚动条
     */
    public void setScrollBarsEnabled(boolean show) {
        // Scroll bars are set on the X5 extension object only; without an extension this does
        // nothing.
        if (getX5WebViewExtension() != null) {
            //HorizontalScroll:横向，VerticalScroll:竖向
            getX5WebViewExtension().setVerticalScrollBarEnabled(show);
            getX5WebViewExtension().setHorizontalScrollBarEnabled(show);
        }
    }

    /**
     * 执行js代码
     * @param script 需要执行的js代码
     * @param iResultCallback js代码返回的值
     */
    public void evaluateJs(final String script, final WebValueCallback<String> iResultCallback) {
        // No API-level annotation here, unlike the platform wrapper; the result is dropped when no
        // callback is given.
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
        // The API 21 requirement rests on the annotation alone, with no runtime version check.
        if (getSettings() != null) {
            getSettings().setMixedContentMode(mode);
        }
    }

    /**
     * Passes straight to the engine's loadUrl with no extra steps.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }
}
